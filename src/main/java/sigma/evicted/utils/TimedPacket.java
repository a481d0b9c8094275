package sigma.evicted.utils;

import net.minecraft.network.Packet;

public class TimedPacket {
         private final long millis;
         private final Packet<?> packet;
         private final Cold time;

      /**
       * Keeps the given timestamp but leaves time null, so getCold and getTime return null.
       */
      public TimedPacket(Packet<?> packet, long millis) {
            this.packet = packet;
            this.millis = millis;
            this.time = null;
         }

      public Cold getCold() {
            return this.getTime();
         }

      /**
       * Stamps the current time and creates a fresh Cold.
       */
      public TimedPacket(Packet<?> packet) {
            this.packet = packet;
            this.time = new Cold();
            this.millis = System.currentTimeMillis();
         }

      public Cold getTime() {
            return this.time;
         }

      public long getMillis() {
            return this.millis;
         }

      public Packet<?> getPacket() {
            return this.packet;
         }
   }
