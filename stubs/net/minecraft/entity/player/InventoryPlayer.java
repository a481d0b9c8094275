// Stand-in for the Minecraft 1.8 host's player inventory (the host is not rebuilt); see README.
package net.minecraft.entity.player;

/**
 * Holds only the selected hotbar slot here, without the host's item arrays.
 */
public class InventoryPlayer {
    public int currentItem;
}
