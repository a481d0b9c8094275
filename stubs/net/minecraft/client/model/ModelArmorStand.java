// Stand-in for the Minecraft 1.8 host's model ModelArmorStand (the host is not rebuilt); see README.
package net.minecraft.client.model;

public class ModelArmorStand extends ModelBiped {
    public ModelRenderer standRightSide = new ModelRenderer(this);
    public ModelRenderer standLeftSide = new ModelRenderer(this);
    public ModelRenderer standWaist = new ModelRenderer(this);
    public ModelRenderer standBase = new ModelRenderer(this);
}
