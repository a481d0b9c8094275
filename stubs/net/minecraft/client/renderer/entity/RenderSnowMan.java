// Stand-in for the Minecraft 1.8 host's renderer RenderSnowMan (the host is not rebuilt); see README.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.ModelSnowMan;

public class RenderSnowMan extends RenderLiving {
    public RenderSnowMan(RenderManager renderManager) {
        super(renderManager, new ModelSnowMan(), 0.5F);
    }
}
