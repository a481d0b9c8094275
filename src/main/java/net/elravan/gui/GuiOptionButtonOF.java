/*
 * Passes every constructor argument unchanged to GuiOptionButton, so it behaves exactly like that
 * button and adds no state.
 */
package net.elravan.gui;

import net.minecraft.client.gui.GuiOptionButton;
import net.minecraft.client.settings.GameSettings;

/**
 * The button of a switch option on the add-on's settings screens.
 */
public class GuiOptionButtonOF extends GuiOptionButton {
    public GuiOptionButtonOF(int id, int x, int y, GameSettings.Options option, String text) {
        super(id, x, y, option, text);
    }
}
