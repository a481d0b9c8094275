/*
 * Checks IntArray, a fixed-size int buffer with a write position and a limit.
 */
package net.elravan.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class IntArrayTest {
    @Test
    public void putsAdvanceThePositionAndTheLimit() {
        IntArray array = new IntArray(6);
        array.put(7);
        array.put(new int[]{8, 9});
        assertEquals(3, array.getPosition());
        assertEquals(3, array.getLimit());
        // put(5, 1) writes at index 5 without moving the position but raises the limit to 5 + 1 =
        // 6. Slots 3 and 4 stay 0.
        array.put(5, 1);
        assertEquals(6, array.getLimit());
        assertEquals(3, array.getPosition());
        assertArrayEquals(new int[]{7, 8, 9, 0, 0, 1}, array.getArray());
        // clear sets the limit back to 0, and the next put writes at index 0.
        array.clear();
        assertEquals(0, array.getLimit());
        array.put(4);
        assertEquals(4, array.get(0));
        IntArray fresh = new IntArray(2);
        // On a new array, put(0, 3) sets the limit to 1.
        fresh.put(0, 3);
        assertEquals(1, fresh.getLimit());
    }
}
