// Stand-in for the Minecraft 1.8 host's model ModelGuardian (the host is not rebuilt); see README.
package net.minecraft.client.model;

public class ModelGuardian extends ModelBase {
    private ModelRenderer body = new ModelRenderer(this);
    private ModelRenderer eye = new ModelRenderer(this);
    private ModelRenderer[] spines = newParts(12);
    private ModelRenderer[] tail = newParts(3);
}
