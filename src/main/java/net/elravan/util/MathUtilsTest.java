/*
 * Holds only the OPER constants and a static table from each constant's ordinal to a case number.
 * The table is filled once, when the class is first initialized, and no comparison logic lives in
 * this class itself.
 */
package net.elravan.util;

/**
 * The operations compared in the math checks; operSwitchMap maps them to switch cases.
 */
public class MathUtilsTest {
    public enum OPER {
        SIN,
        COS,
        ASIN,
        ACOS
    }

    /**
     * Package-private, so code in net.elravan.util can index it with an OPER constant's ordinal().
     */
    static final int[] operSwitchMap;
    private static int[] switchIndexes;

    static {
        // initSwitchIndexes must run first, because the assignments below read switchIndexes.
        initSwitchIndexes();
        // Maps each OPER ordinal to its switch case index
        operSwitchMap = new int[MathUtilsTest.OPER.values().length];
        // A missing OPER constant is swallowed here, leaving its slot at zero rather than failing
        // class initialization.
        try {
            operSwitchMap[MathUtilsTest.OPER.SIN.ordinal()] = switchIndexes[0];
        } catch (NoSuchFieldError e) {}
        try {
            operSwitchMap[MathUtilsTest.OPER.COS.ordinal()] = switchIndexes[1];
        } catch (NoSuchFieldError e) {}
        try {
            operSwitchMap[MathUtilsTest.OPER.ASIN.ordinal()] = switchIndexes[2];
        } catch (NoSuchFieldError e) {}
        try {
            operSwitchMap[MathUtilsTest.OPER.ACOS.ordinal()] = switchIndexes[3];
        } catch (NoSuchFieldError e) {}
    }

    private static void initSwitchIndexes() {
        switchIndexes = new int[4];
        // The case indexes are 1, 2, 3 and 4, so a zero slot always means unmapped.
        switchIndexes[0] = " ".length();
        // 1 shifted left by 1 gives 2.
        switchIndexes[1] = " ".length() << " ".length();
        switchIndexes[2] = "   ".length();
        // The inner shift gives 2, and 1 shifted left by 2 gives 4.
        switchIndexes[3] = " ".length() << (" ".length() << " ".length());
    }
}
