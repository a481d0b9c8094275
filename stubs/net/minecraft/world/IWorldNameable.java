// Stand-in for the Minecraft 1.8 host's nameable type (the host is not rebuilt); see README.
package net.minecraft.world;

/**
 * Lacks getDisplayName, which Minecraft's interface also declares.
 */
public interface IWorldNameable {
    String getName();

    boolean hasCustomName();
}
