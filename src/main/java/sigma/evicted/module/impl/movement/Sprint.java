package sigma.evicted.module.impl.movement;

import sigma.evicted.module.Module;
import sigma.evicted.module.ModuleCategory;
import sigma.evicted.module.ModuleInfo;

@ModuleInfo(label = "Sprint", category = ModuleCategory.MOVEMENT)
public class Sprint extends Module {}
