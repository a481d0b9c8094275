package net.elravan;

import net.minecraft.util.BlockPos;
import net.minecraft.world.biome.BiomeGenBase;

/**
 * Exposes an entity's name, id, spawn position, spawn biome, current health and maximum health,
 * each as an accessor.
 */
public interface IRandomEntity
{
    /**
     * Get the entity name
     */
    public String getName();

    /**
     * Get the entity position when spawned
     */
    public BlockPos getSpawnPosition();

    /**
     * Get the entity ID
     */
    public int getId();

    /**
     * Get the biome at the spawn position
     */
    public BiomeGenBase getSpawnBiome();

    /**
     * Get the entity health
     */
    public int getHealth();

    /**
     * Get the entity max health
     */
    public int getMaxHealth();
}
