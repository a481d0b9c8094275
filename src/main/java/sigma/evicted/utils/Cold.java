package sigma.evicted.utils;

/**
 * The stopwatch a TimedPacket starts when it is made.
 */
public class Cold extends StopWatch {
}
