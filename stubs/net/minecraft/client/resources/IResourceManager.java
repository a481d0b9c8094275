// Stand-in for the Minecraft 1.8 host's resource manager type (the host is not rebuilt); see README.
package net.minecraft.client.resources;

import java.io.IOException;

import net.minecraft.util.ResourceLocation;

public interface IResourceManager {
    /** Throws FileNotFoundException when no pack has it. */
    IResource getResource(ResourceLocation location) throws IOException;
}
