// Stand-in for the Minecraft 1.8 host's own player (the host is not rebuilt); see README.
// Chat shown to the player is printed on standard output.
package net.minecraft.client.entity;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.network.NetHandlerPlayClient;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.network.play.client.C01PacketChatMessage;
import net.minecraft.util.IChatComponent;
import net.minecraft.util.MovementInput;
import net.minecraft.world.World;

public class EntityPlayerSP extends EntityPlayer {
    public final NetHandlerPlayClient sendQueue;
    public MovementInput movementInput = new MovementInput();

    public EntityPlayerSP(World worldIn, NetHandlerPlayClient netHandler) {
        super(worldIn, netHandler.getGameProfile());
        this.sendQueue = netHandler;
    }

    public void sendChatMessage(String message) {
        sendQueue.addToSendQueue(new C01PacketChatMessage(message));
    }

    @Override
    public void addChatMessage(IChatComponent component) {
        System.out.println(component.getUnformattedText());
    }
}
