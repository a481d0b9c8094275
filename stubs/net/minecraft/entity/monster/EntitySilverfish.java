// Stand-in for the Minecraft 1.8 host's entity EntitySilverfish (the host is not rebuilt); see README.
package net.minecraft.entity.monster;

import net.minecraft.entity.Entity;
import net.minecraft.world.World;

/**
 * Extends Entity directly here; the host's EntitySilverfish extends EntityMob.
 */
public class EntitySilverfish extends Entity {
    public EntitySilverfish(World worldIn) {
        super(worldIn);
    }
}
