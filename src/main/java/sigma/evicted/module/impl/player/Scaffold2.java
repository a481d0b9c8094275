package sigma.evicted.module.impl.player;

import sigma.evicted.module.Module;
import sigma.evicted.module.ModuleCategory;
import sigma.evicted.module.ModuleInfo;

@ModuleInfo(label = "Scaffold2", category = ModuleCategory.PLAYER)
public class Scaffold2 extends Module {}
