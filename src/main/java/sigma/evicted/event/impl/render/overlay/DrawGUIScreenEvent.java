/*
 * Carries the cursor position, fixed at construction, to listeners that work with a GUI screen
 * being drawn.
 */
package sigma.evicted.event.impl.render.overlay;

import sigma.evicted.event.Event;

public final class DrawGUIScreenEvent implements Event {
    private final int mouseX;
    private final int mouseY;

    public DrawGUIScreenEvent(int mouseX, int mouseY) {
        this.mouseX = mouseX;
        this.mouseY = mouseY;
    }

    public int getMouseX() {
        return mouseX;
    }

    public int getMouseY() {
        return mouseY;
    }
}
