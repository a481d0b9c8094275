package net.elravan.shaders.uniform;

// Switch table mapping ShaderParameterFloat ordinals to case labels.
class ShaderParameterFloat$1 {
   static final int[] $SwitchMap$net$optifine$shaders$uniform$ShaderParameterFloat;
   private static int[] intConstants;

   static {
      initIntConstants();
      // Slots for other constants stay 0, the no-match value. BIOME, TEMPERATURE and RAINFALL get
      // 1, 2 and 3.
      $SwitchMap$net$optifine$shaders$uniform$ShaderParameterFloat = new int[ShaderParameterFloat.values().length];

      // A constant missing at run time raises NoSuchFieldError. The error is caught, so the
      // remaining slots are still filled.
      try {
         $SwitchMap$net$optifine$shaders$uniform$ShaderParameterFloat[ShaderParameterFloat.BIOME.ordinal()] = intConstants[0];
      } catch (NoSuchFieldError e) {
      }

      try {
         $SwitchMap$net$optifine$shaders$uniform$ShaderParameterFloat[ShaderParameterFloat.TEMPERATURE.ordinal()] = intConstants[1];
      } catch (NoSuchFieldError e) {
      }

      try {
         $SwitchMap$net$optifine$shaders$uniform$ShaderParameterFloat[ShaderParameterFloat.RAINFALL.ordinal()] = intConstants[2];
      } catch (NoSuchFieldError e) {
      }

   }

   private static void initIntConstants() {
      intConstants = new int[3];
      intConstants[0] = " ".length();
      intConstants[1] = " ".length() << " ".length();
      intConstants[2] = "   ".length();
   }
}
