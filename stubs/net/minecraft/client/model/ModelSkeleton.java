// Stand-in for the Minecraft 1.8 host's model ModelSkeleton (the host is not rebuilt); see README.
package net.minecraft.client.model;

public class ModelSkeleton extends ModelBiped {
}
