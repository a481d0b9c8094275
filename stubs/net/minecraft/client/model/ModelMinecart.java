// Stand-in for the Minecraft 1.8 host's model ModelMinecart (the host is not rebuilt); see README.
package net.minecraft.client.model;

public class ModelMinecart extends ModelBase {
    public ModelRenderer[] sideModels = newParts(7);
}
