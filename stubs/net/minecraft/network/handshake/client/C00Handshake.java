// Stand-in for the Minecraft 1.8 host's packet C00Handshake (the host is not rebuilt); see README.
package net.minecraft.network.handshake.client;

import net.minecraft.network.Packet;
import net.minecraft.network.play.INetHandlerPlayServer;

/**
 * Typed for the play server handler here; the host types it for the handshake handler.
 */
public class C00Handshake implements Packet<INetHandlerPlayServer> {
}
