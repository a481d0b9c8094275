// Stand-in for the Minecraft 1.8 host's entity EntityGhast (the host is not rebuilt); see README.
package net.minecraft.entity.monster;

import net.minecraft.entity.Entity;
import net.minecraft.world.World;

/**
 * Extends Entity directly here; the host's EntityGhast extends EntityFlying.
 */
public class EntityGhast extends Entity {
    public EntityGhast(World worldIn) {
        super(worldIn);
    }
}
