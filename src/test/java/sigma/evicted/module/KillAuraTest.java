/*
 * Checks how the combat module picks a target: players are spawned at fixed x offsets from the own
 * player, position updates are posted through the game's bus, and the static target field is read.
 * That field and the world's player list outlive each test, so tearDown disables the module and
 * removes every player but the own one.
 */
package sigma.evicted.module;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.entity.player.EntityPlayer;

import org.junit.After;
import org.junit.Test;

import sigma.evicted.Game;
import sigma.evicted.event.impl.player.UpdatePositionEvent;
import sigma.evicted.module.impl.combat.KillAura;

public class KillAuraTest {
    private final KillAura aura = new KillAura();

    private static EntityPlayer playerAt(double x) {
        EntityPlayer player = new EntityPlayer(Game.MC.theWorld, new GameProfile(UUID.randomUUID(), "P" + x));
        player.setPosition(Game.MC.thePlayer.posX + x, Game.MC.thePlayer.posY, Game.MC.thePlayer.posZ);
        Game.MC.theWorld.spawnEntityInWorld(player);
        return player;
    }

    @After
    public void tearDown() {
        aura.setEnabled(false);
        Game.MC.theWorld.playerEntities.removeIf(p -> p != Game.MC.thePlayer);
    }

    @Test
    public void targetsTheNearestLivingPlayerInRangeWhileEnabled() {
        playerAt(3.5);
        EntityPlayer near = playerAt(2.0);
        // The dead player at 1.0 is nearer than the one at 2.0, so the expected choice of 2.0
        // shows that zero health rules a player out.
        EntityPlayer dead = playerAt(1.0);
        dead.setHealth(0.0F);
        playerAt(9.0);
        Game.post(new UpdatePositionEvent(true));
        assertNull(KillAura.target);
        aura.setEnabled(true);
        Game.post(new UpdatePositionEvent(true));
        assertSame(near, KillAura.target);
        aura.setEnabled(false);
        assertNull(KillAura.target);
    }

    @Test
    public void nobodyInRangeMeansNoTarget() {
        playerAt(9.0);
        assertNull(aura.getOptimalTarget());
    }
}
