/*
 * Checks how random textures are picked for tile entities and how the dynamic light map keeps its
 * value list up to date. The helper at() places a new tile entity at the given coordinates in a
 * new world and wraps it in a RandomTileEntity, so a test can build as many separate positions as
 * it needs. Rules are built from a Properties object whose keys end in the rule's index, such as
 * "weights.1" for rule 1.
 */
package net.elravan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Properties;

import net.elravan.config.ConnectedParser;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.BlockPos;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;
import net.minecraft.world.biome.BiomeGenBase;

import org.junit.Test;

public class RandomEntitiesTest {
    /**
     * Every call makes its own world and tile entity, so two wrappers at the same coordinates
     * share only their position.
     */
    private static RandomTileEntity at(int x, int y, int z) {
        TileEntity tileEntity = new TileEntity();
        tileEntity.setWorldObj(new World());
        tileEntity.setPos(new BlockPos(x, y, z));
        RandomTileEntity random = new RandomTileEntity();
        random.setTileEntity(tileEntity);
        return random;
    }

    @Test
    public void aTileEntitysIdComesFromItsPlaceAndStaysTheSame() {
        RandomTileEntity entity = at(10, 64, -3);
        // Two separate wrappers at (10, 64, -3) must give the same id, and a move of one block in
        // x must change it, so the id depends on the position alone.
        assertEquals(entity.getId(), at(10, 64, -3).getId());
        assertNotEquals(entity.getId(), at(11, 64, -3).getId());
        assertNull(entity.getName());
        // A fresh World reports plains as the biome, and the spawn position keeps the block's y of
        // 64.
        assertSame(BiomeGenBase.plains, entity.getSpawnBiome());
        assertEquals(64, entity.getSpawnPosition().getY());
        assertEquals(-1, entity.getHealth());
    }

    @Test
    public void aRulePicksItsTexturesByIdAndWeight() {
        Properties props = new Properties();
        props.setProperty("weights.1", "1 3");
        ResourceLocation base = new ResourceLocation("textures/entity/chest/normal.png");
        // Rule 1 lists textures 1 and 3 with weights 1 and 3. The asserts below pin which texture
        // each id gets: ids 0 and 4 keep the base texture, and ids 1, 3 and -1 give normal3.png.
        RandomEntityRule rule = new RandomEntityRule(props, "random.properties", base, 1, "1 3", new ConnectedParser("test"));
        // assertSame requires the base object itself back, not an equal copy.
        assertSame(base, rule.getTextureLocation(base, 0));
        ResourceLocation third = new ResourceLocation("textures/entity/chest/normal3.png");
        assertEquals(third, rule.getTextureLocation(base, 1));
        assertEquals(third, rule.getTextureLocation(base, 3));
        assertSame(base, rule.getTextureLocation(base, 4));
        // A negative id still picks a listed texture instead of failing.
        assertEquals(third, rule.getTextureLocation(base, -1));
    }

    @Test
    public void aRuleMatchesOnlyItsBiomesAndHeights() {
        Properties props = new Properties();
        props.setProperty("biomes.2", "Plains Desert");
        props.setProperty("heights.2", "60-70");
        ResourceLocation base = new ResourceLocation("textures/entity/chest/normal.png");
        // Rule 2 reads biomes.2 and heights.2. A plains block at y 64 lies inside 60-70 and
        // matches, and the same block at y 80 does not.
        RandomEntityRule rule = new RandomEntityRule(props, "random.properties", base, 2, "2", new ConnectedParser("test"));
        assertTrue(rule.matches(at(0, 64, 0)));
        assertFalse(rule.matches(at(0, 80, 0)));
        // Rule 3 reads biomes.3, which names only desert, so the plains block at y 64 no longer
        // matches.
        props.setProperty("biomes.3", "desert");
        assertFalse(new RandomEntityRule(props, "random.properties", base, 3, "2", new ConnectedParser("test")).matches(at(0, 64, 0)));
    }

    @Test
    public void dynamicLightsAreListedAfterEachChange() {
        DynamicLightsMap map = new DynamicLightsMap();
        DynamicLight light = new DynamicLight(null);
        assertNull(map.put(1, light));
        assertEquals(1, map.valueList().size());
        // Putting a second light under key 1 returns the light it replaced and keeps a single
        // entry.
        assertSame(light, map.put(1, new DynamicLight(null)));
        // Removing a key that is not present returns null and leaves the map as it was.
        assertNull(map.remove(2));
        map.remove(1);
        assertTrue(map.valueList().isEmpty());
        map.put(3, light);
        // clear must empty the value list as well as the map; a list left stale would fail the
        // last assert.
        map.clear();
        assertEquals(0, map.size());
        assertTrue(map.valueList().isEmpty());
    }
}
