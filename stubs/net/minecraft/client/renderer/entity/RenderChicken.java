// Stand-in for the Minecraft 1.8 host's renderer RenderChicken (the host is not rebuilt); see README.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.ModelBase;

public class RenderChicken extends RenderLiving {
    public RenderChicken(RenderManager renderManager, ModelBase model, float shadowSize) {
        super(renderManager, model, shadowSize);
    }
}
