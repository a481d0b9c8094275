/*
 * Builds one rule from a random entity properties file and then, for each entity, decides whether
 * the rule applies and which texture it gives. The constructor reads the numbered keys, isValid
 * checks the textures, matches tests an IRandomEntity against every condition that was set, and
 * getTextureLocation picks from the random id. A condition left null places no limit.
 */
package net.elravan;

import java.util.Properties;

import net.elravan.config.ConnectedParser;
import net.minecraft.src.Config;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.biome.BiomeGenBase;

/**
 * One numbered rule of a random entity properties file: the textures an entity may get
 * ("textures.N" or "skins.N": numbers of the base texture's variants, 1 being the base texture),
 * their weights ("weights.N"), and the biomes ("biomes.N"), heights ("heights.N") and name
 * ("name.N") an entity must have for the rule to apply.
 */
public class RandomEntityRule {
    private final int index;
    private ResourceLocation[] resourceLocations;
    private int[] weights;
    private String[] biomes;
    private int[] heights;
    private String name;

    public RandomEntityRule(Properties props, String pathProps, ResourceLocation baseResLoc, int index, String valueResources, ConnectedParser cp) {
        this.index = index;
        // valueResources "1-3" gives textures 1, 2 and 3, which are the base location and its
        // variants 2 and 3. An empty list leaves resourceLocations null, and isValid then rejects
        // the rule.
        int[] textures = cp.parseIntList(valueResources);
        if (textures.length > 0) {
            this.resourceLocations = new ResourceLocation[textures.length];
            for (int i = 0; i < textures.length; i++) {
                this.resourceLocations[i] = getVariant(baseResLoc, textures[i]);
            }
        }
        String weightsText = props.getProperty("weights." + index);
        if (weightsText != null) this.weights = cp.parseIntList(weightsText);
        String biomesText = props.getProperty("biomes." + index);
        // Lower-cased here so that matches only has to lower-case the biome side.
        if (biomesText != null) this.biomes = biomesText.trim().toLowerCase().split("\\s+");
        String heightsText = props.getProperty("heights." + index);
        if (heightsText != null) this.heights = cp.parseIntList(heightsText);
        this.name = props.getProperty("name." + index);
    }

    private static ResourceLocation getVariant(ResourceLocation base, int variant) {
        // Variant 1, and any number below it, is the base texture itself.
        if (variant <= 1) return base;
        String path = base.getResourcePath();
        int dot = path.lastIndexOf('.');
        // cow.png with variant 2 gives cow2.png; a path without a dot gets the number appended.
        String variantPath = dot < 0 ? path + variant : path.substring(0, dot) + variant + path.substring(dot);
        return new ResourceLocation(base.getResourceDomain(), variantPath);
    }

    public boolean isValid(String path) {
        if (resourceLocations == null) {
            Config.warn("No textures specified in rule " + index + ": " + path);
            return false;
        }
        // Dropping unequal weights keeps getTextureLocation's weight loop from indexing past
        // resourceLocations. The rule stays valid and picks textures uniformly instead.
        if (weights != null && weights.length != resourceLocations.length) {
            Config.warn("Number of weights does not match the number of textures in rule " + index + ": " + path);
            weights = null;
        }
        for (ResourceLocation location : resourceLocations) {
            if (!Config.hasResource(location)) {
                Config.warn("Texture not found: " + location.getResourcePath());
                return false;
            }
        }
        return true;
    }

    public boolean matches(IRandomEntity randomEntity) {
        if (name != null && !name.equals(randomEntity.getName())) return false;
        if (biomes != null) {
            BiomeGenBase biome = randomEntity.getSpawnBiome();
            // Spaces are removed and case is ignored, so "Extreme Hills" matches the entry
            // extremehills. A null spawn biome matches no entry, so the rule fails.
            String biomeName = biome == null ? null : biome.biomeName.replace(" ", "").toLowerCase();
            boolean found = false;
            for (String b : biomes) found |= b.replace(" ", "").equals(biomeName);
            if (!found) return false;
        }
        // Heights are compared exactly with the spawn Y; an entity without a spawn position passes
        // this test.
        if (heights != null && randomEntity.getSpawnPosition() != null) {
            int y = randomEntity.getSpawnPosition().getY();
            boolean found = false;
            for (int h : heights) found |= h == y;
            if (!found) return false;
        }
        return true;
    }

    /** The texture for the entity's random id, picked by weight when weights are given. */
    public ResourceLocation getTextureLocation(ResourceLocation loc, int randomId) {
        if (resourceLocations == null || resourceLocations.length == 0) return loc;
        // floorMod keeps the index in range for a negative id: floorMod(-1, 3) = 2.
        if (weights == null) return resourceLocations[Math.floorMod(randomId, resourceLocations.length)];
        int total = 0;
        for (int weight : weights) total += weight;
        // All-zero weights leave no range to pick from, so the first texture is used.
        if (total <= 0) return resourceLocations[0];
        // Weights 3 and 1 give a total of 4. Id 6 leaves r = 2, and 2 - 3 < 0 picks texture 0. Id
        // 7 leaves r = 3, 3 - 3 = 0 is not below zero, then 0 - 1 < 0 picks texture 1.
        int r = Math.floorMod(randomId, total);
        for (int i = 0; i < weights.length; i++) {
            r -= weights[i];
            if (r < 0) return resourceLocations[i];
        }
        return resourceLocations[resourceLocations.length - 1];
    }
}
