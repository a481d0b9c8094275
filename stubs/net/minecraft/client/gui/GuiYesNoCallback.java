// Stand-in for the Minecraft 1.8 host's yes/no answer type (the host is not rebuilt); see README.
package net.minecraft.client.gui;

public interface GuiYesNoCallback {
    void confirmClicked(boolean result, int id);
}
