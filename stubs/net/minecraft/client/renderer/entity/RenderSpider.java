// Stand-in for the Minecraft 1.8 host's renderer RenderSpider (the host is not rebuilt); see README.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.ModelSpider;
import net.minecraft.entity.monster.EntitySpider;

public class RenderSpider<T extends EntitySpider> extends RenderLiving {
    public RenderSpider(RenderManager renderManager) {
        super(renderManager, new ModelSpider(), 1.0F);
    }
}
