// Stand-in for the Minecraft 1.8 host's entity EntityDragon (the host is not rebuilt); see README.
package net.minecraft.entity.boss;

import net.minecraft.entity.Entity;
import net.minecraft.world.World;

/**
 * Extends Entity directly here; the host's EntityDragon extends EntityLiving.
 */
public class EntityDragon extends Entity {
    public EntityDragon(World worldIn) {
        super(worldIn);
    }
}
