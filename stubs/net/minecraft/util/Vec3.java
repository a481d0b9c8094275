// Stand-in for the Minecraft 1.8 host's vector (the host is not rebuilt); see README.
package net.minecraft.util;

public class Vec3 {
    public final double xCoord;
    /**
     * Mutable here, unlike Minecraft's all-final vector fields.
     */
    public double yCoord;
    public final double zCoord;

    public Vec3(double x, double y, double z) {
        this.xCoord = x;
        this.yCoord = y;
        this.zCoord = z;
    }
}
