/*
 * Hit-testing for buttons: it finds which visible button lies under a screen point.
 */
package net.elravan.gui;

import java.util.List;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;

public class GuiScreenOF extends GuiScreen {
    /** The visible button under the point, or null. */
    public static GuiButton getSelectedButton(int x, int y, List<GuiButton> buttons) {
        for (GuiButton button : buttons) {
            // Bounds are half-open: a button at x 10 with width 20 covers x 10 to 29, so x 30
            // misses. The first match in list order wins, and an empty list gives null.
            if (button.visible && x >= button.xPosition && y >= button.yPosition
                    && x < button.xPosition + button.width && y < button.yPosition + button.height) {
                return button;
            }
        }
        return null;
    }
}
