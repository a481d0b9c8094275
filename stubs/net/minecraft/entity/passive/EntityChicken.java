// Stand-in for the Minecraft 1.8 host's entity EntityChicken (the host is not rebuilt); see README.
package net.minecraft.entity.passive;

import net.minecraft.entity.Entity;
import net.minecraft.world.World;

/**
 * Extends Entity directly here, so it is no EntityLivingBase, unlike the host animal.
 */
public class EntityChicken extends Entity {
    public EntityChicken(World worldIn) {
        super(worldIn);
    }
}
