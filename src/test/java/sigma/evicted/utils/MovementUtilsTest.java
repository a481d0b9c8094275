/*
 * Checks void detection below a point by placing one stone block far beneath the own player and
 * setting it back to air afterwards, as the world is shared with other tests.
 */
package sigma.evicted.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import net.minecraft.block.Block;
import net.minecraft.util.BlockPos;

import org.junit.Test;

import sigma.evicted.Game;

public class MovementUtilsTest {
    @Test
    public void overVoidUnlessABlockLiesSomewhereBelow() {
        Game.MC.thePlayer.setPosition(100.5, 64, 100.5);
        assertTrue(MovementUtils.isOverVoid(100.5, 64, 100.5));
        Game.MC.theWorld.setBlockState(new BlockPos(100, 10, 100), Block.stone.getDefaultState());
        assertFalse(MovementUtils.isOverVoid(100.5, 64, 100.5));
        // Three blocks along x from the stone column nothing lies below, so the point counts as
        // over void again.
        assertTrue(MovementUtils.isOverVoid(103.5, 64, 100.5));
        Game.MC.theWorld.setBlockState(new BlockPos(100, 10, 100), Block.air.getDefaultState());
    }
}
