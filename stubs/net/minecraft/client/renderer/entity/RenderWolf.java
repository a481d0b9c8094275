// Stand-in for the Minecraft 1.8 host's renderer RenderWolf (the host is not rebuilt); see README.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.ModelBase;

public class RenderWolf extends RenderLiving {
    public RenderWolf(RenderManager renderManager, ModelBase model, float shadowSize) {
        super(renderManager, model, shadowSize);
    }
}
