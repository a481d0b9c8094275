// Stand-in for the Minecraft 1.8 host's model ModelGhast (the host is not rebuilt); see README.
package net.minecraft.client.model;

public class ModelGhast extends ModelBase {
    private ModelRenderer body = new ModelRenderer(this);
    private ModelRenderer[] tentacles = newParts(9);
}
