// Stand-in for the Minecraft 1.8 host's packet S27PacketExplosion (the host is not rebuilt); see README.
package net.minecraft.network.play.server;

import net.minecraft.network.Packet;
import net.minecraft.network.play.INetHandlerPlayClient;

/**
 * Empty in this stub; the host packet carries its data fields.
 */
public class S27PacketExplosion implements Packet<INetHandlerPlayClient> {
}
