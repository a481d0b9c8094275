// Stand-in for the Minecraft 1.8 host's packet C01PacketPing (the host is not rebuilt); see README.
package net.minecraft.network.status.client;

import net.minecraft.network.Packet;
import net.minecraft.network.play.INetHandlerPlayServer;

/**
 * Typed to INetHandlerPlayServer here and empty; Minecraft's ping carries the client time.
 */
public class C01PacketPing implements Packet<INetHandlerPlayServer> {
}
