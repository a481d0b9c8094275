/*
 * A button that remembers which EnumShaderOption it stands for, so a screen can read it back from
 * a click.
 */
package net.elravan.shaders.gui;

import net.elravan.shaders.config.EnumShaderOption;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.resources.I18n;

/**
 * A shaders screen button for one EnumShaderOption, labelled with the option's text.
 */
public class GuiButtonEnumShaderOption extends GuiButton {
    private final EnumShaderOption enumShaderOption;

    public GuiButtonEnumShaderOption(EnumShaderOption option, int x, int y, int width, int height) {
        // The button id is the option's ordinal, from 0 for ANTIALIASING to 3 for OLD_LIGHTING, so
        // reordering the enum changes the ids.
        super(option.ordinal(), x, y, width, height, I18n.format(option.getResourceKey()));
        this.enumShaderOption = option;
    }

    public EnumShaderOption getEnumShaderOption() {
        return enumShaderOption;
    }
}
