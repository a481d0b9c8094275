// Stand-in for the Minecraft 1.8 host's screen base (the host is not rebuilt); see README.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;

public class GuiScreen extends Gui {
    public Minecraft mc;
    public MinecraftFontRenderer fontRendererObj;
    public int width;
    public int height;

    public void setWorldAndResolution(Minecraft mc, int width, int height) {
        this.mc = mc;
        this.fontRendererObj = mc.fontRendererObj;
        this.width = width;
        this.height = height;
        initGui();
    }

    public void initGui() {
    }
}
