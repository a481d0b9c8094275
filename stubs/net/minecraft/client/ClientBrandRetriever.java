// Stand-in for the Minecraft 1.8 host's brand (the host is not rebuilt); see README.
package net.minecraft.client;

public class ClientBrandRetriever {
    public static String getClientModName() {
        return "vanilla";
    }
}
