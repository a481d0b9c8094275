// Stand-in for the Minecraft 1.8 host's texture manager (the host is not rebuilt; nothing is drawn here); see README.
package net.minecraft.client.renderer.texture;

import net.minecraft.util.ResourceLocation;

public class TextureManager {
    /**
     * Does nothing here; the host's loads a texture that is not yet registered, then binds it.
     */
    public void bindTexture(ResourceLocation resource) {
    }
}
