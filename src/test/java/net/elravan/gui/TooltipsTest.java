/*
 * Checks how a screen finds the button under the mouse, and how an options button builds its
 * tooltip from numbered locale keys.
 */
package net.elravan.gui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.Arrays;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.resources.I18n;
import net.minecraft.client.settings.GameSettings;

import org.junit.Test;

public class TooltipsTest {
    @Test
    public void theButtonUnderTheMouseIsFoundAmongTheVisibleOnes() {
        GuiButton hidden = new GuiButton(0, 0, 0, 100, 20, "a");
        hidden.visible = false;
        GuiButton shown = new GuiButton(1, 0, 0, 100, 20, "b");
        // Both buttons cover x 0 to 99 and y 0 to 19. The hidden one is skipped, so (99, 19), the
        // last point inside, finds the visible one. At x 100 the point is past the 100-wide
        // button, so nothing is found.
        assertSame(shown, GuiScreenOF.getSelectedButton(99, 19, Arrays.asList(hidden, shown)));
        assertNull(GuiScreenOF.getSelectedButton(100, 5, Arrays.asList(hidden, shown)));
    }

    @Test
    public void anOptionsTooltipIsItsNumberedLinesUpToTheFirstMissing() {
        I18n.getLocaleProperties().put("options.clouds.tooltip.1", "Clouds");
        I18n.getLocaleProperties().put("options.clouds.tooltip.2", "Fast or fancy");
        I18n.getLocaleProperties().put("options.clouds.tooltip.4", "never read");
        GuiButton button = new GuiOptionButtonOF(0, 0, 0, GameSettings.Options.CLOUDS, "Clouds");
        assertArrayEquals(new String[]{"Clouds", "Fast or fancy"}, new TooltipProviderOptions().getTooltipLines(button, 300));
        // A key with no numbered lines gives null. A plain GuiButton that is not tied to an option
        // also gives null.
        assertNull(TooltipProviderOptions.getTooltipLines("options.sky"));
        assertNull(new TooltipProviderOptions().getTooltipLines(new GuiButton(5, 0, 0, "Done"), 300));
    }
}
