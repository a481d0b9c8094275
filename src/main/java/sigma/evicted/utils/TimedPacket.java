package sigma.evicted.utils;

import net.minecraft.network.Packet;

public class TimedPacket {
         private final long millis;
         private final Packet<?> packet;
         private final StopWatch time;

      /**
       * Keeps the given timestamp but leaves time null, so getStopWatch and getTime return null.
       */
      public TimedPacket(Packet<?> packet, long millis) {
            this.packet = packet;
            this.millis = millis;
            this.time = null;
         }

      public StopWatch getStopWatch() {
            return this.getTime();
         }

      /**
       * Stamps the current time and starts a fresh StopWatch.
       */
      public TimedPacket(Packet<?> packet) {
            this.packet = packet;
            this.time = new StopWatch();
            this.millis = System.currentTimeMillis();
         }

      public StopWatch getTime() {
            return this.time;
         }

      public long getMillis() {
            return this.millis;
         }

      public Packet<?> getPacket() {
            return this.packet;
         }
   }
