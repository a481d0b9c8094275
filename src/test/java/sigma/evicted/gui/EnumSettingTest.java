/*
 * Checks a settings row for an enum property: a left click on the drawn value moves to the next
 * constant, wrapping from the last back to the first. clickValue aims at the left edge of the
 * value text, centred on x 200, at y 51, just below the row drawn at y 50.
 */
package sigma.evicted.gui;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import sigma.evicted.gui.alt.things.settings.EnumSetting;
import sigma.evicted.gui.font.FontManager;
import sigma.evicted.property.impl.EnumProperty;

public class EnumSettingTest {
    private enum Mode { ONE, TWO, THREE }

    private final EnumProperty<Mode> property = new EnumProperty<>("Mode", Mode.ONE);
    private final EnumSetting row = new EnumSetting(property, 10, 200);

    private void clickValue(int button) {
        float width = FontManager.FR.getWidth(property.getValue().toString());
        // 200 - width / 2 is the left edge of text that is centred on x 200.
        row.onClick((int) (200 - width / 2), 51, button);
    }

    @Test
    public void aLeftClickOnTheValueStepsToTheNextConstantAndWrapsRound() {
        // update has to run before clicks count: in the second test, a click after draw alone is
        // ignored.
        row.update();
        row.draw(50);
        clickValue(0);
        assertEquals(Mode.TWO, property.getValue());
        clickValue(0);
        assertEquals(Mode.THREE, property.getValue());
        clickValue(0);
        // After THREE, the next click wraps back to ONE.
        assertEquals(Mode.ONE, property.getValue());
    }

    @Test
    public void otherButtonsClicksBesideTheValueAndHiddenRowsDoNothing() {
        row.draw(50);
        clickValue(0);
        assertEquals(Mode.ONE, property.getValue());
        row.update();
        clickValue(1);
        // x 20 lies left of the value and y 80 lies below the row, so neither click lands on the
        // value.
        row.onClick(20, 51, 0);
        row.onClick(199, 80, 0);
        assertEquals(Mode.ONE, property.getValue());
    }
}
