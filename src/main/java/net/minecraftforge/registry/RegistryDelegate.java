/*
 * Gives a registry entry's ResourceLocation name and class type, and get returns its current
 * value.
 */
package net.minecraftforge.registry;

import net.minecraft.util.ResourceLocation;

public interface RegistryDelegate<T> {
    ResourceLocation name();
    Class<T> type();
    T get();
}
