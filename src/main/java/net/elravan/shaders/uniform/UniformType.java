/*
 * Turns a uniform kind into its uniform class and pushes an expression's value into it.
 * updateUniform casts the expression to a float array and the uniform to the class that
 * makeShaderUniform returns, so both must come from the same constant.
 */
package net.elravan.shaders.uniform;

import net.elravan.expr.IExpression;
import net.elravan.expr.IExpressionFloatArray;

/**
 * The kinds of custom uniform: two floats, or two ints taken from the whole part of two floats.
 */
public enum UniformType {
    VEC2,
    IVEC2;

    public ShaderUniformBase makeShaderUniform(String name) {
        return this == VEC2 ? new ShaderUniform2f(name) : new ShaderUniform2i(name);
    }

    public void updateUniform(IExpression expression, ShaderUniformBase uniform) {
        float[] value = ((IExpressionFloatArray) expression).eval();
        // The array needs at least two elements. For IVEC2 the casts drop the fraction toward
        // zero, so 2.7 gives 2 and -2.7 gives -2.
        if (this == VEC2) {
            ((ShaderUniform2f) uniform).setValue(value[0], value[1]);
        } else {
            ((ShaderUniform2i) uniform).setValue((int) value[0], (int) value[1]);
        }
    }
}
