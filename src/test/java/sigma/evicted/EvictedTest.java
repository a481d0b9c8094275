/*
 * Checks what happens when the client is started inside Game. Start creates the event bus and then
 * fails: the failure is an ExceptionInInitializerError caused by a
 * StringIndexOutOfBoundsException, whose stack passes through ModuleManager.loadEncodedStrings.
 * The bus is still there afterwards.
 */
package sigma.evicted;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

import sigma.evicted.module.ModuleManager;

public class EvictedTest {
    @Test
    public void startMakesTheBusThenStopsAtTheModuleManagersLoader() {
        // Reading START_ERROR runs Game's static block, which catches the failure thrown by start.
        assertTrue(Game.START_ERROR instanceof ExceptionInInitializerError);
        Throwable cause = Game.START_ERROR.getCause();
        assertTrue(cause instanceof StringIndexOutOfBoundsException);
        assertTrue(Arrays.stream(cause.getStackTrace()).anyMatch(frame -> frame.getClassName().equals(ModuleManager.class.getName())
                && frame.getMethodName().equals("loadEncodedStrings")));
        assertNotNull(Evicted.getInstance().getEventBus());
    }
}
