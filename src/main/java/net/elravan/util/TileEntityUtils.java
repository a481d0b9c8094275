/*
 * Reads a tile entity's custom name through IWorldNameable. A tile entity without that interface,
 * or null, gives null because the instanceof check fails.
 */
package net.elravan.util;

import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.IWorldNameable;

public class TileEntityUtils {
    /** The custom name a tile entity was given, or null. */
    public static String getTileEntityName(TileEntity tileEntity) {
        if (!(tileEntity instanceof IWorldNameable)) return null;
        IWorldNameable nameable = (IWorldNameable) tileEntity;
        return nameable.hasCustomName() ? nameable.getName() : null;
    }
}
