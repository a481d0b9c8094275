// Stand-in for the Minecraft 1.8 host's entity EntityCaveSpider (the host is not rebuilt); see README.
package net.minecraft.entity.monster;

import net.minecraft.world.World;

public class EntityCaveSpider extends EntitySpider {
    public EntityCaveSpider(World worldIn) {
        super(worldIn);
    }
}
