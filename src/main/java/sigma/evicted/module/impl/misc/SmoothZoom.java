package sigma.evicted.module.impl.misc;

import sigma.evicted.module.Module;
import sigma.evicted.module.ModuleCategory;
import sigma.evicted.module.ModuleInfo;

@ModuleInfo(label = "SmoothZoom", category = ModuleCategory.MISCELLANEOUS)
public class SmoothZoom extends Module {}
