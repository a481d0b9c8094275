// Stand-in for the Minecraft 1.8 host's model ModelMagmaCube (the host is not rebuilt); see README.
package net.minecraft.client.model;

public class ModelMagmaCube extends ModelBase {
    private ModelRenderer core = new ModelRenderer(this);
    private ModelRenderer[] segments = newParts(8);
}
