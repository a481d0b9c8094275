/*
 * Draws one text row in the parent ClickGUI and changes the parent's selection when clicked. The
 * button keeps no state of its own beyond its text and fixed bounds. The selection lives in
 * parent.selectedMod, so at most one row is selected at a time.
 */
package sigma.evicted.gui.alt.things;

import java.awt.Color;

import sigma.evicted.gui.alt.ClickGUI;
import sigma.evicted.gui.font.FontManager;
import sigma.evicted.utils.MouseUtils;

/**
 * One module row in the ClickGUI. A left click selects the module and shows its settings; a
 * left click on the selected row deselects it and clears them.
 */
public class ModuleButton {
	public final String text;
	private final float x;
	private final float y;
	private final float width;
	private final float height;
	private final ClickGUI parent;

	public ModuleButton(String text, float x, float y, float width, float height, final ClickGUI parent) {
		this.text = text;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.parent = parent;
	}

	/**
	 * A hovered or selected row is drawn light gray; any other row is drawn white.
	 */
	public void draw(int mouseX, int mouseY) {
		if (MouseUtils.isInside(mouseX, mouseY, this.x, this.y, this.width, this.height)
				|| this == this.parent.selectedMod) {
			FontManager.FR.drawString(this.text, this.x, this.y, Color.lightGray.getRGB());
		} else {
			FontManager.FR.drawString(this.text, this.x, this.y, Color.white.getRGB());
		}
	}

	public void mouseClick(int mouseX, int mouseY, int mouseButton) {
		// Only a left click (button 0) inside the bounds acts; other buttons, and clicks outside,
		// leave the selection unchanged.
		if (MouseUtils.isInside(mouseX, mouseY, this.x, this.y, this.width, this.height) && mouseButton == 0) {
			if (this.parent.selectedMod == this) {
				this.parent.selectedMod = null;
				// The settings are cleared here and rebuilt by initSettings when a row is picked;
				// picking a different row switches to it directly, without clearing first.
				this.parent.settings.clear();
			} else {
				this.parent.selectedMod = this;
				this.parent.initSettings();
			}
		}
	}
}
