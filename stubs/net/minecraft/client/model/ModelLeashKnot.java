// Stand-in for the Minecraft 1.8 host's model ModelLeashKnot (the host is not rebuilt); see README.
package net.minecraft.client.model;

public class ModelLeashKnot extends ModelBase {
    public ModelRenderer field_110723_a = new ModelRenderer(this);
}
