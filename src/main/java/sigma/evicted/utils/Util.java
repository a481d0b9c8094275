/*
 * Gives every implementing class the client's Minecraft singleton as the constant mc.
 */
package sigma.evicted.utils;

import net.minecraft.client.Minecraft;

public interface Util {
    Minecraft mc = Minecraft.getMinecraft();
}
