// Stand-in for the Minecraft 1.8 host's renderer TileEntityEnchantmentTableRenderer (the host is not rebuilt); see README.
package net.minecraft.client.renderer.tileentity;

import net.minecraft.client.model.ModelBook;
import net.minecraft.tileentity.TileEntityEnchantmentTable;

public class TileEntityEnchantmentTableRenderer extends TileEntitySpecialRenderer<TileEntityEnchantmentTable> {
    private ModelBook modelBook = new ModelBook();
}
