// Stand-in for the Minecraft 1.8 host's movement input (the host is not rebuilt); see README.
package net.minecraft.util;

/**
 * Has no updatePlayerMoveState method, unlike Minecraft's.
 */
public class MovementInput {
    public float moveStrafe;
    public float moveForward;
    public boolean jump;
    public boolean sneak;
}
