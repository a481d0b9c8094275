/*
 * Holds the block layer properties. With nothing assigning the field here, callers must allow for
 * null from the getter.
 */
package net.elravan.shaders;

import net.elravan.util.PropertiesOrdered;

/**
 * The block aliases of the loaded shader pack. No shader pack is loaded by this client, so there
 * are no block layer properties.
 */
public class BlockAliases {
    private static PropertiesOrdered blockLayerPropertes = null;

    public static PropertiesOrdered getBlockLayerPropertes() {
        return blockLayerPropertes;
    }
}
