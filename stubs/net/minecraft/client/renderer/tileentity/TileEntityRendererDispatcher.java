// Stand-in for the Minecraft 1.8 host's block entity renderer registry (the host is not rebuilt); see README.
package net.minecraft.client.renderer.tileentity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityBanner;
import net.minecraft.tileentity.TileEntityChest;
import net.minecraft.tileentity.TileEntityEnchantmentTable;
import net.minecraft.tileentity.TileEntityEnderChest;

public class TileEntityRendererDispatcher {
    public static TileEntityRendererDispatcher instance = new TileEntityRendererDispatcher();

    public final Map<Class<? extends TileEntity>, TileEntitySpecialRenderer<?>> mapSpecialRenderers = new HashMap<>();

    private TileEntityRendererDispatcher() {
        // Only four renderers are registered here; the host's dispatcher also maps signs,
        // spawners, pistons, end portals, beacons and skulls.
        mapSpecialRenderers.put(TileEntityChest.class, new TileEntityChestRenderer());
        mapSpecialRenderers.put(TileEntityEnderChest.class, new TileEntityEnderChestRenderer());
        mapSpecialRenderers.put(TileEntityEnchantmentTable.class, new TileEntityEnchantmentTableRenderer());
        mapSpecialRenderers.put(TileEntityBanner.class, new TileEntityBannerRenderer());
        for (TileEntitySpecialRenderer<?> renderer : mapSpecialRenderers.values()) renderer.setRendererDispatcher(this);
    }

    public TileEntitySpecialRenderer getSpecialRendererByClass(Class<? extends TileEntity> teClass) {
        // Matches the exact class only, so a subclass gives null; the host's walks up the
        // superclasses and caches what it finds.
        return mapSpecialRenderers.get(teClass);
    }
}
