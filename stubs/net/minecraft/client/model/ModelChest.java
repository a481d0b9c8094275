// Stand-in for the Minecraft 1.8 host's model ModelChest (the host is not rebuilt); see README.
package net.minecraft.client.model;

public class ModelChest extends ModelBase {
    public ModelRenderer chestLid = new ModelRenderer(this);
    public ModelRenderer chestBelow = new ModelRenderer(this);
    public ModelRenderer chestKnob = new ModelRenderer(this);
}
