/*
 * Pairs a block id with a metadata list, as built by ConnectedParser.parseMatchBlocks. Both
 * matches overloads require an equal id and leave the metadata test to Matches.metadata.
 */
package net.elravan.config;

import net.minecraft.block.state.BlockStateBase;

/**
 * A block id with the metadata values it matches; null metadatas match any.
 */
public class MatchBlock {
    private final int blockId;
    private final int[] metadatas;

    public MatchBlock(int blockId, int[] metadatas) {
        this.blockId = blockId;
        this.metadatas = metadatas;
    }

    public int getBlockId() {
        return blockId;
    }

    public boolean matches(BlockStateBase blockState) {
        return matches(blockState.getBlockId(), blockState.getMetadata());
    }

    public boolean matches(int id, int metadata) {
        return id == blockId && Matches.metadata(metadata, metadatas);
    }
}
