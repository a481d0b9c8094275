// Stand-in for the Minecraft 1.8 host's renderer RenderBoat (the host is not rebuilt); see README.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelBoat;

public class RenderBoat extends Render {
    private ModelBase modelBoat = new ModelBoat();

    public RenderBoat(RenderManager renderManager) {
        // shadowSize stays 0; Minecraft's sets 0.5.
        super(renderManager);
    }
}
