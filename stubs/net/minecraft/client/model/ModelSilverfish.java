// Stand-in for the Minecraft 1.8 host's model ModelSilverfish (the host is not rebuilt); see README.
package net.minecraft.client.model;

public class ModelSilverfish extends ModelBase {
    private ModelRenderer[] bodyParts = newParts(7);
    private ModelRenderer[] wingParts = newParts(3);
}
