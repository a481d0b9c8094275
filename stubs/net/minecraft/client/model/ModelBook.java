// Stand-in for the Minecraft 1.8 host's model ModelBook (the host is not rebuilt); see README.
package net.minecraft.client.model;

public class ModelBook extends ModelBase {
    public ModelRenderer coverRight = new ModelRenderer(this);
    public ModelRenderer coverLeft = new ModelRenderer(this);
    public ModelRenderer pagesRight = new ModelRenderer(this);
    public ModelRenderer pagesLeft = new ModelRenderer(this);
    public ModelRenderer flippingPageRight = new ModelRenderer(this);
    public ModelRenderer flippingPageLeft = new ModelRenderer(this);
    public ModelRenderer bookSpine = new ModelRenderer(this);
}
