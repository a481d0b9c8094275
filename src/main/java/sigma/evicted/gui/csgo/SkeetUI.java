package sigma.evicted.gui.csgo;

import sigma.evicted.property.Property;
import sigma.evicted.utils.render.Colors;

public final class SkeetUI {
    public static final Property<Integer> colorProperty = new Property<>("Color", Colors.TEAL);

    private SkeetUI() {
    }

    public static int getColor() {
        return colorProperty.getValue();
    }
}
