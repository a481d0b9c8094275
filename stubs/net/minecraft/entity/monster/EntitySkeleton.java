// Stand-in for the Minecraft 1.8 host's entity EntitySkeleton (the host is not rebuilt); see README.
package net.minecraft.entity.monster;

import net.minecraft.entity.Entity;
import net.minecraft.world.World;

/**
 * Extends Entity directly in this stub, so it is no EntityLivingBase, unlike the host mob.
 */
public class EntitySkeleton extends Entity {
    public EntitySkeleton(World worldIn) {
        super(worldIn);
    }
}
