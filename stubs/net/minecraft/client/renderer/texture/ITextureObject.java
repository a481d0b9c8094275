// Stand-in for the Minecraft 1.8 host's texture type (the host is not rebuilt); see README.
package net.minecraft.client.renderer.texture;

import java.io.IOException;

import net.minecraft.client.resources.IResourceManager;

public interface ITextureObject {
    void loadTexture(IResourceManager resourceManager) throws IOException;

    int getGlTextureId();
}
