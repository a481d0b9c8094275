/*
 * Builds constant expressions for the expression tests. f and b wrap a fixed float or boolean in
 * an object that reports its type and returns the same value on every eval, and floats wraps each
 * of several numbers with f.
 */
package net.elravan.expr;

/**
 * Named floats and booleans for the expression tests, as a resolver would give them.
 */
final class Var {
    private Var() {
    }

    static IExpressionFloat f(float value) {
        // Every call makes a new object, so an assertSame against the resolver passes only for the
        // instance stored in its map.
        return new IExpressionFloat() {
            public ExpressionType getExpressionType() {
                return ExpressionType.FLOAT;
            }

            public float eval() {
                return value;
            }
        };
    }

    static IExpressionBool b(boolean value) {
        return new IExpressionBool() {
            public ExpressionType getExpressionType() {
                return ExpressionType.BOOL;
            }

            public boolean eval() {
                return value;
            }
        };
    }

    /**
     * Called with no values, it returns an empty array for functions that take no arguments, such
     * as PI.
     */
    static IExpression[] floats(float... values) {
        IExpression[] args = new IExpression[values.length];
        for (int i = 0; i < values.length; i++) args[i] = f(values[i]);
        return args;
    }
}
