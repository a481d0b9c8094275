// Stand-in for the Minecraft 1.8 host's renderer RenderIronGolem (the host is not rebuilt); see README.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.ModelIronGolem;

public class RenderIronGolem extends RenderLiving {
    public RenderIronGolem(RenderManager renderManager) {
        super(renderManager, new ModelIronGolem(), 0.5F);
    }
}
