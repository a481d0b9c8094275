// Stand-in for the Minecraft 1.8 host's entity EntityMooshroom (the host is not rebuilt); see README.
package net.minecraft.entity.passive;

import net.minecraft.entity.Entity;
import net.minecraft.world.World;

/**
 * Extends Entity here, not EntityCow as in the host, and is no EntityLivingBase.
 */
public class EntityMooshroom extends Entity {
    public EntityMooshroom(World worldIn) {
        super(worldIn);
    }
}
