/*
 * A slider that keeps its option so that getOption can hand it to TooltipProviderOptions for the
 * tooltip lookup.
 */
package net.elravan.gui;

import net.minecraft.client.gui.GuiOptionSlider;
import net.minecraft.client.settings.GameSettings;

/**
 * The slider of a float option on the add-on's settings screens.
 */
public class GuiOptionSliderOF extends GuiOptionSlider {
    private final GameSettings.Options option;

    public GuiOptionSliderOF(int id, int x, int y, GameSettings.Options option) {
        super(id, x, y, option);
        this.option = option;
    }

    public GameSettings.Options getOption() {
        return option;
    }
}
