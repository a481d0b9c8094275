// Stand-in for the Minecraft 1.8 host's packet S38PacketPlayerListItem (the host is not rebuilt); see README.
package net.minecraft.network.play.server;

import net.minecraft.network.Packet;
import net.minecraft.network.play.INetHandlerPlayClient;

/**
 * Empty here; Minecraft's class reads and writes packet data.
 */
public class S38PacketPlayerListItem implements Packet<INetHandlerPlayClient> {
}
