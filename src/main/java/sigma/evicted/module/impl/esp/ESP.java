package sigma.evicted.module.impl.esp;

import sigma.evicted.module.Module;
import sigma.evicted.module.ModuleCategory;
import sigma.evicted.module.ModuleInfo;

@ModuleInfo(label = "ESP", category = ModuleCategory.VISUALS)
public class ESP extends Module {}
