/*
 * Checks that the sprint reset module, after an attack is sent, leaves the player sprinting on the
 * first tick and stops sprinting on the second. Before the hit, the target is given a nonzero
 * hurtTime and the own player is set sprinting and moving forward.
 */
package sigma.evicted.module;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.network.play.client.C02PacketUseEntity;

import org.junit.After;
import org.junit.Test;

import sigma.evicted.Game;
import sigma.evicted.event.impl.packet.PacketSendEvent;
import sigma.evicted.event.impl.world.TickEvent;
import sigma.evicted.module.impl.combat.SprintReset;

public class SprintResetTest {
    private final SprintReset module = new SprintReset();

    @After
    public void tearDown() {
        module.setEnabled(false);
        Game.MC.theWorld.playerEntities.removeIf(p -> p != Game.MC.thePlayer);
    }

    @Test
    public void stopsSprintingForOneTickOnTheSecondTickAfterAHit() {
        EntityPlayer target = new EntityPlayer(Game.MC.theWorld, new GameProfile(UUID.randomUUID(), "Target"));
        Game.MC.theWorld.spawnEntityInWorld(target);
        target.hurtTime = 10;
        Game.MC.thePlayer.setSprinting(true);
        Game.MC.thePlayer.movementInput.moveForward = 1.0F;
        module.setEnabled(true);
        // The hit reaches the module as an outgoing attack packet posted on the bus, not through a
        // real network send.
        Game.post(new PacketSendEvent(new C02PacketUseEntity(target, C02PacketUseEntity.Action.ATTACK)));
        Game.post(new TickEvent());
        assertTrue(Game.MC.thePlayer.isSprinting());
        Game.post(new TickEvent());
        assertFalse(Game.MC.thePlayer.isSprinting());
    }
}
