// Stand-in for the Minecraft 1.8 host's scaled screen size (the host is not rebuilt); see README.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;

public class ScaledResolution {
    private final int scaleFactor;
    private final int scaledWidth;
    private final int scaledHeight;

    public ScaledResolution(Minecraft mc) {
        // Caps at 4 and rounds down; Minecraft follows the GUI scale setting and rounds up.
        int scale = 1;
        while (scale < 4 && mc.displayWidth / (scale + 1) >= 320 && mc.displayHeight / (scale + 1) >= 240) scale++;
        this.scaleFactor = scale;
        this.scaledWidth = mc.displayWidth / scale;
        this.scaledHeight = mc.displayHeight / scale;
    }

    public int getScaledWidth() {
        return scaledWidth;
    }

    public int getScaledHeight() {
        return scaledHeight;
    }

    public int getScaleFactor() {
        return scaleFactor;
    }
}
