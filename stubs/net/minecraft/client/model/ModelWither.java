// Stand-in for the Minecraft 1.8 host's model ModelWither (the host is not rebuilt); see README.
package net.minecraft.client.model;

public class ModelWither extends ModelBase {
    private ModelRenderer[] bodyParts = newParts(3);
    private ModelRenderer[] heads = newParts(3);

    public ModelWither(float scale) {
    }
}
