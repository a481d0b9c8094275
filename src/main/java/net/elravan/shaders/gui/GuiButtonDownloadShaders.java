/*
 * A fixed 22 by 20 button whose label is translated once, when it is constructed.
 */
package net.elravan.shaders.gui;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.resources.I18n;

/**
 * The shaders screen's button that opens the page shader packs are downloaded from.
 */
public class GuiButtonDownloadShaders extends GuiButton {
    public GuiButtonDownloadShaders(int buttonId, int x, int y) {
        super(buttonId, x, y, 22, 20, I18n.format("options.shaders.download"));
    }
}
