package sigma.evicted.module.impl.visuals;

import sigma.evicted.module.Module;
import sigma.evicted.module.ModuleCategory;
import sigma.evicted.module.ModuleInfo;
import sigma.evicted.property.Property;
import sigma.evicted.property.impl.EnumProperty;

@ModuleInfo(label = "Hud", category = ModuleCategory.VISUALS)
public class Hud extends Module {
    public enum Watermark {
        Text,
        Logo
    }

    public String watermarkText = "Evicted";
    public final Property<Boolean> watermarkProperty = new Property<>("Watermark", true);
    public final EnumProperty<Watermark> watermarkMode = new EnumProperty<>("Watermark Mode", Watermark.Text);
}
