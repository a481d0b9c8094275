// Stand-in for the Minecraft 1.8 host's biped renderer (the host is not rebuilt); see README.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.ModelBiped;

public class RenderBiped extends RenderLiving {
    public ModelBiped modelBipedMain;

    public RenderBiped(RenderManager renderManager, ModelBiped model, float shadowSize) {
        super(renderManager, model, shadowSize);
        this.modelBipedMain = model;
    }
}
