// Stand-in for the Minecraft 1.8 host's baked model type (the host is not rebuilt); see README.
package net.minecraft.client.resources.model;

public interface IBakedModel {
}
