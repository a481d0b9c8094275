// Stand-in for the Minecraft 1.8 host's entity base (the host is not rebuilt); see README.
package net.minecraft.entity;

import net.minecraft.util.AxisAlignedBB;
import net.minecraft.world.World;

public class Entity {
    private static int nextEntityId;

    public World worldObj;
    public double posX;
    public double posY;
    public double posZ;
    public double motionX;
    public double motionY;
    public double motionZ;
    public boolean onGround;
    public boolean isCollidedHorizontally;
    public float fallDistance;
    public float stepHeight;
    public float width = 0.6F;
    public float height = 1.8F;
    public int ticksExisted;
    public boolean isDead;
    public Entity ridingEntity;
    public Entity riddenByEntity;
    private final int entityId = nextEntityId++;
    private boolean sprinting;

    public Entity(World worldIn) {
        this.worldObj = worldIn;
    }

    public int getEntityId() {
        return entityId;
    }

    public String getName() {
        // Gives the simple class name here; the host's gives the custom name tag if one is set,
        // otherwise the translated entity name.
        return getClass().getSimpleName();
    }

    public void setPosition(double x, double y, double z) {
        this.posX = x;
        this.posY = y;
        this.posZ = z;
    }

    public AxisAlignedBB getEntityBoundingBox() {
        double half = width / 2.0F;
        return new AxisAlignedBB(posX - half, posY, posZ - half, posX + half, posY + height, posZ + half);
    }

    public float getDistanceToEntity(Entity entity) {
        double x = posX - entity.posX, y = posY - entity.posY, z = posZ - entity.posZ;
        return (float) Math.sqrt(x * x + y * y + z * z);
    }

    public boolean isEntityAlive() {
        return !isDead;
    }

    public boolean isSprinting() {
        return sprinting;
    }

    public void setSprinting(boolean sprinting) {
        this.sprinting = sprinting;
    }

    /**
     * These checks, and isWet through isInWater, always give false here; the host's read fire
     * ticks, data-watcher flags, rain or the surrounding blocks.
     */
    public boolean isBurning() {
        return false;
    }

    public boolean isInvisible() {
        return false;
    }

    public boolean isSneaking() {
        return false;
    }

    public boolean isRiding() {
        return ridingEntity != null;
    }

    public boolean isWet() {
        return isInWater();
    }

    public boolean isInWater() {
        return false;
    }

    public boolean isInLava() {
        return false;
    }

    public boolean isEntityInsideOpaqueBlock() {
        return false;
    }
}
