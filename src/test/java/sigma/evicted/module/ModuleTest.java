/*
 * Exercises module metadata, property reflection and JSON saving and loading through the HUD
 * module, plus the clamping and stepping of a numeric property. Each test builds fresh modules,
 * and the static field below touches the game first so that it exists before any module class is
 * loaded.
 */
package sigma.evicted.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import org.junit.Test;

import sigma.evicted.Game;
import sigma.evicted.module.impl.visuals.Hud;
import sigma.evicted.property.Property;
import sigma.evicted.property.impl.DoubleProperty;

public class ModuleTest {
    /** The game must exist before the first module class loads. */
    private static final Object GAME = Game.MC;

    @Test
    public void readsItsInfoAndReflectsItsPropertiesInOrder() {
        Hud hud = new Hud();
        hud.reflectProperties();
        // Reflecting a second time must not add duplicates: the list still holds exactly two
        // elements afterwards.
        hud.reflectProperties();
        assertEquals("Hud", hud.getLabel());
        assertEquals(ModuleCategory.VISUALS, hud.getCategory());
        assertEquals(2, hud.getElements().size());
        assertSame(hud.watermarkProperty, hud.getElements().get(0));
        assertSame(hud.watermarkMode, Property.getPropertyLabel(hud, "watermarkmode"));
        assertNull(Property.getPropertyLabel(hud, "nothing"));
    }

    @Test
    public void savesAndLoadsStateKeyAndSettings() {
        Hud hud = new Hud();
        hud.reflectProperties();
        hud.setKey(42);
        hud.watermarkProperty.setValue(false);
        hud.watermarkMode.setValue(Hud.Watermark.Logo);
        JsonObject saved = hud.save();

        Hud loaded = new Hud();
        // The copy reflects its properties before load, just as the saved module did before save,
        // so both have the same property set.
        loaded.reflectProperties();
        loaded.load(saved);
        assertEquals(42, loaded.getKey());
        assertFalse(loaded.watermarkProperty.getValue());
        assertEquals(Hud.Watermark.Logo, loaded.watermarkMode.getValue());

        // Reset goes back to the declared defaults, true and Text, and not to the values just
        // loaded.
        loaded.resetPropertyValues();
        assertTrue(loaded.watermarkProperty.getValue());
        assertEquals(Hud.Watermark.Text, loaded.watermarkMode.getValue());
    }

    @Test
    public void doublePropertyStaysInRangeOnWholeSteps() {
        // Per the asserts, the arguments are label, value 1.0, minimum 0.5, maximum 3.0 and step
        // 0.5: 10.0 clamps to 3.0, 1.3 snaps to the nearest step 1.5 (1.3 / 0.5 = 2.6, rounded to
        // 3), and -4.0 clamps to 0.5.
        DoubleProperty property = new DoubleProperty("Speed", 1.0, 0.5, 3.0, 0.5);
        property.setValue(10.0);
        assertEquals(3.0, property.getValue(), 1e-9);
        property.setValue(1.3);
        assertEquals(1.5, property.getValue(), 1e-9);
        property.setValue(-4.0);
        assertEquals(0.5, property.getValue(), 1e-9);
    }
}
