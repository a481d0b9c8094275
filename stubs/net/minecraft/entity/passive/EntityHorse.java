// Stand-in for the Minecraft 1.8 host's entity EntityHorse (the host is not rebuilt); see README.
package net.minecraft.entity.passive;

import net.minecraft.entity.Entity;
import net.minecraft.world.World;

/**
 * Extends Entity directly here, so it is no EntityLivingBase, unlike the host animal.
 */
public class EntityHorse extends Entity {
    public EntityHorse(World worldIn) {
        super(worldIn);
    }
}
