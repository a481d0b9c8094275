// Stand-in for the Minecraft 1.8 host's block type (the host is not rebuilt); see README.
// Blocks are registered by id and name as they are made; only air and stone exist here.
package net.minecraft.block;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.block.state.BlockStateBase;
import net.minecraft.block.state.IBlockState;

public class Block {
    private static final Map<String, Block> REGISTRY = new HashMap<>();
    private static final Map<Block, Integer> IDS = new HashMap<>();

    public static final Block air = new Block(0, "air", false);
    public static final Block stone = new Block(1, "stone", true);

    private final String name;
    private final boolean opaque;
    private final IBlockState defaultState = new BlockStateBase() {
        @Override
        public Block getBlock() {
            return Block.this;
        }
    };

    public Block(int id, String name, boolean opaque) {
        this.name = name;
        this.opaque = opaque;
        REGISTRY.put("minecraft:" + name, this);
        IDS.put(this, id);
    }

    public static Block getBlockFromName(String name) {
        // The game also accepts a numeric id string and knows every vanilla block; this stub finds
        // only air and stone by name.
        return REGISTRY.get(name.contains(":") ? name : "minecraft:" + name);
    }

    public static int getIdFromBlock(Block block) {
        return IDS.getOrDefault(block, -1);
    }

    public IBlockState getDefaultState() {
        return defaultState;
    }

    public boolean isOpaqueCube() {
        return opaque;
    }

    @Override
    public String toString() {
        return "Block{minecraft:" + name + "}";
    }
}
