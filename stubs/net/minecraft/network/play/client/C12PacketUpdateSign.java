// Stand-in for the Minecraft 1.8 host's packet C12PacketUpdateSign (the host is not rebuilt); see README.
package net.minecraft.network.play.client;

import net.minecraft.network.Packet;
import net.minecraft.network.play.INetHandlerPlayServer;

/**
 * Empty in this stub; the host packet carries its data fields.
 */
public class C12PacketUpdateSign implements Packet<INetHandlerPlayServer> {
}
