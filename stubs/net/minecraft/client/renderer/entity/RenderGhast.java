// Stand-in for the Minecraft 1.8 host's renderer RenderGhast (the host is not rebuilt); see README.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.ModelGhast;

public class RenderGhast extends RenderLiving {
    public RenderGhast(RenderManager renderManager) {
        super(renderManager, new ModelGhast(), 0.5F);
    }
}
