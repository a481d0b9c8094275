/*
 * Measures wall-clock time from a stored start instant. The constructor and reset record
 * System.currentTimeMillis into millis, getElapsedTime subtracts that start from the current time,
 * and finished compares the time since the start with a caller's delay. setMillis, or a direct
 * write to the public field, moves the start instant.
 */
package sigma.evicted.utils;

public class StopWatch {
      private static int[] intConstants;
      /**
       * Start instant in epoch milliseconds, which both getElapsedTime and finished measure from.
       */
      public long millis;

      public long getElapsedTime() {
            return System.currentTimeMillis() - this.millis;
         }

      private static void initConstants() {
            intConstants = new int[2];
            intConstants[0] = " ".length();
            intConstants[1] = (54 + 111 - 147 + 133 ^ (0x30 ^ 0x39) << (" ".length() << (" ".length() << " ".length()))) << (" ".length() << " ".length()) & ((25 + 134 - 140 + 174 ^ (2 ^ 0x61) << " ".length()) << (" ".length() << " ".length()) ^ -" ".length());
      }

      public boolean finished(long delay) {
            // When at least delay milliseconds have passed since millis, the result comes from the
            // low bit of intConstants[0], which is one, so it is true; for example, with millis at
            // 1000, a delay of 500 and a current time of 1500, the test 1500 - 500 >= 1000 holds.
            return System.currentTimeMillis() - delay >= this.millis ? (intConstants[0] & 1) != 0 : (intConstants[1] & 1) != 0;
         }

      public StopWatch() {
            this.reset();
         }

      public void setMillis(long millis) {
            this.millis = millis;
         }

      public void reset() {
            this.millis = System.currentTimeMillis();
         }

      static {
            initConstants();
         }
   }
