/*
 * Lets a TooltipManager ask, for each screen, where the tooltip box goes, what text it shows for
 * the hovered button, and whether it gets a frame.
 */
package net.elravan.gui;

import java.awt.Rectangle;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;

/**
 * What a TooltipManager shows for the button under the mouse, and where.
 */
public interface TooltipProvider {
    Rectangle getTooltipBounds(GuiScreen guiScreen, int x, int y);

    /** The tooltip's lines for the button, or null when it has none. */
    String[] getTooltipLines(GuiButton btn, int width);

    boolean isRenderBorder();
}
