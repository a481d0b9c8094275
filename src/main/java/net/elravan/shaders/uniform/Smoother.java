/*
 * Keeps, for each id, the last smoothed value and the time of that update in one static map shared
 * by all callers. getNextId hands out ids so that callers do not share a state by accident. The
 * first call for an id stores its input and returns it unchanged.
 */
package net.elravan.shaders.uniform;

import java.util.HashMap;
import java.util.Map;

/**
 * Smooths values over time, one smoothed value for each id. A value moves towards its input
 * exponentially: after timeFadeUpSec (rising) or timeFadeDownSec (falling) it has covered about
 * 63% of the way. A fade time of 0 follows the input at once.
 */
public class Smoother {
    private static final Map<Integer, double[]> mapSmoothValues = new HashMap<>();
    private static int nextId = 0;

    public static synchronized int getNextId() {
        return nextId++;
    }

    public static float getSmoothValue(int id, float value, float timeFadeUpSec, float timeFadeDownSec) {
        return getSmoothValue(id, value, timeFadeUpSec, timeFadeDownSec, System.currentTimeMillis());
    }

    static float getSmoothValue(int id, float value, float timeFadeUpSec, float timeFadeDownSec, long timeMs) {
        synchronized (mapSmoothValues) {
            double[] state = mapSmoothValues.get(id);
            if (state == null) {
                // state[0] is the smoothed value and state[1] the update time in milliseconds,
                // stored as a double.
                mapSmoothValues.put(id, new double[]{value, timeMs});
                return value;
            }
            // The direction comes from comparing the input with the current smoothed value; an
            // equal input uses the falling time.
            float fadeSec = value > state[0] ? timeFadeUpSec : timeFadeDownSec;
            double passedSec = (timeMs - state[1]) / 1000.0;
            if (fadeSec <= 0.0F) {
                state[0] = value;
            } else {
                // Example: smoothed value 0, input 10, fade 1 s, 1 s passed gives 0 + 10 × (1 −
                // e^-1) ≈ 6.32.
                state[0] += (value - state[0]) * (1.0 - Math.exp(-passedSec / fadeSec));
            }
            state[1] = timeMs;
            return (float) state[0];
        }
    }
}
