package sigma.evicted.utils;

import net.minecraft.block.Block;
import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.network.NetHandlerPlayClient;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.BlockPos;
import net.minecraft.util.ChatComponentText;

public final class Wrapper {
    private Wrapper() {
    }

    public static Minecraft getMinecraft() {
        return Minecraft.getMinecraft();
    }

    public static EntityPlayerSP getPlayer() {
        return getMinecraft().thePlayer;
    }

    public static NetHandlerPlayClient getNetHandler() {
        return getMinecraft().getNetHandler();
    }

    public static Block getBlock(BlockPos pos) {
        return getMinecraft().theWorld.getBlockState(pos).getBlock();
    }

    /**
     * Shown in the player's own chat only; nothing is sent.
     */
    public static void addChatMessage(String message) {
        getPlayer().addChatMessage(new ChatComponentText(message));
    }

    public static float getMushHealth(EntityPlayer player) {
        return player.getHealth();
    }
}
