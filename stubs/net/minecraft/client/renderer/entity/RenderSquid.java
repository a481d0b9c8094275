// Stand-in for the Minecraft 1.8 host's renderer RenderSquid (the host is not rebuilt); see README.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.ModelBase;

public class RenderSquid extends RenderLiving {
    public RenderSquid(RenderManager renderManager, ModelBase model, float shadowSize) {
        super(renderManager, model, shadowSize);
    }
}
