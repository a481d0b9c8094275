// Stand-in for the Minecraft 1.8 host's renderer RenderSlime (the host is not rebuilt); see README.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.ModelBase;

public class RenderSlime extends RenderLiving {
    public RenderSlime(RenderManager renderManager, ModelBase model, float shadowSize) {
        super(renderManager, model, shadowSize);
    }
}
