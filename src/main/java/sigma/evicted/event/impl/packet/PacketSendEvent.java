/*
 * Wraps an outgoing packet. Because it extends CancellableEvent and has setPacket, a listener can
 * mark it cancelled or replace the packet it carries.
 */
package sigma.evicted.event.impl.packet;

import net.minecraft.network.Packet;

import sigma.evicted.event.CancellableEvent;

public final class PacketSendEvent extends CancellableEvent {
    private Packet<?> packet;

    public PacketSendEvent(Packet<?> packet) {
        this.packet = packet;
    }

    public Packet<?> getPacket() {
        return packet;
    }

    public void setPacket(Packet<?> packet) {
        this.packet = packet;
    }
}
