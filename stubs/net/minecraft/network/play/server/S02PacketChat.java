// Stand-in for the Minecraft 1.8 host's incoming chat packet (the host is not rebuilt); see README.
package net.minecraft.network.play.server;

import net.minecraft.network.Packet;
import net.minecraft.network.play.INetHandlerPlayClient;
import net.minecraft.util.IChatComponent;

/**
 * Holds no type byte; the host packet also tells chat, system and action bar messages apart.
 */
public class S02PacketChat implements Packet<INetHandlerPlayClient> {
    private final IChatComponent chatComponent;

    public S02PacketChat(IChatComponent chatComponent) {
        this.chatComponent = chatComponent;
    }

    public IChatComponent getChatComponent() {
        return chatComponent;
    }
}
