// Stand-in for the Minecraft 1.8 host's model ModelEnderCrystal (the host is not rebuilt); see README.
package net.minecraft.client.model;

public class ModelEnderCrystal extends ModelBase {
    private ModelRenderer part0 = new ModelRenderer(this);
    private ModelRenderer part1 = new ModelRenderer(this);
    private ModelRenderer part2 = new ModelRenderer(this);

    /**
     * renderBase is ignored; Minecraft adds the base only when it is true.
     */
    public ModelEnderCrystal(float scale, boolean renderBase) {
    }
}
