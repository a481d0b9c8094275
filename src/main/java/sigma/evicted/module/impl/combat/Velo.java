package sigma.evicted.module.impl.combat;

import sigma.evicted.module.Module;
import sigma.evicted.module.ModuleCategory;
import sigma.evicted.module.ModuleInfo;

@ModuleInfo(label = "Velo", category = ModuleCategory.COMBAT)
public class Velo extends Module {
    public enum Mode {
        Reverse, Percentage, Mush, Mush2, Bounce
    }
}
