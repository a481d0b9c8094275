/*
 * Carries one mouse press to listeners: the cursor position and the button number, all fixed when
 * the event is built.
 */
package sigma.evicted.event.impl;

import sigma.evicted.event.Event;

public final class MouseClickedEvent implements Event {
    private final int mouseX;
    private final int mouseY;
    private final int mouseButton;

    public MouseClickedEvent(int mouseX, int mouseY, int mouseButton) {
        this.mouseX = mouseX;
        this.mouseY = mouseY;
        this.mouseButton = mouseButton;
    }

    public int getMouseX() {
        return mouseX;
    }

    public int getMouseY() {
        return mouseY;
    }

    public int getMouseButton() {
        return mouseButton;
    }
}
