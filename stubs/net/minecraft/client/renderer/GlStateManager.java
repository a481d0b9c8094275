// Stand-in for the Minecraft 1.8 host's GL state cache (the host is not rebuilt); see README.
package net.minecraft.client.renderer;

import org.lwjgl.opengl.GL11;

public class GlStateManager {
    /**
     * Calls GL every time, uncached.
     */
    public static void enableCull() {
        GL11.glEnable(GL11.GL_CULL_FACE);
    }
}
