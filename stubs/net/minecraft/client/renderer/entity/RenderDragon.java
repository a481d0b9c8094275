// Stand-in for the Minecraft 1.8 host's renderer RenderDragon (the host is not rebuilt); see README.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.ModelDragon;

public class RenderDragon extends RenderLiving {
    public RenderDragon(RenderManager renderManager) {
        super(renderManager, new ModelDragon(0.0F), 0.5F);
    }
}
