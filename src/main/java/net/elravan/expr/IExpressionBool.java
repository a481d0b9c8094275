/*
 * An expression whose eval yields a boolean, as ShaderParameterBool's constants do.
 */
package net.elravan.expr;

public interface IExpressionBool extends IExpression {
    boolean eval();
}
