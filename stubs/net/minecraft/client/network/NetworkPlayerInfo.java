// Stand-in for the Minecraft 1.8 host's tab list entry (the host is not rebuilt); see README.
package net.minecraft.client.network;

import com.mojang.authlib.GameProfile;

import net.minecraft.util.ResourceLocation;

public class NetworkPlayerInfo {
    private final GameProfile gameProfile;

    public NetworkPlayerInfo(GameProfile gameProfile) {
        this.gameProfile = gameProfile;
    }

    public GameProfile getGameProfile() {
        return gameProfile;
    }

    /**
     * Builds a path from the name; Minecraft returns the loaded or default skin.
     */
    public ResourceLocation getLocationSkin() {
        return new ResourceLocation("skins/" + gameProfile.getName());
    }
}
