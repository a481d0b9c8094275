package sigma.evicted.module.impl.movement;

import sigma.evicted.module.Module;
import sigma.evicted.module.ModuleCategory;
import sigma.evicted.module.ModuleInfo;

@ModuleInfo(label = "Speed", category = ModuleCategory.MOVEMENT)
public class Speed extends Module {}
