// Stand-in for the Minecraft 1.8 host's model ModelRabbit (the host is not rebuilt); see README.
package net.minecraft.client.model;

public class ModelRabbit extends ModelBase {
    private ModelRenderer part0 = new ModelRenderer(this);
    private ModelRenderer part1 = new ModelRenderer(this);
    private ModelRenderer part2 = new ModelRenderer(this);
    private ModelRenderer part3 = new ModelRenderer(this);
    private ModelRenderer part4 = new ModelRenderer(this);
    private ModelRenderer part5 = new ModelRenderer(this);
    private ModelRenderer part6 = new ModelRenderer(this);
    private ModelRenderer part7 = new ModelRenderer(this);
    private ModelRenderer part8 = new ModelRenderer(this);
    private ModelRenderer part9 = new ModelRenderer(this);
    private ModelRenderer part10 = new ModelRenderer(this);
    private ModelRenderer part11 = new ModelRenderer(this);
}
