// Stand-in for the Minecraft 1.8 host's entity EntityIronGolem (the host is not rebuilt); see README.
package net.minecraft.entity.monster;

import net.minecraft.entity.Entity;
import net.minecraft.world.World;

/**
 * Extends Entity directly here; the host's EntityIronGolem extends EntityGolem.
 */
public class EntityIronGolem extends Entity {
    public EntityIronGolem(World worldIn) {
        super(worldIn);
    }
}
