// Stand-in for the Minecraft 1.8 host's renderer TileEntityEnderChestRenderer (the host is not rebuilt); see README.
package net.minecraft.client.renderer.tileentity;

import net.minecraft.client.model.ModelChest;
import net.minecraft.tileentity.TileEntityEnderChest;

public class TileEntityEnderChestRenderer extends TileEntitySpecialRenderer<TileEntityEnderChest> {
    private ModelChest modelChest = new ModelChest();
}
