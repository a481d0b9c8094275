/*
 * Checks Config's parsers and array helpers. The parsers trim their input and return the given
 * default on null or unreadable text.
 */
package net.minecraft.src;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ConfigTest {
    @Test
    public void parsingFallsBackToTheDefault() {
        assertEquals(12, Config.parseInt(" 12 ", -1));
        // "1.5" is not an integer, so the default is returned.
        assertEquals(-1, Config.parseInt("1.5", -1));
        assertEquals(-1, Config.parseInt(null, -1));
        assertEquals(2.5f, Config.parseFloat("2.5", 0), 0);
        assertEquals(7f, Config.parseFloat("x", 7), 0);
        assertTrue(Config.parseBoolean(" TRUE ", false));
        assertFalse(Config.parseBoolean("false", true));
        // "yes" is neither true nor false, so the default of true is returned.
        assertTrue(Config.parseBoolean("yes", true));
        assertFalse(Config.parseBoolean(null, false));
    }

    @Test
    public void releasesCompareNumbersByValue() {
        // Numbers compare by value, so L10 comes after L9 even though "1" sorts before "9" as
        // text. Letters compare before numbers, so L5 comes before M1, and L5 compares below
        // L5_pre1.
        assertTrue(Config.compareRelease("L10", "L9") > 0);
        assertTrue(Config.compareRelease("HD_U_L5", "HD_U_M1") < 0);
        assertEquals(0, Config.compareRelease("HD_U_L5", "HD_U_L5"));
        assertTrue(Config.compareRelease("L5", "L5_pre1") < 0);
    }

    @Test
    public void arrayHelpersKeepTheElementType() {
        // The result keeps the element type of the input array, which is why the cast to String[]
        // succeeds.
        String[] grown = (String[]) Config.addObjectToArray(new String[]{"a"}, "b");
        assertArrayEquals(new String[]{"a", "b"}, grown);
        String[] joined = (String[]) Config.addObjectsToArray(grown, new String[]{"c"});
        assertArrayEquals(new String[]{"a", "b", "c"}, joined);
        // Every character of the second argument is a delimiter, so both the space and the comma
        // split the text.
        assertArrayEquals(new String[]{"1", "2", "3"}, Config.tokenize("1 2,3", " ,"));
        assertEquals("a, b", Config.arrayToString(new Object[]{"a", "b"}));
        assertEquals(1f, Config.limit(3f, 0f, 1f), 0);
        assertTrue(Config.equals(null, null));
        assertFalse(Config.equals("a", null));
        // normalize turns null into the empty string, the same interned literal object that
        // assertSame compares with.
        assertSame("", Config.normalize(null));
    }
}
