package sigma.evicted.event;

public final class EventBusPriorities
{
  public static final byte LOWEST, LOW, MEDIUM, HIGH, HIGHEST;

  private static int[] constants;

  static
  {
    initConstants();
    HIGH = (byte) constants[0];
    LOWEST = (byte) constants[1];
    LOW = (byte) constants[2];
    HIGHEST = (byte) constants[3];
    MEDIUM = (byte) constants[4];
  }

  private static void initConstants()
  {
    constants = new int[5];
    constants[0] = " ".length();
    constants[1] = " ".length() << (" ".length() << " ".length());
    constants[2] = "   ".length();
    constants[3] = (0xC5 ^ 0xC0) << (" ".length() << " ".length()) & ~((0x11 ^ 0x14) << (" ".length() << " ".length()));
    constants[4] = " ".length() << " ".length();
  }

  private EventBusPriorities()
  {
  }
}
