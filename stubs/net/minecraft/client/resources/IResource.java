// Stand-in for the Minecraft 1.8 host's resource type (the host is not rebuilt); see README.
package net.minecraft.client.resources;

import java.io.InputStream;

public interface IResource {
    InputStream getInputStream();
}
