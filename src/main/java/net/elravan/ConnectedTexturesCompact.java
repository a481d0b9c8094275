/*
 * Builds dirSwitchMap, a table from each Dir ordinal to a switch case number, when the class is
 * initialised. initSwitchCaseValues first fills switchCaseValues, and then the static block copies
 * one value into dirSwitchMap for each Dir. As a result, the constant at ordinal n gets case n +
 * 1. The table is package-private, so other net.elravan code can switch on
 * dirSwitchMap[dir.ordinal()].
 */
package net.elravan;

/**
 * Compact connected textures: the eight neighbours of a block face, in the order that
 * dirSwitchMap maps to switch cases.
 */
public class ConnectedTexturesCompact {
    /**
     * The static block assigns case numbers by constant name, not by position, so UP keeps 1 and
     * UP_LEFT keeps 8 even if the constants are reordered.
     */
    public enum Dir {
        UP,
        UP_RIGHT,
        RIGHT,
        DOWN_RIGHT,
        DOWN,
        DOWN_LEFT,
        LEFT,
        UP_LEFT
    }

    /**
     * Holds the case numbers only; initSwitchCaseValues writes it and the static block is its only
     * reader.
     */
    private static int[] switchCaseValues;
    static final int[] dirSwitchMap;

    /**
     * Fills 1 to 8 in order, for example [4] = 0x71 ^ (29 << 2 = 116) = 5 and [6] = 0x6e ^ 0x69 =
     * 7.
     */
    private static void initSwitchCaseValues() {
        (switchCaseValues = new int[8])[0] = " ".length();
        switchCaseValues[1] = " ".length() << " ".length();
        switchCaseValues[2] = "   ".length();
        // 1 << (1 << 1) = 1 << 2 = 4.
        switchCaseValues[3] = " ".length() << (" ".length() << " ".length());
        switchCaseValues[4] = 0x24 ^ 0x55 ^ (0x66 ^ 0x7b) << (" ".length() << " ".length());
        switchCaseValues[5] = "   ".length() << " ".length();
        switchCaseValues[6] = 0x6e ^ 0x69;
        // 1 << 3 = 8, the last case.
        switchCaseValues[7] = " ".length() << "   ".length();
    }

    static {
        // This must run first because every entry below reads switchCaseValues.
        initSwitchCaseValues();
        // The array is sized from values() at runtime, so any unmapped constant stays 0 and
        // matches no case.
        dirSwitchMap = new int[ConnectedTexturesCompact.Dir.values().length];
        // NoSuchFieldError is swallowed so a Dir lacking this constant still loads, and its case
        // is never hit.
        try {
            dirSwitchMap[ConnectedTexturesCompact.Dir.UP.ordinal()] = switchCaseValues[0];
        } catch (NoSuchFieldError e) {}
        try {
            dirSwitchMap[ConnectedTexturesCompact.Dir.UP_RIGHT.ordinal()] = switchCaseValues[1];
        } catch (NoSuchFieldError e) {}
        try {
            dirSwitchMap[ConnectedTexturesCompact.Dir.RIGHT.ordinal()] = switchCaseValues[2];
        } catch (NoSuchFieldError e) {}
        try {
            dirSwitchMap[ConnectedTexturesCompact.Dir.DOWN_RIGHT.ordinal()] = switchCaseValues[3];
        } catch (NoSuchFieldError e) {}
        try {
            // DOWN, at ordinal 4, receives switchCaseValues[4] = 5.
            dirSwitchMap[ConnectedTexturesCompact.Dir.DOWN.ordinal()] = switchCaseValues[4];
        } catch (NoSuchFieldError e) {}
        try {
            dirSwitchMap[ConnectedTexturesCompact.Dir.DOWN_LEFT.ordinal()] = switchCaseValues[5];
        } catch (NoSuchFieldError e) {}
        try {
            dirSwitchMap[ConnectedTexturesCompact.Dir.LEFT.ordinal()] = switchCaseValues[6];
        } catch (NoSuchFieldError e) {}
        try {
            dirSwitchMap[ConnectedTexturesCompact.Dir.UP_LEFT.ordinal()] = switchCaseValues[7];
        } catch (NoSuchFieldError e) {}
    }
}
