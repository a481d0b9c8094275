package sigma.evicted.utils;

import java.util.concurrent.ThreadLocalRandom;

public final class RandomUtil {
    private RandomUtil() {
    }

    public static double getRandomNumber(double min, double max) {
        return ThreadLocalRandom.current().nextDouble(min, max);
    }
}
