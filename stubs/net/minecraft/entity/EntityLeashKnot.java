// Stand-in for the Minecraft 1.8 host's entity EntityLeashKnot (the host is not rebuilt); see README.
package net.minecraft.entity;

import net.minecraft.world.World;

/**
 * Extends Entity directly here; the host's EntityLeashKnot extends EntityHanging.
 */
public class EntityLeashKnot extends Entity {
    public EntityLeashKnot(World worldIn) {
        super(worldIn);
    }
}
