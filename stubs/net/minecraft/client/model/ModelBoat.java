// Stand-in for the Minecraft 1.8 host's model ModelBoat (the host is not rebuilt); see README.
package net.minecraft.client.model;

public class ModelBoat extends ModelBase {
    public ModelRenderer[] boatSides = newParts(5);
}
