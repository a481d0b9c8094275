/*
 * Runs FunctionType constants directly on arrays of constant arguments built by Var, without the
 * parser. Float functions are read through evalFloat and boolean ones through evalBool, and a
 * boolean constant asked for a float throws IllegalStateException.
 */
package net.elravan.expr;

import static net.elravan.expr.Var.floats;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class FunctionTypeTest {
    @Test
    public void arithmeticFollowsTheSwitchMapCases() {
        assertEquals(5f, FunctionType.PLUS.evalFloat(floats(2, 3)), 0);
        assertEquals(-1f, FunctionType.MINUS.evalFloat(floats(2, 3)), 0);
        // MOD and FMOD differ on negative input. MOD(-1, 3) gives 2, which takes the sign of the
        // divisor. FMOD(-1, 3) gives -1, which takes the sign of the dividend, as Java's % does.
        assertEquals(2f, FunctionType.MOD.evalFloat(floats(-1, 3)), 1e-6);
        assertEquals(-1f, FunctionType.FMOD.evalFloat(floats(-1, 3)), 1e-6);
        assertEquals(-4f, FunctionType.NEG.evalFloat(floats(4)), 0);
        // PI takes no arguments and returns Math.PI narrowed to float.
        assertEquals((float) Math.PI, FunctionType.PI.evalFloat(floats()), 0);
        assertEquals(1f, FunctionType.MIN.evalFloat(floats(4, 1, 3)), 0);
        assertEquals(4f, FunctionType.MAX.evalFloat(floats(4, 1, 3)), 0);
        // CLAMP(5, 0, 2) limits 5 to the range 0 to 2, which gives 2.
        assertEquals(2f, FunctionType.CLAMP.evalFloat(floats(5, 0, 2)), 0);
        // FRAC(3.25) keeps only the part after the whole number, 0.25.
        assertEquals(0.25f, FunctionType.FRAC.evalFloat(floats(3.25f)), 1e-6);
        // SMOOTH with the arguments 7 and 1 is expected to give back 7 unchanged.
        assertEquals(7f, FunctionType.SMOOTH.evalFloat(floats(7, 1)), 0);
    }

    @Test
    public void ifPicksByItsCondition() {
        // IF takes a boolean first and then two floats. Replacing args[0] in place switches the
        // branch it picks.
        IExpression[] args = {Var.b(true), Var.f(1), Var.f(2)};
        assertEquals(1f, FunctionType.IF.evalFloat(args), 0);
        args[0] = Var.b(false);
        assertEquals(2f, FunctionType.IF.evalFloat(args), 0);
    }

    @Test
    public void comparisonsAndSetTests() {
        assertTrue(FunctionType.GREATER.evalBool(floats(2, 1)));
        // GREATER is strict, so equal values give false, while GREATER_OR_EQUAL gives true.
        assertFalse(FunctionType.GREATER.evalBool(floats(1, 1)));
        assertTrue(FunctionType.GREATER_OR_EQUAL.evalBool(floats(1, 1)));
        // BETWEEN(2, 1, 2) counts the upper bound as inside the range, and 3 falls outside it.
        assertTrue(FunctionType.BETWEEN.evalBool(floats(2, 1, 2)));
        assertFalse(FunctionType.BETWEEN.evalBool(floats(3, 1, 2)));
        // EQUALS takes a tolerance as its third argument: 1.05 is within 0.1 of 1, and 1.5 is not.
        assertTrue(FunctionType.EQUALS.evalBool(floats(1.05f, 1, 0.1f)));
        assertFalse(FunctionType.EQUALS.evalBool(floats(1.5f, 1, 0.1f)));
        // IN tests its first argument against all the arguments after it.
        assertTrue(FunctionType.IN.evalBool(floats(3, 1, 2, 3)));
        assertFalse(FunctionType.IN.evalBool(floats(4, 1, 2, 3)));
        assertFalse(FunctionType.AND.evalBool(new IExpression[]{Var.b(true), Var.b(false)}));
        assertTrue(FunctionType.OR.evalBool(new IExpression[]{Var.b(true), Var.b(false)}));
        assertTrue(FunctionType.NOT.evalBool(new IExpression[]{Var.b(false)}));
    }

    @Test(expected = IllegalStateException.class)
    public void aBooleanTypeHasNoFloatValue() {
        FunctionType.TRUE.evalFloat(floats());
    }
}
