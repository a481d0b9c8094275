/*
 * Declares only reset and extends nothing, so implementers add it beside an expression interface.
 */
package net.elravan.expr;

/**
 * An expression that keeps its value until reset.
 */
public interface IExpressionCached {
    void reset();
}
