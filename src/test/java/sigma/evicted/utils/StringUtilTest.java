/*
 * Checks splitting into one-character strings, where an empty input gives an empty list, and
 * mapping a letter to its 1-based alphabet position regardless of case, with -1 for a non-letter.
 */
package sigma.evicted.utils;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

import sigma.evicted.utils.security.StringUtil;

public class StringUtilTest {
    @Test
    public void splitsIntoSingleCharacters() {
        assertEquals(Arrays.asList("a", "b", "1"), StringUtil.getSubstrings("ab1"));
        assertEquals(Collections.emptyList(), StringUtil.getSubstrings(""));
    }

    @Test
    public void lettersMapToTheirAlphabetPositionIgnoringCase() {
        assertEquals(1, StringUtil.convertToString("a"));
        assertEquals(3, StringUtil.convertToString("C"));
        assertEquals(26, StringUtil.convertToString("z"));
        assertEquals(-1, StringUtil.convertToString("1"));
    }
}
