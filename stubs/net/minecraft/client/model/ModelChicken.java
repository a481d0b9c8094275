// Stand-in for the Minecraft 1.8 host's model ModelChicken (the host is not rebuilt); see README.
package net.minecraft.client.model;

public class ModelChicken extends ModelBase {
    public ModelRenderer head = new ModelRenderer(this);
    public ModelRenderer body = new ModelRenderer(this);
    public ModelRenderer rightLeg = new ModelRenderer(this);
    public ModelRenderer leftLeg = new ModelRenderer(this);
    public ModelRenderer rightWing = new ModelRenderer(this);
    public ModelRenderer leftWing = new ModelRenderer(this);
    public ModelRenderer bill = new ModelRenderer(this);
    public ModelRenderer chin = new ModelRenderer(this);
}
