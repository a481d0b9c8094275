// Stand-in for the Minecraft 1.8 host's renderer ArmorStandRenderer (the host is not rebuilt); see README.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.ModelArmorStand;

public class ArmorStandRenderer extends RenderLiving {
    public ArmorStandRenderer(RenderManager renderManager) {
        super(renderManager, new ModelArmorStand(), 0.0F);
    }
}
