// Stand-in for the Minecraft 1.8 host's game tick timer (the host is not rebuilt); see README.
package net.minecraft.util;

/**
 * Only timerSpeed exists here; no ticks are counted.
 */
public class Timer {
    public float timerSpeed = 1.0F;
}
