// Stand-in for the Minecraft 1.8 host's entity EntityMinecart (the host is not rebuilt); see README.
package net.minecraft.entity.item;

import net.minecraft.entity.Entity;
import net.minecraft.world.World;

/**
 * Concrete here; the host's EntityMinecart is abstract, so only its subclasses are created.
 */
public class EntityMinecart extends Entity {
    public EntityMinecart(World worldIn) {
        super(worldIn);
    }
}
