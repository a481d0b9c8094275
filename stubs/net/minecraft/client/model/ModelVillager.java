// Stand-in for the Minecraft 1.8 host's model ModelVillager (the host is not rebuilt); see README.
package net.minecraft.client.model;

public class ModelVillager extends ModelBase {
    public ModelRenderer villagerHead = new ModelRenderer(this);
    public ModelRenderer villagerBody = new ModelRenderer(this);
    public ModelRenderer villagerArms = new ModelRenderer(this);
    public ModelRenderer rightVillagerLeg = new ModelRenderer(this);
    public ModelRenderer leftVillagerLeg = new ModelRenderer(this);
    public ModelRenderer villagerNose = new ModelRenderer(this);

    /**
     * The scale is ignored; Minecraft inflates the boxes by it.
     */
    public ModelVillager(float scale) {
    }
}
