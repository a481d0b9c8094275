// Stand-in for the Minecraft 1.8 host's block entity TileEntityEnderChest (the host is not rebuilt); see README.
package net.minecraft.tileentity;

/**
 * Adds no members to TileEntity, unlike Minecraft's class.
 */
public class TileEntityEnderChest extends TileEntity {
}
