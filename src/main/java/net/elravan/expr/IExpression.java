/*
 * Root of the expression types; getExpressionType tells which typed eval applies.
 */
package net.elravan.expr;

public interface IExpression {
    ExpressionType getExpressionType();
}
