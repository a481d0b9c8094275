// Stand-in for the Minecraft 1.8 host's living entity (the host is not rebuilt); see README.
package net.minecraft.entity;

import net.minecraft.world.World;

public class EntityLivingBase extends Entity {
    public int hurtTime;
    public int hurtResistantTime;
    private float health = getMaxHealth();

    public EntityLivingBase(World worldIn) {
        super(worldIn);
    }

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = Math.max(0.0F, Math.min(health, getMaxHealth()));
    }

    public boolean isChild() {
        return false;
    }

    /**
     * Fixed at 20 here; the host's reads the entity's max-health attribute.
     */
    public float getMaxHealth() {
        return 20.0F;
    }

    @Override
    public boolean isEntityAlive() {
        return !isDead && health > 0.0F;
    }
}
