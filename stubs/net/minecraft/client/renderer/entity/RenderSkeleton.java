// Stand-in for the Minecraft 1.8 host's renderer RenderSkeleton (the host is not rebuilt); see README.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.ModelSkeleton;

public class RenderSkeleton extends RenderBiped {
    public RenderSkeleton(RenderManager renderManager) {
        super(renderManager, new ModelSkeleton(), 0.5F);
    }
}
