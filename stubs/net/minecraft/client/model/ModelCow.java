// Stand-in for the Minecraft 1.8 host's model ModelCow (the host is not rebuilt); see README.
package net.minecraft.client.model;

public class ModelCow extends ModelQuadruped {
}
