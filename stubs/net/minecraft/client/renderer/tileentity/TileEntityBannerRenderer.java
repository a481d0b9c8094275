// Stand-in for the Minecraft 1.8 host's renderer TileEntityBannerRenderer (the host is not rebuilt); see README.
package net.minecraft.client.renderer.tileentity;

import net.minecraft.client.model.ModelBanner;
import net.minecraft.tileentity.TileEntityBanner;

public class TileEntityBannerRenderer extends TileEntitySpecialRenderer<TileEntityBanner> {
    private ModelBanner bannerModel = new ModelBanner();
}
