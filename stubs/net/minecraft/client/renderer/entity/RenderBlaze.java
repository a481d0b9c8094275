// Stand-in for the Minecraft 1.8 host's renderer RenderBlaze (the host is not rebuilt); see README.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.ModelBlaze;

public class RenderBlaze extends RenderLiving {
    public RenderBlaze(RenderManager renderManager) {
        super(renderManager, new ModelBlaze(), 0.5F);
    }
}
