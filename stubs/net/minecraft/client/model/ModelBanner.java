// Stand-in for the Minecraft 1.8 host's model ModelBanner (the host is not rebuilt); see README.
package net.minecraft.client.model;

public class ModelBanner extends ModelBase {
    public ModelRenderer bannerSlate = new ModelRenderer(this);
    public ModelRenderer bannerStand = new ModelRenderer(this);
    public ModelRenderer bannerTop = new ModelRenderer(this);
}
