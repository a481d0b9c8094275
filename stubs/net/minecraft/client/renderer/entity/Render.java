// Stand-in for the Minecraft 1.8 host's entity renderer (the host is not rebuilt; nothing is drawn). As
// with the options add-on in the host, it is an IEntityRenderer; see README.
package net.minecraft.client.renderer.entity;

import net.elravan.entity.model.IEntityRenderer;
import net.minecraft.client.model.ModelBiped;
import net.minecraft.util.ResourceLocation;

public class Render implements IEntityRenderer {
    protected final RenderManager renderManager;
    public float shadowSize;
    private Class entityClass;
    private ResourceLocation locationTextureCustom;

    public Render(RenderManager renderManager) {
        this.renderManager = renderManager;
    }

    /**
     * Not a method of Minecraft's Render; it sets the biped model field directly.
     */
    public static void setModelBipedMain(RenderBiped render, ModelBiped model) {
        render.modelBipedMain = model;
    }

    @Override
    public Class getEntityClass() {
        return entityClass;
    }

    @Override
    public void setEntityClass(Class entityClass) {
        this.entityClass = entityClass;
    }

    @Override
    public ResourceLocation getLocationTextureCustom() {
        return locationTextureCustom;
    }

    @Override
    public void setLocationTextureCustom(ResourceLocation location) {
        this.locationTextureCustom = location;
    }
}
