// Stand-in for the Minecraft 1.8 host's built-in resource pack (the host is not rebuilt): it reads
// assets/<domain>/<path> from the class path; see README.
package net.minecraft.client.resources;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import net.minecraft.util.ResourceLocation;

public class DefaultResourcePack implements IResourcePack {
    private static String path(ResourceLocation location) {
        return "/assets/" + location.getResourceDomain() + "/" + location.getResourcePath();
    }

    @Override
    public InputStream getInputStream(ResourceLocation location) throws IOException {
        // Only the class path is tried; on a miss, the host's pack also looks in the asset files
        // its constructor was given.
        InputStream in = DefaultResourcePack.class.getResourceAsStream(path(location));
        if (in == null) throw new FileNotFoundException(location.toString());
        return in;
    }

    @Override
    public boolean resourceExists(ResourceLocation location) {
        return DefaultResourcePack.class.getResource(path(location)) != null;
    }

    @Override
    public String getPackName() {
        return "Default";
    }
}
