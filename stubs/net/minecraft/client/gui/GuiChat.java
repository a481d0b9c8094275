// Stand-in for the Minecraft 1.8 host's chat screen (the host is not rebuilt); see README.
package net.minecraft.client.gui;

/**
 * Empty here; the game's chat screen has an input line and sends what is typed.
 */
public class GuiChat extends GuiScreen {
}
