package sigma.evicted.module.impl.esp;

class Indicators$1 {
   private static int[] arrowShapeIndexes;
   static final int[] $SwitchMap$sigma$evicted$module$impl$esp$Indicators$ArrowsShape;

   static {
      initArrowShapeIndexes();
      // maps each ArrowsShape ordinal to its switch case number
      $SwitchMap$sigma$evicted$module$impl$esp$Indicators$ArrowsShape = new int[Indicators.ArrowsShape.values().length];
      try {
         $SwitchMap$sigma$evicted$module$impl$esp$Indicators$ArrowsShape[Indicators.ArrowsShape.ARROW.ordinal()] = arrowShapeIndexes[0];
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$sigma$evicted$module$impl$esp$Indicators$ArrowsShape[Indicators.ArrowsShape.ISOSCELES.ordinal()] = arrowShapeIndexes[1];
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$sigma$evicted$module$impl$esp$Indicators$ArrowsShape[Indicators.ArrowsShape.EQUILATERAL.ordinal()] = arrowShapeIndexes[2];
      } catch (NoSuchFieldError e) {}
   }

   private static void initArrowShapeIndexes() {
      arrowShapeIndexes = new int[3];
      arrowShapeIndexes[0] = " ".length();
      arrowShapeIndexes[1] = " ".length() << " ".length();
      arrowShapeIndexes[2] = "   ".length();
   }
}
