// Stand-in for the Minecraft 1.8 host's model ModelSquid (the host is not rebuilt); see README.
package net.minecraft.client.model;

public class ModelSquid extends ModelBase {
    private ModelRenderer body = new ModelRenderer(this);
    private ModelRenderer[] tentacles = newParts(8);
}
