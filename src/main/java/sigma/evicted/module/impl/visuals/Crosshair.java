package sigma.evicted.module.impl.visuals;

import sigma.evicted.module.Module;
import sigma.evicted.module.ModuleCategory;
import sigma.evicted.module.ModuleInfo;

@ModuleInfo(label = "Crosshair", category = ModuleCategory.VISUALS)
public class Crosshair extends Module {}
