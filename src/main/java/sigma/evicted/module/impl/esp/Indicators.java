package sigma.evicted.module.impl.esp;

import sigma.evicted.module.Module;
import sigma.evicted.module.ModuleCategory;
import sigma.evicted.module.ModuleInfo;

@ModuleInfo(label = "Indicators", category = ModuleCategory.VISUALS)
public class Indicators extends Module {
    public enum ArrowsShape {
        ARROW, ISOSCELES, EQUILATERAL
    }

    private static int[] arrowShapeIndexes;
    static final int[] arrowsShapeSwitchMap;

    static {
        initArrowShapeIndexes();
        // maps each ArrowsShape ordinal to its switch case number
        arrowsShapeSwitchMap = new int[Indicators.ArrowsShape.values().length];
        try {
            arrowsShapeSwitchMap[Indicators.ArrowsShape.ARROW.ordinal()] = arrowShapeIndexes[0];
        } catch (NoSuchFieldError e) {}
        try {
            arrowsShapeSwitchMap[Indicators.ArrowsShape.ISOSCELES.ordinal()] = arrowShapeIndexes[1];
        } catch (NoSuchFieldError e) {}
        try {
            arrowsShapeSwitchMap[Indicators.ArrowsShape.EQUILATERAL.ordinal()] = arrowShapeIndexes[2];
        } catch (NoSuchFieldError e) {}
    }

    private static void initArrowShapeIndexes() {
        arrowShapeIndexes = new int[3];
        arrowShapeIndexes[0] = " ".length();
        arrowShapeIndexes[1] = " ".length() << " ".length();
        arrowShapeIndexes[2] = "   ".length();
    }
}
