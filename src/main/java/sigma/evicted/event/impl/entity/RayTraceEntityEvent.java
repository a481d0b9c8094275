package sigma.evicted.event.impl.entity;

import sigma.evicted.event.Event;

public final class RayTraceEntityEvent implements Event
{
  private float borderMultiplier = 1.0F;
  private float reach = 3.0F;

  public float getBorderMultiplier()
  {
    return borderMultiplier;
  }

  public float getReach()
  {
    return reach;
  }

  public void setBorderMultiplier(float borderMultiplier)
  {
    this.borderMultiplier = borderMultiplier;
  }

  public void setReach(float reach)
  {
    this.reach = reach;
  }
}
