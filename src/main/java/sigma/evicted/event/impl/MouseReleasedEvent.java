/*
 * Carries one int, state, from a mouse release to listeners; it is fixed once the event is built.
 */
package sigma.evicted.event.impl;

import sigma.evicted.event.Event;

public final class MouseReleasedEvent implements Event {
    private final int state;

    public MouseReleasedEvent(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
