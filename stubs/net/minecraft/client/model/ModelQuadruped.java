// Stand-in for the Minecraft 1.8 host's model ModelQuadruped (the host is not rebuilt); see README.
package net.minecraft.client.model;

/**
 * Minecraft's only constructor takes a leg height and a scale.
 */
public class ModelQuadruped extends ModelBase {
    public ModelRenderer head = new ModelRenderer(this);
    public ModelRenderer body = new ModelRenderer(this);
    public ModelRenderer leg1 = new ModelRenderer(this);
    public ModelRenderer leg2 = new ModelRenderer(this);
    public ModelRenderer leg3 = new ModelRenderer(this);
    public ModelRenderer leg4 = new ModelRenderer(this);
}
