// Stand-in for the Minecraft 1.8 host's renderer RenderRabbit (the host is not rebuilt); see README.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.ModelBase;

public class RenderRabbit extends RenderLiving {
    public RenderRabbit(RenderManager renderManager, ModelBase model, float shadowSize) {
        super(renderManager, model, shadowSize);
    }
}
