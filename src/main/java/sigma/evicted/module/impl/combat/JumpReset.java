package sigma.evicted.module.impl.combat;

import sigma.evicted.module.Module;
import sigma.evicted.module.ModuleCategory;
import sigma.evicted.module.ModuleInfo;

@ModuleInfo(label = "JumpReset", category = ModuleCategory.COMBAT)
public class JumpReset extends Module {
    public enum Mode {
        Tick, Hit
    }
}
