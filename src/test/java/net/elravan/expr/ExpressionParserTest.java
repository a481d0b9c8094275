/*
 * Checks the float expression parser against a resolver backed by a map that holds three names: x
 * = 2, y = 3 and flag = true. assertRejected expects parseFloat to throw a ParseException whose
 * message contains the given text, and it fails the test if parsing succeeds.
 */
package net.elravan.expr;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class ExpressionParserTest {
    private final Map<String, IExpression> names = new HashMap<>();
    /**
     * names::get resolves each identifier. An absent name gives null, which the parser reports as
     * "Unknown name".
     */
    private final ExpressionParser parser = new ExpressionParser(names::get);

    {
        names.put("x", Var.f(2));
        names.put("y", Var.f(3));
        names.put("flag", Var.b(true));
    }

    private void assertRejected(String text, String message) {
        try {
            parser.parseFloat(text);
            fail("parsed: " + text);
        } catch (ParseException e) {
            assertTrue(e.getMessage(), e.getMessage().contains(message));
        }
    }

    @Test
    public void aNameGivesTheResolversExpression() throws ParseException {
        // The parser returns the resolver's own object, not a copy, and spaces and nested
        // parentheses add no wrapper around it.
        assertSame(names.get("x"), parser.parseFloat("x"));
        assertSame(names.get("y"), parser.parseFloat(" ( (y) ) "));
    }

    @Test
    public void booleanResultsAreNotFloats() {
        // These expressions are well formed, but their results are boolean, so parseFloat still
        // refuses them.
        assertRejected("x > y && flag", "Not a float");
        assertRejected("!flag || x != y", "Not a float");
        assertRejected("between(x, y, y)", "Not a float");
    }

    @Test
    public void malformedTextIsRejected() {
        assertRejected("x +", "Unexpected end");
        assertRejected("(x", "Unexpected end");
        // Two operands with no operator between them fail at the second token.
        assertRejected("x y", "Unexpected: y");
        assertRejected("x $ y", "Invalid character");
        assertRejected("z", "Unknown name: z");
        assertRejected("foo(x)", "Unknown function");
    }

    @Test
    public void argumentsAreCheckedByCountAndType() {
        assertRejected("atan2(x)", "Too few arguments");
        assertRejected("between(x, y, y, y)", "Too many arguments");
        // Each operator checks its operand types: > needs floats and && needs booleans.
        assertRejected("flag > x", "must be FLOAT");
        assertRejected("x && flag", "must be BOOL");
        // vec2 is a known function, but its array result is refused where a float is needed.
        assertRejected("vec2(x, y)", "array");
    }
}
