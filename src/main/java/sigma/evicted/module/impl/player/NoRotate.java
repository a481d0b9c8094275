package sigma.evicted.module.impl.player;

import sigma.evicted.module.Module;
import sigma.evicted.module.ModuleCategory;
import sigma.evicted.module.ModuleInfo;

@ModuleInfo(label = "NoRotate", category = ModuleCategory.PLAYER)
public class NoRotate extends Module {}
