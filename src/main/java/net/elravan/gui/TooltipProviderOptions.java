/*
 * Places a fixed 300 by 84 box centred across the screen, and fills it with translated lines
 * looked up under the hovered control's option key.
 */
package net.elravan.gui;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiOptionButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.resources.I18n;
import net.minecraft.client.settings.GameSettings;

/**
 * Tooltips for the option buttons of the settings screens, read from the translations under the
 * option's key: key.tooltip.1, key.tooltip.2 and on, up to the first one missing.
 */
public class TooltipProviderOptions implements TooltipProvider {
    private static final int MAX_LINES = 10;

    @Override
    public Rectangle getTooltipBounds(GuiScreen guiScreen, int x, int y) {
        int left = guiScreen.width / 2 - 150;
        int top = guiScreen.height / 6 - 7;
        // Example: a height of 240 gives top 33. A mouse at y 100 is within top plus 98, so the
        // box moves down to 138 through 222, below the pointer. Any larger y keeps the box at 33
        // through 117, above the pointer.
        if (y <= top + 98) top += 105;
        return new Rectangle(left, top, 300, 84);
    }

    @Override
    public String[] getTooltipLines(GuiButton btn, int width) {
        // The slider case is tried first. Any other kind of button yields null, and so no tooltip.
        GameSettings.Options option = btn instanceof GuiOptionSliderOF ? ((GuiOptionSliderOF) btn).getOption()
                : btn instanceof GuiOptionButton ? ((GuiOptionButton) btn).returnEnumOptions() : null;
        return option == null ? null : getTooltipLines(option.getEnumString());
    }

    @Override
    public boolean isRenderBorder() {
        return false;
    }

    public static String[] getTooltipLines(String key) {
        List<String> lines = new ArrayList<>();
        for (int i = 1; i <= MAX_LINES; i++) {
            String lineKey = key + ".tooltip." + i;
            String line = I18n.format(lineKey);
            // A result equal to the key means that no translation exists, which ends the list.
            if (line.equals(lineKey)) break;
            lines.add(line);
        }
        return lines.isEmpty() ? null : lines.toArray(new String[0]);
    }
}
