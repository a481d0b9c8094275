package sigma.evicted.utils;

import net.minecraft.util.AxisAlignedBB;

public final class MovementUtils implements Util {
    private MovementUtils() {
    }

    /**
     * True when no block collides with the player's box moved to (x, y, z) anywhere from there
     * down to the bottom of the world.
     */
    public static boolean isOverVoid(double x, double y, double z) {
        AxisAlignedBB box = mc.thePlayer.getEntityBoundingBox().offset(x - mc.thePlayer.posX, y - mc.thePlayer.posY, z - mc.thePlayer.posZ);
        return mc.theWorld.getCollidingBoundingBoxes(mc.thePlayer, box.addCoord(0.0, -y, 0.0)).isEmpty();
    }
}
