package sigma.evicted.module.impl.player;

import sigma.evicted.module.Module;
import sigma.evicted.module.ModuleCategory;
import sigma.evicted.module.ModuleInfo;

@ModuleInfo(label = "FakePlayer", category = ModuleCategory.PLAYER)
public class FakePlayer extends Module {}
