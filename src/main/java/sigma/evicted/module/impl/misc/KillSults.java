package sigma.evicted.module.impl.misc;

import sigma.evicted.module.Module;
import sigma.evicted.module.ModuleCategory;
import sigma.evicted.module.ModuleInfo;

@ModuleInfo(label = "KillSults", category = ModuleCategory.MISCELLANEOUS)
public class KillSults extends Module {}
