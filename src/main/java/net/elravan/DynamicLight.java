/*
 * Wraps one Entity, which the constructor sets once and getEntity returns unchanged.
 */
package net.elravan;

import net.minecraft.entity.Entity;

/**
 * The light an entity gives off around it, kept in a DynamicLightsMap under the entity's id.
 */
public class DynamicLight {
    private final Entity entity;

    public DynamicLight(Entity entity) {
        this.entity = entity;
    }

    public Entity getEntity() {
        return entity;
    }
}
