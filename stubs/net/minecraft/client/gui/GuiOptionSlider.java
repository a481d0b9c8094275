// Stand-in for the Minecraft 1.8 host's option slider (the host is not rebuilt; nothing is drawn); see README.
// A press sets the option to where along the slider it was made.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.settings.GameSettings;

public class GuiOptionSlider extends GuiButton {
    private final GameSettings.Options options;

    public GuiOptionSlider(int id, int x, int y, GameSettings.Options option) {
        super(id, x, y, 150, 20, "");
        this.options = option;
        this.displayString = Minecraft.getMinecraft().gameSettings.getKeyBinding(option);
    }

    @Override
    public boolean mousePressed(int mouseX, int mouseY) {
        if (!super.mousePressed(mouseX, mouseY)) return false;
        GameSettings settings = Minecraft.getMinecraft().gameSettings;
        // Passed raw here; the game clamps it to 0..1 and maps it to the option's range.
        settings.setOptionFloatValue(options, (float) (mouseX - (xPosition + 4)) / (float) (width - 8));
        displayString = settings.getKeyBinding(options);
        return true;
    }
}
