// Stand-in for the Minecraft 1.8 host's renderer RenderGuardian (the host is not rebuilt); see README.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.ModelGuardian;

public class RenderGuardian extends RenderLiving {
    public RenderGuardian(RenderManager renderManager) {
        super(renderManager, new ModelGuardian(), 0.5F);
    }
}
