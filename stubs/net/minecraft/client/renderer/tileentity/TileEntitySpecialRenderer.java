// Stand-in for the Minecraft 1.8 host's block entity renderer (the host is not rebuilt; nothing is
// drawn). As with the options add-on in the host, it is an IEntityRenderer; see README.
package net.minecraft.client.renderer.tileentity;

import net.elravan.entity.model.IEntityRenderer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ResourceLocation;

/**
 * Concrete here with no render method; the host's class is abstract, and each subclass draws in
 * renderTileEntityAt.
 */
public class TileEntitySpecialRenderer<T extends TileEntity> implements IEntityRenderer {
    protected TileEntityRendererDispatcher rendererDispatcher;
    private Class entityClass;
    private ResourceLocation locationTextureCustom;

    public void setRendererDispatcher(TileEntityRendererDispatcher rendererDispatcher) {
        this.rendererDispatcher = rendererDispatcher;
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
