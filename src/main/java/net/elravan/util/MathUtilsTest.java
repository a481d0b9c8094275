package net.elravan.util;

/**
 * The operations compared in the math checks; MathUtilsTest$1 maps them to switch cases.
 */
public class MathUtilsTest {
    public enum OPER {
        SIN,
        COS,
        ASIN,
        ACOS
    }
}
