/*
 * Binds a name to one float field of a ModelRenderer. Expressions read the field through eval, and
 * results are stored back through setValue. Both methods go to the live field on every call, so a
 * read always sees the latest write.
 */
package net.elravan.entity.model.anim;

import net.elravan.expr.ExpressionType;
import net.elravan.expr.IExpressionFloat;
import net.minecraft.client.model.ModelRenderer;

/**
 * One attribute of a model part, read and written as a float: "tx", "ty", "tz" for its rotation
 * point, "rx", "ry", "rz" for its rotation angles.
 */
public class ModelVariableFloat implements IExpressionFloat {
    private final String name;
    private final ModelRenderer modelRenderer;
    private final String attribute;

    public ModelVariableFloat(String name, ModelRenderer modelRenderer, String attribute) {
        this.name = name;
        this.modelRenderer = modelRenderer;
        this.attribute = attribute;
    }

    @Override
    public ExpressionType getExpressionType() {
        return ExpressionType.FLOAT;
    }

    @Override
    public float eval() {
        // The attribute is checked here, not in the constructor, so a bad one only fails when the
        // variable is first read or written.
        switch (attribute) {
            case "tx": return modelRenderer.rotationPointX;
            case "ty": return modelRenderer.rotationPointY;
            case "tz": return modelRenderer.rotationPointZ;
            case "rx": return modelRenderer.rotateAngleX;
            case "ry": return modelRenderer.rotateAngleY;
            case "rz": return modelRenderer.rotateAngleZ;
            // The message names the variable, not the attribute.
            default: throw new IllegalArgumentException("Unknown model variable: " + name);
        }
    }

    public void setValue(float value) {
        switch (attribute) {
            case "tx": modelRenderer.rotationPointX = value; break;
            case "ty": modelRenderer.rotationPointY = value; break;
            case "tz": modelRenderer.rotationPointZ = value; break;
            case "rx": modelRenderer.rotateAngleX = value; break;
            case "ry": modelRenderer.rotateAngleY = value; break;
            case "rz": modelRenderer.rotateAngleZ = value; break;
            default: throw new IllegalArgumentException("Unknown model variable: " + name);
        }
    }

    @Override
    public String toString() {
        // ExpressionParser's argument-type error messages print this name for the variable.
        return name;
    }
}
