// Stand-in for the Minecraft 1.8 host's entity EntitySlime (the host is not rebuilt); see README.
package net.minecraft.entity.monster;

import net.minecraft.entity.Entity;
import net.minecraft.world.World;

/**
 * Extends Entity directly in this stub, so it is no EntityLivingBase, unlike the host slime.
 */
public class EntitySlime extends Entity {
    public EntitySlime(World worldIn) {
        super(worldIn);
    }
}
