// Stand-in for the Minecraft 1.8 host's model ModelHorse (the host is not rebuilt); see README.
package net.minecraft.client.model;

/**
 * Unlike Minecraft's, these parts get no boxes, texture offsets or rotation points.
 */
public class ModelHorse extends ModelBase {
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
    private ModelRenderer part12 = new ModelRenderer(this);
    private ModelRenderer part13 = new ModelRenderer(this);
    private ModelRenderer part14 = new ModelRenderer(this);
    private ModelRenderer part15 = new ModelRenderer(this);
    private ModelRenderer part16 = new ModelRenderer(this);
    private ModelRenderer part17 = new ModelRenderer(this);
    private ModelRenderer part18 = new ModelRenderer(this);
    private ModelRenderer part19 = new ModelRenderer(this);
    private ModelRenderer part20 = new ModelRenderer(this);
    private ModelRenderer part21 = new ModelRenderer(this);
    private ModelRenderer part22 = new ModelRenderer(this);
    private ModelRenderer part23 = new ModelRenderer(this);
    private ModelRenderer part24 = new ModelRenderer(this);
    private ModelRenderer part25 = new ModelRenderer(this);
    private ModelRenderer part26 = new ModelRenderer(this);
    private ModelRenderer part27 = new ModelRenderer(this);
    private ModelRenderer part28 = new ModelRenderer(this);
    private ModelRenderer part29 = new ModelRenderer(this);
    private ModelRenderer part30 = new ModelRenderer(this);
    private ModelRenderer part31 = new ModelRenderer(this);
    private ModelRenderer part32 = new ModelRenderer(this);
    private ModelRenderer part33 = new ModelRenderer(this);
    private ModelRenderer part34 = new ModelRenderer(this);
    private ModelRenderer part35 = new ModelRenderer(this);
    private ModelRenderer part36 = new ModelRenderer(this);
    private ModelRenderer part37 = new ModelRenderer(this);
    private ModelRenderer part38 = new ModelRenderer(this);
}
