/*
 * Keeps the server's record of the held hotbar slot in line with the client's. The send listener
 * stores the slot of every outgoing held-item-change packet in lastSlot. Before each motion
 * update, the update listener compares that stored slot with the inventory's current slot and
 * queues a fresh held-item-change packet when they differ. The value -1 marks that no slot packet
 * has been seen yet, so nothing is resent until one has.
 */
package sigma.evicted.module.impl.misc;

import io.github.nevalackin.homoBus.Listener;
import io.github.nevalackin.homoBus.annotations.EventLink;

import net.minecraft.network.play.client.C09PacketHeldItemChange;

import sigma.evicted.event.impl.packet.PacketSendEvent;
import sigma.evicted.event.impl.player.UpdatePositionEvent;
import sigma.evicted.module.Module;
import sigma.evicted.module.ModuleCategory;
import sigma.evicted.module.ModuleInfo;

@ModuleInfo(label = "AntiDesync", category = ModuleCategory.MISCELLANEOUS)
public class AntiDesync extends Module

{
    /**
     * Slot id from the latest outgoing held-item-change packet, or -1 until one is seen.
     */
    private int lastSlot;
    private static int[] defaultSlotTable;

    @EventLink
    private final Listener<UpdatePositionEvent> onUpdate = e ->

    {
        // Only the pre-update phase acts, so the post phase never queues a second packet.
        boolean preMotionUpdate = e.isPre();
        if (preMotionUpdate) {
            // resend the held slot when the last sent slot differs from the client's
            if (this.lastSlot != defaultSlotTable[0] && this.lastSlot != mc.thePlayer.inventory.currentItem) {
                mc.thePlayer.sendQueue.addToSendQueue(new C09PacketHeldItemChange(mc.thePlayer.inventory.currentItem));
            }
        }
    };

    @EventLink
    private final Listener<PacketSendEvent> onSendPacket;

    static {
        // Must run before any instance exists, since the constructor and the update check both
        // read defaultSlotTable[0].
        initDefaultSlotTable();
    }

    public AntiDesync() {
        this.lastSlot = defaultSlotTable[0];
        this.onSendPacket = e ->

        {
            if (e.getPacket() instanceof C09PacketHeldItemChange) {
                C09PacketHeldItemChange packet = (C09PacketHeldItemChange)e.getPacket();
                // Any held-item-change packet on the send path overwrites the stored slot.
                this.lastSlot = packet.getSlotId();
            }
        };
    }

    private static void initDefaultSlotTable() {
        defaultSlotTable = new int[1];
        // -" ".length() is -1, a value no slot index takes because slot indices are never
        // negative.
        defaultSlotTable[0] = -" ".length();
    }
}
