// Stand-in for the Minecraft 1.8 host's model ModelOcelot (the host is not rebuilt); see README.
package net.minecraft.client.model;

public class ModelOcelot extends ModelBase {
    private ModelRenderer part0 = new ModelRenderer(this);
    private ModelRenderer part1 = new ModelRenderer(this);
    private ModelRenderer part2 = new ModelRenderer(this);
    private ModelRenderer part3 = new ModelRenderer(this);
    private ModelRenderer part4 = new ModelRenderer(this);
    private ModelRenderer part5 = new ModelRenderer(this);
    private ModelRenderer part6 = new ModelRenderer(this);
    private ModelRenderer part7 = new ModelRenderer(this);
}
