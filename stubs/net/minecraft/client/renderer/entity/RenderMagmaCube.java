// Stand-in for the Minecraft 1.8 host's renderer RenderMagmaCube (the host is not rebuilt); see README.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.ModelMagmaCube;

public class RenderMagmaCube extends RenderLiving {
    public RenderMagmaCube(RenderManager renderManager) {
        super(renderManager, new ModelMagmaCube(), 0.25F);
    }
}
