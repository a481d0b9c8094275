/*
 * Row for an enum property that shows the label at left and the current constant right-aligned at
 * right. A left click on that text advances the property to the next constant and wraps to the
 * first after the last. draw stores y and height, onClick hit-tests against the stored y using the
 * current value width, and update mirrors availability into visible, which onClick checks first.
 */
package sigma.evicted.gui.alt.things.settings;

import sigma.evicted.gui.font.FontManager;
import sigma.evicted.property.impl.EnumProperty;
import sigma.evicted.utils.MouseUtils;

public class EnumSetting extends Setting{
    public final EnumProperty<?> prop;
    private final float left;
    public final float right;
    private float y;
    private float boxOffset = 5;
    public double padding = 0;
	
	public EnumSetting(final EnumProperty<?> prop, final float left, final float right) {
		this.left = left;
		this.right = right;
		this.prop = prop;
		padding = 2.5;

	}

    public void draw(float y) {
        this.y = y;
        if(prop.isAvailable()) {
            // Row height is the label's font height plus padding, and 0 when unavailable so layout
            // skips the row.
            this.height = (float)(FontManager.FR.getHeight(prop.getLabel()) + this.padding);
            FontManager.FR.drawString(prop.getLabel(), left, y, -1);
            FontManager.FR.drawString(prop.getValue().toString(), right - FontManager.FR.getWidth(prop.getValue().toString()), y, -1);
        }else{
            this.height = 0;
        }
    }

    @Override
    public void onClick(int mouseX, int mouseY, int mouseB) {
        if(!visible)
            return;
        // The hit box is exactly the drawn value text: its own width and height, ending at right.
        if(MouseUtils.isInside(mouseX, mouseY, right - FontManager.FR.getWidth(prop.getValue().toString()), y, FontManager.FR.getWidth(prop.getValue().toString()), FontManager.FR.getHeight(prop.getValue().toString())) && mouseB == 0) {
            // nextIndex stays 0 if no constant matches. For example, with three constants and the
            // value at index 2, nextIndex also becomes 0.
            int nextIndex = 0;
            Enum[] arr = prop.getValues();
            // Constants are compared with equals in getValues() order, and the loop stops at the
            // first match.
            for(int index = 0; index < arr.length; index++) {
                Enum e = arr[index];
                if(prop.getValue().equals(e)) {
                    if(index + 1 == arr.length) {
                        nextIndex = 0;
                    }else{
                        nextIndex = index + 1;
                    }
                    break;
                }
            }
            System.out.println(nextIndex);
            // An index, not a constant, is what gets passed to setValue.
            prop.setValue(nextIndex);
        }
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
