// Stand-in for the Minecraft 1.8 host's entity EntityCreeper (the host is not rebuilt); see README.
package net.minecraft.entity.monster;

import net.minecraft.entity.Entity;
import net.minecraft.world.World;

/**
 * Extends Entity directly here; the host's EntityCreeper extends EntityMob.
 */
public class EntityCreeper extends Entity {
    public EntityCreeper(World worldIn) {
        super(worldIn);
    }
}
