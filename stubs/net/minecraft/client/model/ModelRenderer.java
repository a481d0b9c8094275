// Stand-in for the Minecraft 1.8 host's model part (the host is not rebuilt; nothing is drawn); see README.
package net.minecraft.client.model;

public class ModelRenderer {
    public float rotationPointX;
    public float rotationPointY;
    public float rotationPointZ;
    public float rotateAngleX;
    public float rotateAngleY;
    public float rotateAngleZ;
    public boolean showModel = true;
    private final ModelBase model;

    /**
     * The part is not added to the model's boxList, unlike Minecraft.
     */
    public ModelRenderer(ModelBase model) {
        this.model = model;
    }
}
