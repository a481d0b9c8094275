// Stand-in for the Minecraft 1.8 host's render layers (the host is not rebuilt); see README.
package net.minecraft.util;

public enum EnumWorldBlockLayer {
    SOLID,
    CUTOUT_MIPPED,
    CUTOUT,
    TRANSLUCENT
}
