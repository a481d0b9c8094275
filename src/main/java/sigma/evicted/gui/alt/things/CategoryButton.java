/*
 * Draws one clickable category label of the click GUI and toggles which category the parent
 * ClickGUI shows. The only shared state is parent.selectedCat: draw reads it to choose the color,
 * and mouseClick writes it and then asks the parent to rebuild or clear its buttons, so at most
 * one category is selected at a time.
 */
package sigma.evicted.gui.alt.things;

import java.awt.Color;

import sigma.evicted.gui.alt.ClickGUI;
import sigma.evicted.gui.font.FontManager;
import sigma.evicted.utils.MouseUtils;

public class CategoryButton {
	private final float x;
	private final String text;
	private final float y;
	private final float height;
	private final float width;
	private final ClickGUI parent;

	public CategoryButton(String text, float x, float y, float width, float height, final ClickGUI parent) {
		this.x = x;
		this.text = text;
		this.y = y;
		this.height = height;
		this.width = width;
		this.parent = parent;
	}

	public void draw(int mouseX, int mouseY) {
		if (MouseUtils.isInside(mouseX, mouseY, this.x, this.y, this.width, this.height)
				|| this == this.parent.selectedCat) {
			FontManager.PS_FR.drawStringWithShadow(this.text, this.x, this.y, Color.lightGray.getRGB());
		}else {
			FontManager.PS_FR.drawStringWithShadow(this.text, this.x, this.y, Color.white.getRGB());
		}

	}

	public void mouseClick(int mouseX, int mouseY, int mouseButton) {
		// Only the left button (0) inside the box acts. Clicking the selected category deselects
		// it, and clicking any other one replaces the selection and builds the parent's buttons
		// from this label.
		if (MouseUtils.isInside(mouseX, mouseY, this.x, this.y, this.width, this.height) && mouseButton == 0) {
			if (this.parent.selectedCat == this) {
				this.parent.selectedCat = null;
				this.parent.clearButtons();
			} else {
				this.parent.selectedCat = this;
				this.parent.initButtons(this.text);
			}
		}
	}
}
