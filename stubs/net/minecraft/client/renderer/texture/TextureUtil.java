// Stand-in for the Minecraft 1.8 host's texture helpers (the host is not rebuilt); see README.
package net.minecraft.client.renderer.texture;

import org.lwjgl.opengl.GL11;

public class TextureUtil {
    public static void deleteTexture(int textureId) {
        // Calls GL directly; the host's goes through GlStateManager, which also clears the id from
        // its bound-texture state.
        GL11.glDeleteTextures(textureId);
    }
}
