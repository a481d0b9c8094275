// Stand-in for the Minecraft 1.8 host's block type (the host is not rebuilt); see README.
package net.minecraft.block;

import net.minecraft.block.state.IBlockState;

public class Block {
    public static final Block air = new Block("air");
    public static final Block stone = new Block("stone");

    private final String name;
    private final IBlockState defaultState = () -> this;

    public Block(String name) {
        this.name = name;
    }

    public IBlockState getDefaultState() {
        return defaultState;
    }

    @Override
    public String toString() {
        return "Block{minecraft:" + name + "}";
    }
}
