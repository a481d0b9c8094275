// Stand-in for the Minecraft 1.8 host's packet S41PacketServerDifficulty (the host is not rebuilt); see README.
package net.minecraft.network.play.server;

import net.minecraft.network.Packet;
import net.minecraft.network.play.INetHandlerPlayClient;

/**
 * Empty here; Minecraft's class reads and writes packet data.
 */
public class S41PacketServerDifficulty implements Packet<INetHandlerPlayClient> {
}
