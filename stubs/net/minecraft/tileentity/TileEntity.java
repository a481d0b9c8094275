// Stand-in for the Minecraft 1.8 host's block entity (the host is not rebuilt); see README.
package net.minecraft.tileentity;

import net.minecraft.util.BlockPos;
import net.minecraft.world.World;

public class TileEntity {
    protected World worldObj;
    protected BlockPos pos = new BlockPos(0, 0, 0);
    private int blockMetadata;

    public World getWorld() {
        return worldObj;
    }

    public void setWorldObj(World world) {
        this.worldObj = world;
    }

    public BlockPos getPos() {
        return pos;
    }

    public void setPos(BlockPos pos) {
        this.pos = pos;
    }

    /**
     * Always 0 here; Minecraft's reads it from the world's block.
     */
    public int getBlockMetadata() {
        return blockMetadata;
    }
}
