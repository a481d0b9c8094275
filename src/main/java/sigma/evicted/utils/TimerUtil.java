/*
 * Tracks the milliseconds since the last reset. The constructor and reset store the current time,
 * elapsed subtracts that time from now, and the two hasElapsed overloads compare the span strictly
 * against a threshold. One of these overloads can also restart the timer in the same call.
 */
package sigma.evicted.utils;

public final class TimerUtil {
      private long currentMs;
      private static int[] intConstants;

      static {
            initConstants();
         }

      public TimerUtil() {
            this.reset();
         }

      private static void initConstants() {
            intConstants = new int[2];
            intConstants[0] = " ".length();
            intConstants[1] = (0xE1 ^ 0xC0) & ~(0x57 ^ 0x76);
         }

      public boolean hasElapsed(long milliseconds, boolean reset) {
            // The span is tested before any reset, so the result reflects the time up to this call
            // and not the new start.
            int elapsed = this.elapsed() > milliseconds ? intConstants[0] : intConstants[1];
            if (reset) {
               this.reset();
            }

            // The in-time branch stores intConstants[0], whose low bit is one, so it yields true.
            return (elapsed & 1) != 0;
         }

      public boolean hasElapsed(long milliseconds) {
            return this.elapsed() > milliseconds ? (intConstants[0] & 1) != 0 : (intConstants[1] & 1) != 0;
         }

      public long elapsed() {
            return System.currentTimeMillis() - this.currentMs;
         }

      public long lastReset() {
            // The epoch-millisecond instant of the last reset or of construction.
            return this.currentMs;
         }

      public void reset() {
            this.currentMs = System.currentTimeMillis();
         }
   }
