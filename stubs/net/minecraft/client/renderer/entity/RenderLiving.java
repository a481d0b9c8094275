// Stand-in for the Minecraft 1.8 host's living entity renderer (the host is not rebuilt); see README.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.ModelBase;

/**
 * Concrete and directly under Render here; the host's RenderLiving is abstract and extends
 * RendererLivingEntity.
 */
public class RenderLiving extends Render {
    public ModelBase mainModel;

    public RenderLiving(RenderManager renderManager, ModelBase model, float shadowSize) {
        super(renderManager);
        this.mainModel = model;
        this.shadowSize = shadowSize;
    }
}
