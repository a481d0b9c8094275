/*
 * Checks an event's cancel flag: a new event is not cancelled, setCancelled() with no argument
 * cancels it, and setCancelled(boolean) can set it back to false.
 */
package sigma.evicted.event;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import sigma.evicted.event.impl.packet.PacketSendEvent;
import sigma.evicted.event.impl.player.SendMessageEvent;

public class CancellableEventTest {
    @Test
    public void startsLiveAndTheNoArgumentFormCancels() {
        SendMessageEvent event = new SendMessageEvent("hi");
        assertFalse(event.isCancelled());
        event.setCancelled();
        assertTrue(event.isCancelled());
    }

    @Test
    public void theFlagFormCanUncancel() {
        // A null packet is enough here because only the flag is read.
        PacketSendEvent event = new PacketSendEvent(null);
        event.setCancelled(true);
        assertTrue(event.isCancelled());
        event.setCancelled(false);
        assertFalse(event.isCancelled());
    }
}
