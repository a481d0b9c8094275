package sigma.evicted.event.impl.entity;

import net.minecraft.entity.EntityLivingBase;

import sigma.evicted.event.Event;

public class EntitySwingEvent implements Event
{
  private final int entityId;

  public int getEntityId()
  {
    return entityId;
  }

  public EntitySwingEvent(EntityLivingBase entity)
  {
    this.entityId = entity.getEntityId();
  }
}
