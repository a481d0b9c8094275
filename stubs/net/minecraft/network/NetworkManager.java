// Stand-in for the Minecraft 1.8 host's connection (the host is not rebuilt); see README.
// No server is reached: packets sent go to a queue that the host reads.
package net.minecraft.network;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class NetworkManager {
    public final Queue<Packet<?>> outboundPackets = new ConcurrentLinkedQueue<>();

    /**
     * Only queues the packet; the host writes it to its Netty channel when open.
     */
    public void sendPacket(Packet<?> packet) {
        outboundPackets.add(packet);
    }
}
