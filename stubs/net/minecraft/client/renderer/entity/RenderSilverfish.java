// Stand-in for the Minecraft 1.8 host's renderer RenderSilverfish (the host is not rebuilt); see README.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.ModelSilverfish;

public class RenderSilverfish extends RenderLiving {
    public RenderSilverfish(RenderManager renderManager) {
        super(renderManager, new ModelSilverfish(), 0.3F);
    }
}
