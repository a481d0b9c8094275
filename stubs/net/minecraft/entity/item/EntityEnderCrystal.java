// Stand-in for the Minecraft 1.8 host's entity EntityEnderCrystal (the host is not rebuilt); see README.
package net.minecraft.entity.item;

import net.minecraft.entity.Entity;
import net.minecraft.world.World;

public class EntityEnderCrystal extends Entity {
    public EntityEnderCrystal(World worldIn) {
        super(worldIn);
    }
}
