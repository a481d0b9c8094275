// Stand-in for the Minecraft 1.8 host's model ModelSnowMan (the host is not rebuilt); see README.
package net.minecraft.client.model;

public class ModelSnowMan extends ModelBase {
    public ModelRenderer body = new ModelRenderer(this);
    public ModelRenderer bottomBody = new ModelRenderer(this);
    public ModelRenderer head = new ModelRenderer(this);
    public ModelRenderer rightHand = new ModelRenderer(this);
    public ModelRenderer leftHand = new ModelRenderer(this);
}
