// Stand-in for the Minecraft 1.8 host's entity EntityVillager (the host is not rebuilt); see README.
package net.minecraft.entity.passive;

import net.minecraft.entity.Entity;
import net.minecraft.world.World;

/**
 * Extends Entity directly here, so it is no EntityLivingBase, unlike the host villager.
 */
public class EntityVillager extends Entity {
    public EntityVillager(World worldIn) {
        super(worldIn);
    }
}
