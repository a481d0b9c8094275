/*
 * Module that toggles its enabled state and marks itself hidden when constructed.
 * cancelGarbageCollection looks up the registered MemoryFix instance and reports whether it is
 * enabled.
 */
package sigma.evicted.module.impl.misc;

import sigma.evicted.module.Module;
import sigma.evicted.module.ModuleCategory;
import sigma.evicted.module.ModuleInfo;
import sigma.evicted.module.ModuleManager;

@ModuleInfo(label = "Memory Fix", category = ModuleCategory.MISCELLANEOUS)
public final class MemoryFix extends Module

{
    private static int[] intConstants;

    static {
        initIntConstants();
    }

    public MemoryFix() {
        this.toggle();
        // intConstants[0] is 1, so the module is always hidden.
        this.setHidden(MemoryFix.intConstants[0] != 0);
    }

    public static boolean cancelGarbageCollection() {
        return ModuleManager.getInstance(MemoryFix.class).isEnabled();
    }

    private static void initIntConstants() {
        MemoryFix.intConstants = new int[1];
        MemoryFix.intConstants[0] = " ".length();
    }
}
