/*
 * Holds no data; listeners act on the event type alone.
 */
package sigma.evicted.event.impl.render;

import sigma.evicted.event.Event;

public final class Render3DEvent implements Event {
}
