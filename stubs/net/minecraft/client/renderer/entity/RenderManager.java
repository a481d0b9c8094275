// Stand-in for the Minecraft 1.8 host's entity render manager (the host is not rebuilt); see README.
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.entity.Entity;

public class RenderManager {
    /**
     * Starts empty here; the host's constructor fills it with a renderer for each entity class.
     */
    private final Map<Class<? extends Entity>, Render> entityRenderMap = new HashMap<>();

    public Map<Class<? extends Entity>, Render> getEntityRenderMap() {
        return entityRenderMap;
    }
}
