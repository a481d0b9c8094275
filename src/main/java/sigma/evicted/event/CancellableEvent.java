package sigma.evicted.event;

public class CancellableEvent implements Event
{
  private boolean cancelled;
  private static int[] constants;

  public void setCancelled(){
    this.cancelled = constants[0] != 0;
  }
  public boolean isCancelled(){
    return this.cancelled;
  }
  public void setCancelled (boolean c)
  {
    this.cancelled = c;
  }

  static
  {
    initConstants();
  }

  private static void initConstants()
  {
    constants = new int[1];
    constants[0] = " ".length();
  }
}
