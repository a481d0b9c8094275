// Stand-in for the Minecraft 1.8 host's texture base (the host is not rebuilt); see README.
package net.minecraft.client.renderer.texture;

import org.lwjgl.opengl.GL11;

public abstract class AbstractTexture implements ITextureObject {
    protected int glTextureId = -1;

    @Override
    public int getGlTextureId() {
        if (glTextureId == -1) glTextureId = GL11.glGenTextures();
        return glTextureId;
    }

    /** The texture the shaders use; the plain GL texture here. */
    public int getMultiTexID() {
        return getGlTextureId();
    }
}
