// Stand-in for the Minecraft 1.8 host's renderer RenderHorse (the host is not rebuilt); see README.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.ModelHorse;

public class RenderHorse extends RenderLiving {
    public RenderHorse(RenderManager renderManager, ModelHorse model, float shadowSize) {
        super(renderManager, model, shadowSize);
    }
}
