// Stand-in for the Minecraft 1.8 host's model ModelWitch (the host is not rebuilt); see README.
package net.minecraft.client.model;

public class ModelWitch extends ModelVillager {
    private ModelRenderer mole = new ModelRenderer(this);
    private ModelRenderer hat = new ModelRenderer(this);

    public ModelWitch(float scale) {
        super(scale);
    }
}
