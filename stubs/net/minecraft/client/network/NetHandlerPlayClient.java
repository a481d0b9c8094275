// Stand-in for the Minecraft 1.8 host's play connection handler (the host is not rebuilt); see README.
// Packets received are queued for the host; there is no game to apply them to.
package net.minecraft.client.network;

import com.mojang.authlib.GameProfile;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.network.NetworkManager;
import net.minecraft.network.Packet;

public class NetHandlerPlayClient {
    public final Queue<Packet<?>> inboundPackets = new ConcurrentLinkedQueue<>();
    private final NetworkManager netManager;
    private final GameProfile profile;
    private final Map<UUID, NetworkPlayerInfo> playerInfoMap = new LinkedHashMap<>();

    /**
     * Minecraft's constructor also takes the game and the previous screen.
     */
    public NetHandlerPlayClient(NetworkManager networkManager, GameProfile profile) {
        this.netManager = networkManager;
        this.profile = profile;
        // Seeds the player's own entry; Minecraft fills this map only from player list packets.
        this.playerInfoMap.put(profile.getId(), new NetworkPlayerInfo(profile));
    }

    public GameProfile getGameProfile() {
        return profile;
    }

    public NetworkManager getNetworkManager() {
        return netManager;
    }

    public void addToSendQueue(Packet<?> packet) {
        netManager.sendPacket(packet);
    }

    public void sendPacket(Packet<?> packet) {
        netManager.sendPacket(packet);
    }

    public void addToReceiveQueue(Packet<?> packet) {
        inboundPackets.add(packet);
    }

    public Collection<NetworkPlayerInfo> getPlayerInfoMap() {
        return playerInfoMap.values();
    }
}
