/*
 * An expression whose eval yields a single float value.
 */
package net.elravan.expr;

public interface IExpressionFloat extends IExpression {
    float eval();
}
