/*
 * Rate-limits named events: isActive keeps each name's last firing time in a shared map, locking
 * on that map, and answers from flags by whether the interval has passed.
 */
package net.elravan.util;

import java.util.HashMap;
import java.util.Map;

public class TimedEvent {
	private static Map<String, Long> mapEventTimes;
	private static int[] flags;

	/**
	 * A name's first call stores now, so it falls inside the window unless timeIntervalMs is zero
	 * or less.
	 */
	public static boolean isActive(String name, long timeIntervalMs) {
		synchronized (mapEventTimes) {
			long i = System.currentTimeMillis();
			Long olong = mapEventTimes.get(name);
			if (olong == null) {
				olong = new Long(i);
				mapEventTimes.put(name, olong);
			}

			long j = olong.longValue();
			if (i < j + timeIntervalMs) {
				return flags[0] != 0;
			} else {
				// Only an expired window is reset to now, e.g. interval 1000, stored 5000, now
				// 6200.
				mapEventTimes.put(name, new Long(i));
				return flags[1] != 0;
			}
		}
	}

    private static void initFlags() {
        TimedEvent.flags = new int[2];
        TimedEvent.flags[0] = "   ".length() << (0x2A ^ 0x67 ^ (0x43 ^ 0x4A) << "   ".length()) & ("   ".length() << ((0x2B ^ 0x16) << " ".length() ^ 50 + 0 - 46 + 123) ^ -" ".length());
        // Entry 1 is one, so an elapsed interval returns true.
        TimedEvent.flags[" ".length()] = " ".length();
    }

    static {
        initFlags();
        TimedEvent.mapEventTimes = new HashMap<String, Long>();
    }
}
