// Stand-in for the Minecraft 1.8 host's renderer RenderWitch (the host is not rebuilt); see README.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.ModelWitch;

public class RenderWitch extends RenderLiving {
    public RenderWitch(RenderManager renderManager) {
        super(renderManager, new ModelWitch(0.0F), 0.5F);
    }
}
