package sigma.evicted.module.impl.visuals;

import sigma.evicted.module.Module;
import sigma.evicted.module.ModuleCategory;
import sigma.evicted.module.ModuleInfo;

@ModuleInfo(label = "EnchantGlint", category = ModuleCategory.VISUALS)
public class EnchantGlint extends Module {}
