/*
 * Wraps a boolean FunctionType and its type-checked arguments. eval calls evalBool every time, so
 * the result is recomputed on each call. toString prints the constant's enum name, for example
 * AND().
 */
package net.elravan.expr;

/**
 * Applies a boolean FunctionType to its argument expressions.
 */
public class FunctionBool implements IExpressionBool {
    private final FunctionType type;
    private final IExpression[] arguments;

    public FunctionBool(FunctionType type, IExpression[] arguments) {
        this.type = type;
        this.arguments = arguments;
    }

    @Override
    public ExpressionType getExpressionType() {
        return ExpressionType.BOOL;
    }

    @Override
    public boolean eval() {
        return this.type.evalBool(this.arguments);
    }

    @Override
    public String toString() {
        return this.type + "()";
    }
}
