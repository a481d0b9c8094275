/*
 * A single-method lookup, so a lambda or a map lookup can serve as the resolver.
 */
package net.elravan.expr;

/**
 * Gives the expression a name stands for in an expression text, or null if it is unknown.
 */
public interface IExpressionResolver {
    IExpression getExpression(String name);
}
