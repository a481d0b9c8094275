/*
 * Sets up one client with a world and a spawned player, then calls start once and keeps whatever
 * it throws instead of letting class setup fail. post passes events through the client's bus, and
 * sent takes the packets the network manager has queued.
 */
package sigma.evicted;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.network.NetHandlerPlayClient;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.Packet;
import net.minecraft.util.Session;
import net.minecraft.world.World;

/**
 * The game as the host entry makes it, made once: Util.mc is read a single time. The client is
 * started once; its start stops at the first class that reads its strings from its file name.
 */
public final class Game {
    public static final Minecraft MC = new Minecraft(new Session("Tester", "0", "0", "legacy"));
    public static final NetworkManager NETWORK = new NetworkManager();
    public static final Throwable START_ERROR;

    static {
        MC.theWorld = new World();
        // The net handler is built on NETWORK, so the packets the player sends queue where sent()
        // can read them.
        MC.thePlayer = new EntityPlayerSP(MC.theWorld, new NetHandlerPlayClient(NETWORK, new GameProfile(UUID.randomUUID(), "Tester")));
        MC.theWorld.spawnEntityInWorld(MC.thePlayer);
        Throwable error = null;
        // Catching Throwable keeps Game usable when start fails. An error thrown out of a static
        // block would make Game unusable for every test.
        try {
            Evicted.getInstance().start();
        } catch (Throwable t) {
            error = t;
        }
        START_ERROR = error;
    }

    private Game() {
    }

    public static <E extends sigma.evicted.event.Event> E post(E event) {
        return Evicted.getInstance().getEventBus().post(event);
    }

    /**
     * Copies the queue and then clears it, so each call returns only the packets sent since the
     * previous call.
     */
    public static List<Packet<?>> sent() {
        List<Packet<?>> packets = new ArrayList<>(NETWORK.outboundPackets);
        NETWORK.outboundPackets.clear();
        return packets;
    }
}
