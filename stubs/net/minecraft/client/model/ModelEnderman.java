// Stand-in for the Minecraft 1.8 host's model ModelEnderman (the host is not rebuilt); see README.
package net.minecraft.client.model;

public class ModelEnderman extends ModelBiped {

    public ModelEnderman(float scale) {
    }
}
