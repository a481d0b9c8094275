// Stand-in for the Minecraft 1.8 host's vertex format (the host is not rebuilt); see README.
package net.minecraft.client.renderer.vertex;

public class VertexFormat {
}
