// Stand-in for the Minecraft 1.8 host's model base (the host is not rebuilt); see README.
package net.minecraft.client.model;

public class ModelBase {
    /**
     * newParts is not in Minecraft's ModelBase.
     */
    protected ModelRenderer[] newParts(int count) {
        ModelRenderer[] parts = new ModelRenderer[count];
        for (int i = 0; i < count; i++) parts[i] = new ModelRenderer(this);
        return parts;
    }
}
