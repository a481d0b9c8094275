/*
 * Carries no data; each instance only signals one occurrence to listeners.
 */
package sigma.evicted.event.impl.world;

import sigma.evicted.event.Event;

public final class TickEvent implements Event {
}
