/*
 * Base for adapters that each cover one kind of entity model. A subclass creates the model, builds
 * a renderer for it with a given shadow size, and maps part names to the model's ModelRenderer
 * fields. getModelRendererNames and getModelRenderer together let callers walk the parts by name.
 */
package net.elravan.entity.model;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelRenderer;

/**
 * Lets custom entity models replace the parts of one host model: it makes the model and its
 * renderer, and finds a part by name.
 */
public abstract class ModelAdapter {
    private final Class entityClass;
    private final String name;
    private final float shadowSize;

    public ModelAdapter(Class entityClass, String name, float shadowSize) {
        this.entityClass = entityClass;
        this.name = name;
        this.shadowSize = shadowSize;
    }

    public abstract ModelBase makeModel();

    /** The part of the model with that name, or null. */
    public abstract ModelRenderer getModelRenderer(ModelBase model, String modelPart);

    public abstract String[] getModelRendererNames();

    public abstract IEntityRenderer makeEntityRender(ModelBase modelBase, float shadowSize);
}
