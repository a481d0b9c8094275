// Stand-in for the Minecraft 1.8 host's player controller (the host is not rebuilt); see README.
package net.minecraft.client.multiplayer;

public class PlayerControllerMP {
    public boolean isHittingBlock;
}
