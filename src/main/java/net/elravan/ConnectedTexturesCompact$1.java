package net.elravan;

/**
 * Maps each Dir ordinal to a case number 1 to 8 for switches over ConnectedTexturesCompact.Dir.
 */
class ConnectedTexturesCompact$1 {
    private static int[] switchCaseValues;
    static final int[] $SwitchMap$net$optifine$ConnectedTexturesCompact$Dir;
    
    /**
     * Fills 1 to 8 in order, for example [4] = 0x71 ^ (29 << 2 = 116) = 5 and [6] = 0x6e ^ 0x69 =
     * 7.
     */
    private static void initSwitchCaseValues() {
        (ConnectedTexturesCompact$1.switchCaseValues = new int[8])[0] = " ".length();
        ConnectedTexturesCompact$1.switchCaseValues[1] = " ".length() << " ".length();
        ConnectedTexturesCompact$1.switchCaseValues[2] = "   ".length();
        ConnectedTexturesCompact$1.switchCaseValues[3] = " ".length() << (" ".length() << " ".length());
        ConnectedTexturesCompact$1.switchCaseValues[4] = 0x24 ^ 0x55 ^ (0x66 ^ 0x7b) << (" ".length() << " ".length());
        ConnectedTexturesCompact$1.switchCaseValues[5] = "   ".length() << " ".length();
        ConnectedTexturesCompact$1.switchCaseValues[6] = 0x6e ^ 0x69;
        ConnectedTexturesCompact$1.switchCaseValues[7] = " ".length() << "   ".length();
    }
    
    static {
        // This must run first because every entry below reads switchCaseValues.
        initSwitchCaseValues();
        // The array is sized from values() at runtime, so any unmapped constant stays 0 and
        // matches no case.
        $SwitchMap$net$optifine$ConnectedTexturesCompact$Dir = new int[ConnectedTexturesCompact.Dir.values().length];
        // NoSuchFieldError is swallowed so a Dir lacking this constant still loads, and its case
        // is never hit.
        try {
            $SwitchMap$net$optifine$ConnectedTexturesCompact$Dir[ConnectedTexturesCompact.Dir.UP.ordinal()] = ConnectedTexturesCompact$1.switchCaseValues[0];
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$net$optifine$ConnectedTexturesCompact$Dir[ConnectedTexturesCompact.Dir.UP_RIGHT.ordinal()] = ConnectedTexturesCompact$1.switchCaseValues[1];
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$net$optifine$ConnectedTexturesCompact$Dir[ConnectedTexturesCompact.Dir.RIGHT.ordinal()] = ConnectedTexturesCompact$1.switchCaseValues[2];
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$net$optifine$ConnectedTexturesCompact$Dir[ConnectedTexturesCompact.Dir.DOWN_RIGHT.ordinal()] = ConnectedTexturesCompact$1.switchCaseValues[3];
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$net$optifine$ConnectedTexturesCompact$Dir[ConnectedTexturesCompact.Dir.DOWN.ordinal()] = ConnectedTexturesCompact$1.switchCaseValues[4];
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$net$optifine$ConnectedTexturesCompact$Dir[ConnectedTexturesCompact.Dir.DOWN_LEFT.ordinal()] = ConnectedTexturesCompact$1.switchCaseValues[5];
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$net$optifine$ConnectedTexturesCompact$Dir[ConnectedTexturesCompact.Dir.LEFT.ordinal()] = ConnectedTexturesCompact$1.switchCaseValues[6];
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$net$optifine$ConnectedTexturesCompact$Dir[ConnectedTexturesCompact.Dir.UP_LEFT.ordinal()] = ConnectedTexturesCompact$1.switchCaseValues[7];
        } catch (NoSuchFieldError e) {}
    }
}
