// Stand-in for the Minecraft 1.8 host's renderer RenderEnderCrystal (the host is not rebuilt); see README.
package net.minecraft.client.renderer.tileentity;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelEnderCrystal;
import net.minecraft.client.renderer.entity.Render;
import net.minecraft.client.renderer.entity.RenderManager;

public class RenderEnderCrystal extends Render {
    private ModelBase modelEnderCrystal = new ModelEnderCrystal(0.0F, true);

    /**
     * Leaves shadowSize unset, unlike the host's constructor, which sets it to 0.5.
     */
    public RenderEnderCrystal(RenderManager renderManager) {
        super(renderManager);
    }
}
