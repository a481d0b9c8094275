// Stand-in for the Minecraft 1.8 host's renderer RenderCreeper (the host is not rebuilt); see README.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.ModelCreeper;

public class RenderCreeper extends RenderLiving {
    public RenderCreeper(RenderManager renderManager) {
        super(renderManager, new ModelCreeper(), 0.5F);
    }
}
