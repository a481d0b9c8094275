// Stand-in for the Minecraft 1.8 host's biome (the host is not rebuilt); see README.
package net.minecraft.world.biome;

import java.util.LinkedHashMap;
import java.util.Map;

public class BiomeGenBase {
    public static final Map<String, BiomeGenBase> BIOME_ID_MAP = new LinkedHashMap<>();
    public static final BiomeGenBase plains = new BiomeGenBase(1, "Plains", 0.8F, 0.4F);

    public final int biomeID;
    public final String biomeName;
    public final float temperature;
    public final float rainfall;

    public BiomeGenBase(int id, String name, float temperature, float rainfall) {
        this.biomeID = id;
        this.biomeName = name;
        this.temperature = temperature;
        this.rainfall = rainfall;
        // Registered by name here; Minecraft fills this map from its ID-indexed list.
        BIOME_ID_MAP.put(name, this);
    }
}
