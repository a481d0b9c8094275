package sigma.evicted.event.impl.entity;

import net.minecraft.entity.EntityLivingBase;

import sigma.evicted.event.Event;

public final class EntityHealthUpdateEvent implements Event
{
  private final EntityLivingBase entity;
  private final double damage;

  public EntityLivingBase getEntity()
  {
    return entity;
  }

  public double getDamage()
  {
    return damage;
  }

  public EntityHealthUpdateEvent(EntityLivingBase ent, double dmg)
  {
    entity = ent;
    damage = dmg;
  }
}
