// Stand-in for the Minecraft 1.8 host's renderer RenderCaveSpider (the host is not rebuilt); see README.
package net.minecraft.client.renderer.entity;

import net.minecraft.entity.monster.EntityCaveSpider;

public class RenderCaveSpider extends RenderSpider<EntityCaveSpider> {
    public RenderCaveSpider(RenderManager renderManager) {
        super(renderManager);
        // Minecraft scales the inherited size by 0.7 instead.
        this.shadowSize = 0.7F;
    }
}
