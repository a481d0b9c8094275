package sigma.evicted.module.impl.combat;

import sigma.evicted.module.Module;
import sigma.evicted.module.ModuleCategory;
import sigma.evicted.module.ModuleInfo;

@ModuleInfo(label = "JumpReset", category = ModuleCategory.COMBAT)
public class JumpReset extends Module {
    public enum Mode {
        Tick, Hit
    }

    private static int[] constants;
    static final int[] modeSwitchMap;

    static {
        initConstants();
        modeSwitchMap = new int[JumpReset.Mode.values().length];
        try {
            modeSwitchMap[JumpReset.Mode.Tick.ordinal()] = constants[0];
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            modeSwitchMap[JumpReset.Mode.Hit.ordinal()] = constants[1];
        }
        catch (NoSuchFieldError noSuchFieldError2) {}
    }

    private static void initConstants() {
        (constants = new int[2])[0] = " ".length();
        constants[1] = (" ".length() << " ".length());
    }
}
