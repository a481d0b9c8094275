/*
 * Base row type for the settings panel. It provides no-op handlers that subclasses override, plus
 * visible and height, which callers read for click routing and layout.
 */
package sigma.evicted.gui.alt.things.settings;

public class Setting {
	public boolean visible;

    public float height;
	
	public Setting() {
	}

    public void onClick(int mouseX, int mouseY, int mouseB) {

    }

    public void draw(float y) {

    }

    public void update() {

    }
	
	public float getHeight() {
	    return height;
    }
}
