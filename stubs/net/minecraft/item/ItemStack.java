// Stand-in for the Minecraft 1.8 host's item stack (the host is not rebuilt); see README.
package net.minecraft.item;

/**
 * Carries no item, count or damage in this stub, unlike the host.
 */
public class ItemStack {
}
