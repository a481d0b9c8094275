// Stand-in for the Minecraft 1.8 host's entity use packet (the host is not rebuilt); see README.
package net.minecraft.network.play.client;

import net.minecraft.entity.Entity;
import net.minecraft.network.Packet;
import net.minecraft.network.play.INetHandlerPlayServer;
import net.minecraft.world.World;

public class C02PacketUseEntity implements Packet<INetHandlerPlayServer> {
    public enum Action {
        INTERACT,
        ATTACK,
        INTERACT_AT
    }

    private final int entityId;
    private final Action action;

    /**
     * Stores no hit vector; the host also has a constructor taking one for INTERACT_AT, and its
     * getter for it is absent here.
     */
    public C02PacketUseEntity(Entity entity, Action action) {
        this.entityId = entity.getEntityId();
        this.action = action;
    }

    public Action getAction() {
        return action;
    }

    public Entity getEntityFromWorld(World world) {
        return world.getEntityByID(entityId);
    }
}
