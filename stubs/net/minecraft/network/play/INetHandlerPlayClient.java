// Stand-in for the Minecraft 1.8 host's play handler type (the host is not rebuilt); see README.
package net.minecraft.network.play;

/**
 * Declares no handler methods here, unlike the host interface.
 */
public interface INetHandlerPlayClient {
}
