/*
 * Lets listeners handle both phases with one type and branch on isPre; the flag is fixed at
 * construction.
 */
package sigma.evicted.event.impl.player;

import sigma.evicted.event.Event;

/**
 * Posted before (pre) and after the player's position update is sent.
 */
public final class UpdatePositionEvent implements Event {
    private final boolean pre;

    public UpdatePositionEvent(boolean pre) {
        this.pre = pre;
    }

    public boolean isPre() {
        return pre;
    }
}
