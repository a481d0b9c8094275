// Stand-in for the Minecraft 1.8 host's block state base (the host is not rebuilt); see README.
package net.minecraft.block.state;

import net.minecraft.block.Block;

public abstract class BlockStateBase implements IBlockState {
    public int getBlockId() {
        return Block.getIdFromBlock(getBlock());
    }

    public int getMetadata() {
        return 0;
    }
}
