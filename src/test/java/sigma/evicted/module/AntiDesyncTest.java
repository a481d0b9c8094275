/*
 * Checks AntiDesync, which remembers the held-slot packet last sent and, when an
 * UpdatePositionEvent built with true arrives, resends the player's current slot if the two
 * differ. Tests post events through Game's bus and read outgoing packets with Game.sent().
 */
package sigma.evicted.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import net.minecraft.network.Packet;
import net.minecraft.network.play.client.C09PacketHeldItemChange;

import org.junit.After;
import org.junit.Test;

import sigma.evicted.Game;
import sigma.evicted.event.impl.packet.PacketSendEvent;
import sigma.evicted.event.impl.player.UpdatePositionEvent;
import sigma.evicted.module.impl.misc.AntiDesync;

public class AntiDesyncTest {
    private final AntiDesync module = new AntiDesync();

    @After
    public void tearDown() {
        // Disabling the module and draining the queue keep packets from one test out of the next.
        module.setEnabled(false);
        Game.sent();
    }

    @Test
    public void resendsTheHeldSlotWhenTheLastSentOneDiffers() {
        module.setEnabled(true);
        Game.MC.thePlayer.inventory.currentItem = 5;
        // The slot sent, 3, differs from the held slot, 5. An event built with false sends
        // nothing, and one built with true resends slot 5 once.
        Game.post(new PacketSendEvent(new C09PacketHeldItemChange(3)));
        Game.post(new UpdatePositionEvent(false));
        assertTrue(Game.sent().isEmpty());
        Game.post(new UpdatePositionEvent(true));
        List<Packet<?>> sent = Game.sent();
        assertEquals(1, sent.size());
        assertEquals(5, ((C09PacketHeldItemChange) sent.get(0)).getSlotId());
    }

    @Test
    public void staysQuietBeforeAnySlotIsSentAndWhenTheSlotsAgree() {
        module.setEnabled(true);
        Game.MC.thePlayer.inventory.currentItem = 2;
        // Before any slot packet has been seen there is nothing to compare, so nothing is sent.
        // Later the sent slot 2 matches the held slot 2, so again nothing is sent.
        Game.post(new UpdatePositionEvent(true));
        Game.post(new PacketSendEvent(new C09PacketHeldItemChange(2)));
        Game.post(new UpdatePositionEvent(true));
        assertTrue(Game.sent().isEmpty());
    }

    @Test
    public void aDisabledModuleHearsNothing() {
        module.setEnabled(true);
        // Toggling an enabled module disables it, so the events that follow are ignored.
        module.toggle();
        Game.MC.thePlayer.inventory.currentItem = 5;
        Game.post(new PacketSendEvent(new C09PacketHeldItemChange(3)));
        Game.post(new UpdatePositionEvent(true));
        assertTrue(Game.sent().isEmpty());
    }
}
