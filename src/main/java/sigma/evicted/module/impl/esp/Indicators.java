package sigma.evicted.module.impl.esp;

import sigma.evicted.module.Module;
import sigma.evicted.module.ModuleCategory;
import sigma.evicted.module.ModuleInfo;

@ModuleInfo(label = "Indicators", category = ModuleCategory.VISUALS)
public class Indicators extends Module {
    public enum ArrowsShape {
        ARROW, ISOSCELES, EQUILATERAL
    }
}
