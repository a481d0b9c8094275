/*
 * Checks the parser that turns block lists written in properties text into MatchBlock arrays, and
 * the Matches helpers that test a block id and its metadata against such an array. Unknown block
 * names are dropped from a list, and a list made only of unknown names gives null.
 */
package net.elravan.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import net.minecraft.block.Block;
import net.minecraft.block.state.BlockStateBase;

import org.junit.Test;

public class MatchesTest {
    private final ConnectedParser parser = new ConnectedParser("test");

    @Test
    public void parsedBlocksMatchByIdAndMetadata() {
        // Two space-separated entries: stone (id 1) limited to metadata 1 and the range 3-4, and
        // id 0 with no metadata limit.
        MatchBlock[] blocks = parser.parseMatchBlocks("minecraft:stone:1,3-4 0");
        assertEquals(2, blocks.length);
        assertTrue(Matches.block(1, 3, blocks));
        assertFalse(Matches.block(1, 2, blocks));
        assertTrue(Matches.block(0, 9, blocks));
        assertTrue(Matches.blockId(1, blocks));
        assertFalse(Matches.blockId(5, blocks));
        // A null array places no limit, so any block matches.
        assertTrue(Matches.block(5, 5, null));
        // Stone's default state has metadata 0, which is not in 1, 3 or 4, so it fails. Air is id
        // 0 and its entry has no metadata list, so it passes.
        assertFalse(Matches.block((BlockStateBase) Block.stone.getDefaultState(), blocks));
        assertTrue(Matches.block((BlockStateBase) Block.air.getDefaultState(), blocks));
    }

    @Test
    public void unknownBlocksAreLeftOut() {
        assertNull(parser.parseMatchBlocks("nothing_such"));
        assertEquals(1, parser.parseMatchBlocks("stone nothing_such").length);
    }

    @Test
    public void namesAndBasePathsOfPropertiesFiles() {
        assertEquals("cow", parser.parseName("textures/entity/cow.properties"));
        assertEquals("textures/entity", parser.parseBasePath("textures/entity/cow.properties"));
        // A path with no directory part gives an empty base path.
        assertEquals("", parser.parseBasePath("cow.properties"));
        assertTrue(Matches.metadata(2, new int[]{1, 2}));
        assertFalse(Matches.metadata(3, new int[]{1, 2}));
    }
}
