package sigma.evicted.event.impl;

import sigma.evicted.event.Event;

public final class KeyPressEvent implements Event
{
  private final int key;

  public int getKey()
  {
    return key;
  }

  public KeyPressEvent(int key)
  {
    this.key = key;
  }
}
