// Stand-in for the Minecraft 1.8 host's model ModelSpider (the host is not rebuilt); see README.
package net.minecraft.client.model;

public class ModelSpider extends ModelBase {
    public ModelRenderer spiderHead = new ModelRenderer(this);
    public ModelRenderer spiderNeck = new ModelRenderer(this);
    public ModelRenderer spiderBody = new ModelRenderer(this);
    public ModelRenderer spiderLeg1 = new ModelRenderer(this);
    public ModelRenderer spiderLeg2 = new ModelRenderer(this);
    public ModelRenderer spiderLeg3 = new ModelRenderer(this);
    public ModelRenderer spiderLeg4 = new ModelRenderer(this);
    public ModelRenderer spiderLeg5 = new ModelRenderer(this);
    public ModelRenderer spiderLeg6 = new ModelRenderer(this);
    public ModelRenderer spiderLeg7 = new ModelRenderer(this);
    public ModelRenderer spiderLeg8 = new ModelRenderer(this);
}
