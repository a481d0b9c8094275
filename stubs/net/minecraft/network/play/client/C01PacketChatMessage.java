// Stand-in for the Minecraft 1.8 host's chat packet (the host is not rebuilt); see README.
package net.minecraft.network.play.client;

import net.minecraft.network.Packet;
import net.minecraft.network.play.INetHandlerPlayServer;

public class C01PacketChatMessage implements Packet<INetHandlerPlayServer> {
    private final String message;

    /**
     * Keeps the whole string; the host constructor cuts it to 100 characters.
     */
    public C01PacketChatMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
