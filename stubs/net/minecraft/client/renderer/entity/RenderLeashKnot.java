// Stand-in for the Minecraft 1.8 host's renderer RenderLeashKnot (the host is not rebuilt); see README.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelLeashKnot;

public class RenderLeashKnot extends Render {
    private ModelBase leashKnotModel = new ModelLeashKnot();

    public RenderLeashKnot(RenderManager renderManager) {
        super(renderManager);
    }
}
