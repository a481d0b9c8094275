// Stand-in for the Minecraft 1.8 host's player entity (the host is not rebuilt); see README.
package net.minecraft.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.IChatComponent;
import net.minecraft.world.World;

public class EntityPlayer extends EntityLivingBase {
    public InventoryPlayer inventory = new InventoryPlayer();
    private final GameProfile gameProfile;

    public EntityPlayer(World worldIn, GameProfile gameProfile) {
        super(worldIn);
        this.gameProfile = gameProfile;
    }

    public GameProfile getGameProfile() {
        return gameProfile;
    }

    @Override
    public String getName() {
        return gameProfile.getName();
    }

    /**
     * Drops the message in this stub, whereas the host's client player shows it in the chat
     * window.
     */
    public void addChatMessage(IChatComponent component) {
    }
}
