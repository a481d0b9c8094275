// Stand-in for the Minecraft 1.8 host's chat text type (the host is not rebuilt); see README.
package net.minecraft.util;

/**
 * Declares only getUnformattedText, unlike Minecraft's much wider interface.
 */
public interface IChatComponent {
    String getUnformattedText();
}
