// Stand-in for the Minecraft 1.8 host's renderer RenderBat (the host is not rebuilt); see README.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.ModelBat;

public class RenderBat extends RenderLiving {
    public RenderBat(RenderManager renderManager) {
        super(renderManager, new ModelBat(), 0.25F);
    }
}
