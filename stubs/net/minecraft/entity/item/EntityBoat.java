// Stand-in for the Minecraft 1.8 host's entity EntityBoat (the host is not rebuilt); see README.
package net.minecraft.entity.item;

import net.minecraft.entity.Entity;
import net.minecraft.world.World;

public class EntityBoat extends Entity {
    public EntityBoat(World worldIn) {
        super(worldIn);
    }
}
