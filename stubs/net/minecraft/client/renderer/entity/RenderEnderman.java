// Stand-in for the Minecraft 1.8 host's renderer RenderEnderman (the host is not rebuilt); see README.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.ModelEnderman;

public class RenderEnderman extends RenderLiving {
    public RenderEnderman(RenderManager renderManager) {
        super(renderManager, new ModelEnderman(0.0F), 0.5F);
    }
}
