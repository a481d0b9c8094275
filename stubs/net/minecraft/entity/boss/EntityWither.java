// Stand-in for the Minecraft 1.8 host's entity EntityWither (the host is not rebuilt); see README.
package net.minecraft.entity.boss;

import net.minecraft.entity.Entity;
import net.minecraft.world.World;

/**
 * Extends Entity directly here; the host's EntityWither extends EntityMob.
 */
public class EntityWither extends Entity {
    public EntityWither(World worldIn) {
        super(worldIn);
    }
}
