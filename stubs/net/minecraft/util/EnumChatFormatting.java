// Stand-in for the Minecraft 1.8 host's chat formatting codes (the host is not rebuilt); see README.
package net.minecraft.util;

/**
 * Only RED exists here, unlike Minecraft's full set.
 */
public enum EnumChatFormatting {
    RED('c');

    private final char code;

    EnumChatFormatting(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
