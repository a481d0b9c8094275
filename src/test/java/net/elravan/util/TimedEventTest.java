/*
 * Checks TimedEvent.isActive, which returns true for a named event only when its interval has
 * passed since it last fired. The first call for a name registers it and returns false.
 */
package net.elravan.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TimedEventTest {
    @Test
    public void aTimedEventFiresOncePerInterval() throws InterruptedException {
        assertFalse(TimedEvent.isActive("test", 10_000L));
        assertFalse(TimedEvent.isActive("test", 10_000L));
        TimedEvent.isActive("short", 1L);
        // After 5 ms the 1 ms interval has passed, so the event fires. Because it has just fired,
        // the next call with a 10 s interval returns false.
        Thread.sleep(5);
        assertTrue(TimedEvent.isActive("short", 1L));
        assertFalse(TimedEvent.isActive("short", 10_000L));
    }
}
