/*
 * Wraps a chat message; listeners can cancel the event, but the message text is final and cannot
 * change.
 */
package sigma.evicted.event.impl.player;

import sigma.evicted.event.CancellableEvent;

public final class SendMessageEvent extends CancellableEvent {
    private final String message;

    public SendMessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
