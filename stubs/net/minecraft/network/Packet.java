// Stand-in for the Minecraft 1.8 host's packet type (the host is not rebuilt); see README.
package net.minecraft.network;

/**
 * Declares no read, write or process methods here, unlike the host interface.
 */
public interface Packet<T> {
}
