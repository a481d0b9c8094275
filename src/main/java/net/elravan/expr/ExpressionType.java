/*
 * The two result types; make matches arguments against them by equality.
 */
package net.elravan.expr;

public enum ExpressionType {
    FLOAT,
    BOOL
}
