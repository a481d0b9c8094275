package sigma.evicted.utils;

import net.minecraft.network.play.client.C01PacketChatMessage;

public final class ChatUtil {
    private ChatUtil() {
    }

    /**
     * Sends the line straight to the server, past the client's SendMessageEvent, so no command
     * prefix is read in it.
     */
    public static void sendChat_NoFilter(String message) {
        Wrapper.getNetHandler().addToSendQueue(new C01PacketChatMessage(message));
    }
}
