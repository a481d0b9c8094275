/*
 * Checks both timers: TimerUtil's elapsed test is strict and its two-argument form resets even
 * when not elapsed, while StopWatch counts from construction and treats an equal duration as
 * finished.
 */
package sigma.evicted.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TimersTest {
    @Test
    public void timerUtilIsStrictAndResetsEitherWay() {
        TimerUtil timer = new TimerUtil();
        assertFalse(timer.hasElapsed(10_000L));
        // A fresh timer may show 0 ms, so under a strict comparison only a negative limit is sure
        // to count as elapsed.
        assertTrue(timer.hasElapsed(-1L));
        long before = timer.lastReset();
        assertFalse(timer.hasElapsed(10_000L, true));
        assertTrue(timer.lastReset() >= before);
        assertTrue(timer.elapsed() < 10_000L);
    }

    @Test
    public void stopWatchCountsFromConstructionAndIncludesEquality() {
        StopWatch watch = new StopWatch();
        assertTrue(watch.finished(0L));
        assertFalse(watch.finished(10_000L));
        watch.setMillis(System.currentTimeMillis() - 20_000L);
        assertTrue(watch.finished(10_000L));
        watch.reset();
        assertFalse(watch.finished(10_000L));
    }
}
