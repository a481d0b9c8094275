package sigma.evicted.module.impl.player;

import sigma.evicted.module.Module;
import sigma.evicted.module.ModuleCategory;
import sigma.evicted.module.ModuleInfo;

@ModuleInfo(label = "AntiAim", category = ModuleCategory.PLAYER)
public class AntiAim extends Module {}
