/*
 * An empty marker event; its type alone tells listeners that it happened.
 */
package sigma.evicted.event.impl.render.overlay;

import sigma.evicted.event.Event;

public final class Render2DEvent implements Event {
}
