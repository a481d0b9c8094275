/*
 * An expression whose eval yields several floats at once, as one array.
 */
package net.elravan.expr;

public interface IExpressionFloatArray extends IExpression {
    float[] eval();
}
