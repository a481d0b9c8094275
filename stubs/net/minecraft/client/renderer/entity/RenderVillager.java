// Stand-in for the Minecraft 1.8 host's renderer RenderVillager (the host is not rebuilt); see README.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.ModelVillager;

public class RenderVillager extends RenderLiving {
    public RenderVillager(RenderManager renderManager) {
        super(renderManager, new ModelVillager(0.0F), 0.5F);
    }
}
