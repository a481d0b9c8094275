// Stand-in for the Minecraft 1.8 host's model ModelBlaze (the host is not rebuilt); see README.
package net.minecraft.client.model;

public class ModelBlaze extends ModelBase {
    private ModelRenderer blazeHead = new ModelRenderer(this);
    private ModelRenderer[] blazeSticks = newParts(12);
}
