/*
 * Wraps a received packet for listeners; the reference is final, so listeners can read the packet
 * but cannot swap it.
 */
package sigma.evicted.event.impl.packet;

import net.minecraft.network.Packet;

import sigma.evicted.event.Event;

public final class PacketReceiveEvent implements Event {
    private final Packet<?> packet;

    public PacketReceiveEvent(Packet<?> packet) {
        this.packet = packet;
    }

    public Packet<?> getPacket() {
        return packet;
    }
}
