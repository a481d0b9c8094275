/*
 * Row for a boolean property. draw places the label at left and hands the current value to a
 * BooleanButton right-aligned at right, while clicks go straight to that button. An unavailable
 * property gets height 0 so the caller's layout skips the row, and update mirrors availability
 * into visible.
 */
package sigma.evicted.gui.alt.things.settings;

import sigma.evicted.gui.alt.things.settings.buttons.BooleanButton;
import sigma.evicted.gui.font.FontManager;
import sigma.evicted.property.Property;

public class BooleanSetting extends Setting{
    public final Property<Boolean> prop;
    private final float left;
    public final float right;
    private BooleanButton button;
    public float y;

    public void draw(float y) {
        // y is stored before the availability check, so the row always records where it was last
        // placed.
        this.y = y;
        if(prop.isAvailable()) {
            this.height = FontManager.FR.getHeight(prop.getLabel()) + 2.5f;
            FontManager.FR.drawString(prop.getLabel(), left, y, -1);
            // Shifting left by the width of the button text makes that text end at right.
            button.draw(right - FontManager.FR.getWidth(button.text), y, prop.getValue());
        }else{
            this.height = 0;
        }
    }
	
	public BooleanSetting(final Property<Boolean> prop, final float left, final float right) {
		this.left = left;
		this.right = right;
		this.prop = prop;
		button = new BooleanButton(this);

	}

    @Override
    public void onClick(int mouseX, int mouseY, int mouseB) {
        // Hit testing is left entirely to the button, which was built with a reference to this
        // row.
        button.onClick(mouseX, mouseY, mouseB);
    }

    @Override
    public void update() {
        if(prop.isAvailable()) {
            this.visible = true;
        }else{
            this.visible = false;
        }
    }
}
