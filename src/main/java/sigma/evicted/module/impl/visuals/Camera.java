package sigma.evicted.module.impl.visuals;

import sigma.evicted.module.Module;
import sigma.evicted.module.ModuleCategory;
import sigma.evicted.module.ModuleInfo;

@ModuleInfo(label = "Camera", category = ModuleCategory.VISUALS)
public class Camera extends Module {}
