// Stand-in for the Minecraft 1.8 host's entry point (the host is not rebuilt); see README.
// It does the host's part only: makes the game with a player, a world and a connection, starts
// the client, then hands each line typed on standard input to it as the chat screen does. What
// the client writes to chat, and the chat lines that go out to the (absent) server, are printed.
package net.minecraft.client.main;

import com.mojang.authlib.GameProfile;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.network.NetHandlerPlayClient;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.Packet;
import net.minecraft.network.play.client.C01PacketChatMessage;
import net.minecraft.util.Session;
import net.minecraft.world.World;

import sigma.evicted.Evicted;
import sigma.evicted.event.impl.player.SendMessageEvent;

public class Main {
    public static void main(String[] args) throws Exception {
        // The name here is the first bare argument; Minecraft's launcher reads it from a
        // --username option.
        String name = args.length > 0 ? args[0] : "Player";
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes("UTF-8"));
        Minecraft mc = new Minecraft(new Session(name, id.toString(), "0", "legacy"));
        NetworkManager networkManager = new NetworkManager();
        mc.theWorld = new World();
        mc.thePlayer = new EntityPlayerSP(mc.theWorld, new NetHandlerPlayClient(networkManager, new GameProfile(id, name)));
        mc.theWorld.spawnEntityInWorld(mc.thePlayer);

        System.out.println("Starting the client");
        Evicted.getInstance().start();
        System.out.println("Client started; type chat lines");

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        for (String line; (line = in.readLine()) != null; ) {
            // Lines are not trimmed here, so a line of spaces is sent; Minecraft's chat screen
            // trims and drops blank input.
            if (line.isEmpty()) continue;
            SendMessageEvent event = Evicted.getInstance().getEventBus().post(new SendMessageEvent(line));
            if (!event.isCancelled()) mc.thePlayer.sendChatMessage(line);
            for (Packet<?> packet; (packet = networkManager.outboundPackets.poll()) != null; ) {
                if (packet instanceof C01PacketChatMessage) {
                    System.out.println("[sent] " + ((C01PacketChatMessage) packet).getMessage());
                }
            }
        }
    }
}
