// Stand-in for the Minecraft 1.8 host's model ModelLargeChest (the host is not rebuilt); see README.
package net.minecraft.client.model;

public class ModelLargeChest extends ModelChest {
}
