// Stand-in for the Minecraft 1.8 host's model ModelSlime (the host is not rebuilt); see README.
package net.minecraft.client.model;

public class ModelSlime extends ModelBase {
    private ModelRenderer part0 = new ModelRenderer(this);
    private ModelRenderer part1 = new ModelRenderer(this);
    private ModelRenderer part2 = new ModelRenderer(this);
    private ModelRenderer part3 = new ModelRenderer(this);

    /**
     * Size is ignored; Minecraft adds face parts only when size > 0.
     */
    public ModelSlime(int size) {
    }
}
