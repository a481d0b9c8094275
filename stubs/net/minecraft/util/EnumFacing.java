// Stand-in for the Minecraft 1.8 host's block faces (the host is not rebuilt); see README.
package net.minecraft.util;

/**
 * Bare constants here; Minecraft's carry axis and direction data.
 */
public enum EnumFacing {
    DOWN,
    UP,
    NORTH,
    SOUTH,
    WEST,
    EAST
}
