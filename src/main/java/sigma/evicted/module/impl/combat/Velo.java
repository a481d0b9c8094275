package sigma.evicted.module.impl.combat;

import sigma.evicted.module.Module;
import sigma.evicted.module.ModuleCategory;
import sigma.evicted.module.ModuleInfo;

@ModuleInfo(label = "Velo", category = ModuleCategory.COMBAT)
public class Velo extends Module {
    public enum Mode {
        Reverse, Percentage, Mush, Mush2, Bounce
    }

    private static int[] constants;
    static final int[] modeSwitchMap;

    static {
        initConstants();
        modeSwitchMap = new int[Velo.Mode.values().length];
        try {
            modeSwitchMap[Velo.Mode.Reverse.ordinal()] = constants[0];
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            modeSwitchMap[Velo.Mode.Percentage.ordinal()] = constants[1];
        }
        catch (NoSuchFieldError noSuchFieldError2) {}
        try {
            modeSwitchMap[Velo.Mode.Mush.ordinal()] = constants[2];
        }
        catch (NoSuchFieldError noSuchFieldError3) {}
        try {
            modeSwitchMap[Velo.Mode.Mush2.ordinal()] = constants[3];
        }
        catch (NoSuchFieldError noSuchFieldError4) {}
        try {
            modeSwitchMap[Velo.Mode.Bounce.ordinal()] = constants[4];
        }
        catch (NoSuchFieldError noSuchFieldError5) {}
    }

    private static void initConstants() {
        (constants = new int[5])[0] = " ".length();
        constants[1] = (" ".length() << " ".length());
        constants[2] = "   ".length();
        constants[3] = (" ".length() << (" ".length() << " ".length()));
        constants[4] = (0x9E ^ 0x9B);
    }
}
