// Stand-in for the Minecraft 1.8 host's block state type (the host is not rebuilt); see README.
package net.minecraft.block.state;

import net.minecraft.block.Block;

/**
 * The game's interface also declares property access such as getValue and withProperty; here only
 * getBlock exists.
 */
public interface IBlockState {
    Block getBlock();
}
