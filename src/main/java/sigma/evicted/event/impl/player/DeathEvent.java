/*
 * Carries no data; the event's type alone tells listeners that it happened.
 */
package sigma.evicted.event.impl.player;

import sigma.evicted.event.Event;

public final class DeathEvent implements Event {
}
