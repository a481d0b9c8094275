package sigma.evicted.module.impl.combat;

import sigma.evicted.module.Module;
import sigma.evicted.module.ModuleCategory;
import sigma.evicted.module.ModuleInfo;

@ModuleInfo(label = "AutoClicker", category = ModuleCategory.COMBAT)
public class AutoClicker extends Module {}
