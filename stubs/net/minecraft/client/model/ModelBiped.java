// Stand-in for the Minecraft 1.8 host's model ModelBiped (the host is not rebuilt); see README.
package net.minecraft.client.model;

/**
 * There are no scale constructors or pose fields such as isSneak, unlike Minecraft.
 */
public class ModelBiped extends ModelBase {
    public ModelRenderer bipedHead = new ModelRenderer(this);
    public ModelRenderer bipedHeadwear = new ModelRenderer(this);
    public ModelRenderer bipedBody = new ModelRenderer(this);
    public ModelRenderer bipedRightArm = new ModelRenderer(this);
    public ModelRenderer bipedLeftArm = new ModelRenderer(this);
    public ModelRenderer bipedRightLeg = new ModelRenderer(this);
    public ModelRenderer bipedLeftLeg = new ModelRenderer(this);
}
