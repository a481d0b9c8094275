// Stand-in for the Minecraft 1.8 host's settings (the host is not rebuilt); see README.
package net.minecraft.client.settings;

public class GameSettings {
    public String language = "en_US";
    public boolean snooperEnabled = true;
    public boolean ofCustomFonts = true;
}
