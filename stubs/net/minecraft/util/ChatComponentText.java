// Stand-in for the Minecraft 1.8 host's plain chat text (the host is not rebuilt); see README.
package net.minecraft.util;

/**
 * No style or sibling components here, only the raw text.
 */
public class ChatComponentText implements IChatComponent {
    private final String text;

    public ChatComponentText(String text) {
        this.text = text;
    }

    @Override
    public String getUnformattedText() {
        return text;
    }
}
