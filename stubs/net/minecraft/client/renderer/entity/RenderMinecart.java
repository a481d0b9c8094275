// Stand-in for the Minecraft 1.8 host's renderer RenderMinecart (the host is not rebuilt); see README.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelMinecart;

public class RenderMinecart extends Render {
    private ModelBase modelMinecart = new ModelMinecart();

    /**
     * Leaves shadowSize unset, unlike the host's constructor, which sets it to 0.5.
     */
    public RenderMinecart(RenderManager renderManager) {
        super(renderManager);
    }
}
