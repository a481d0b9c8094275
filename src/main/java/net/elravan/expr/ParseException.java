/*
 * A checked exception that carries only a message, so callers must catch or declare it.
 */
package net.elravan.expr;

public class ParseException extends Exception {
    public ParseException(String message) {
        super(message);
    }
}
