/*
 * Checks Smoother, which eases a value toward its input over time, keeping a separate state for
 * each id that getNextId hands out.
 */
package net.elravan.shaders.uniform;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SmootherTest {
    @Test
    public void movesTowardsTheInputByItsFadeTime() {
        int id = Smoother.getNextId();
        assertEquals(0f, Smoother.getSmoothValue(id, 0f, 1f, 0f, 1000L), 0);
        // One second after a start at 0, with a third argument of 1, a jump to 10 gives 10 × (1 −
        // e^-1), about 6.32, so the value approaches its target exponentially.
        assertEquals(10f * (1f - (float) Math.exp(-1)), Smoother.getSmoothValue(id, 10f, 1f, 0f, 2000L), 1e-4);
        // With a fourth argument of 0, a drop back to 0 takes effect at once.
        assertEquals(0f, Smoother.getSmoothValue(id, 0f, 1f, 0f, 2000L), 0);
        int other = Smoother.getNextId();
        // A new id starts at its first input. Because no time passes before the next call, an
        // input of 0 leaves the value at 5.
        assertEquals(5f, Smoother.getSmoothValue(other, 5f, 1f, 1f, 0L), 0);
        assertEquals(5f, Smoother.getSmoothValue(other, 0f, 1f, 1f, 0L), 0);
    }
}
