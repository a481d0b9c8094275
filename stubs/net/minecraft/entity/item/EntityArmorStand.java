// Stand-in for the Minecraft 1.8 host's entity EntityArmorStand (the host is not rebuilt); see README.
package net.minecraft.entity.item;

import net.minecraft.entity.Entity;
import net.minecraft.world.World;

/**
 * Extends Entity directly here; the host's EntityArmorStand extends EntityLivingBase.
 */
public class EntityArmorStand extends Entity {
    public EntityArmorStand(World worldIn) {
        super(worldIn);
    }
}
