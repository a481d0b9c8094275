// Stand-in for the Minecraft 1.8 host's renderer RenderWither (the host is not rebuilt); see README.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.ModelWither;

public class RenderWither extends RenderLiving {
    public RenderWither(RenderManager renderManager) {
        super(renderManager, new ModelWither(0.0F), 1.0F);
    }
}
