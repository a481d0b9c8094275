// Stand-in for the Minecraft 1.8 host's model ModelWolf (the host is not rebuilt); see README.
package net.minecraft.client.model;

public class ModelWolf extends ModelBase {
    public ModelRenderer wolfHeadMain = new ModelRenderer(this);
    public ModelRenderer wolfBody = new ModelRenderer(this);
    public ModelRenderer wolfLeg1 = new ModelRenderer(this);
    public ModelRenderer wolfLeg2 = new ModelRenderer(this);
    public ModelRenderer wolfLeg3 = new ModelRenderer(this);
    public ModelRenderer wolfLeg4 = new ModelRenderer(this);
    private ModelRenderer wolfTail = new ModelRenderer(this);
    private ModelRenderer wolfMane = new ModelRenderer(this);
}
