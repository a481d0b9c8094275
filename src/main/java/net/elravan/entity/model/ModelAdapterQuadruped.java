/*
 * Maps the six part names of a ModelQuadruped to its fields; creating the model and its renderer
 * is left to subclasses.
 */
package net.elravan.entity.model;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelQuadruped;
import net.minecraft.client.model.ModelRenderer;

/**
 * The parts every four-legged model has: head, body and leg1 to leg4.
 */
public abstract class ModelAdapterQuadruped extends ModelAdapter {
    public ModelAdapterQuadruped(Class entityClass, String name, float shadowSize) {
        super(entityClass, name, shadowSize);
    }

    @Override
    public ModelRenderer getModelRenderer(ModelBase model, String modelPart) {
        // Any other model type yields null rather than a failed cast.
        if (!(model instanceof ModelQuadruped)) return null;
        ModelQuadruped quadruped = (ModelQuadruped) model;
        // A null modelPart throws NullPointerException from the string switch; an unknown name
        // returns null.
        switch (modelPart) {
            case "head": return quadruped.head;
            case "body": return quadruped.body;
            case "leg1": return quadruped.leg1;
            case "leg2": return quadruped.leg2;
            case "leg3": return quadruped.leg3;
            case "leg4": return quadruped.leg4;
            default: return null;
        }
    }

    @Override
    public String[] getModelRendererNames() {
        // Must list exactly the labels of the switch above, or a listed name would resolve to
        // null.
        return new String[]{"head", "body", "leg1", "leg2", "leg3", "leg4"};
    }
}
