/*
 * Checks shader uniform parameters that read the current player and the player's biome. They read
 * the client in Game, so the GAME field makes Game set up its world and player before any test
 * runs.
 */
package net.elravan.shaders.uniform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import net.minecraft.client.entity.EntityPlayerSP;

import org.junit.Test;

import sigma.evicted.Game;

public class ShaderParametersTest {
    /** The game with its player and world, made once. */
    private static final Object GAME = Game.MC;

    @Test
    public void eachBooleanReadsItsOwnStateOfThePlayer() {
        // The player is shared with other tests, so sprinting is switched off again at the end of
        // this test.
        EntityPlayerSP player = Game.MC.thePlayer;
        player.onGround = true;
        player.setSprinting(false);
        assertTrue(ShaderParameterBool.IS_ON_GROUND.eval());
        assertFalse(ShaderParameterBool.IS_SPRINTING.eval());
        player.setSprinting(true);
        player.onGround = false;
        assertTrue(ShaderParameterBool.IS_SPRINTING.eval());
        assertFalse(ShaderParameterBool.IS_ON_GROUND.eval());
        assertTrue(ShaderParameterBool.IS_ALIVE.eval());
        // The parameter's name is its constant in lower case, with underscores kept.
        assertEquals("is_on_ground", ShaderParameterBool.IS_ON_GROUND.getName());
        player.setSprinting(false);
    }

    @Test
    public void theBiomeValuesAreThoseOfThePlayersBiome() {
        // The player stands in plains in the test world, so the asserts expect biome 1,
        // temperature 0.8 and rainfall 0.4.
        assertEquals(1f, ShaderParameterFloat.BIOME.eval(0, 0), 0);
        assertEquals(0.8f, ShaderParameterFloat.TEMPERATURE.eval(0, 0), 0);
        assertEquals(0.4f, ShaderParameterFloat.RAINFALL.eval(0, 0), 0);
    }
}
