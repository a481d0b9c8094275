package net.elravan.shaders.uniform;

// Switch table mapping ShaderParameterBool ordinals to case labels.
class ShaderParameterBool$1 {
   /**
    * Indexed by ordinal. Slots for constants not set below stay 0, which matches no case label,
    * since the labels assigned here start at 1.
    */
   static final int[] $SwitchMap$net$optifine$shaders$uniform$ShaderParameterBool;
   private static int[] intConstants;

   static {
      initIntConstants();
      // The table is sized from values() at class initialization, so every ordinal present at run
      // time has a slot.
      $SwitchMap$net$optifine$shaders$uniform$ShaderParameterBool = new int[ShaderParameterBool.values().length];

      // Each assignment is guarded on its own. If a constant is absent at run time,
      // NoSuchFieldError is swallowed, only that slot stays 0, and the rest are still filled.
      try {
         $SwitchMap$net$optifine$shaders$uniform$ShaderParameterBool[ShaderParameterBool.IS_ALIVE.ordinal()] = intConstants[0];
      } catch (NoSuchFieldError e) {
      }

      try {
         $SwitchMap$net$optifine$shaders$uniform$ShaderParameterBool[ShaderParameterBool.IS_BURNING.ordinal()] = intConstants[1];
      } catch (NoSuchFieldError e) {
      }

      try {
         $SwitchMap$net$optifine$shaders$uniform$ShaderParameterBool[ShaderParameterBool.IS_CHILD.ordinal()] = intConstants[2];
      } catch (NoSuchFieldError e) {
      }

      try {
         $SwitchMap$net$optifine$shaders$uniform$ShaderParameterBool[ShaderParameterBool.IS_HURT.ordinal()] = intConstants[3];
      } catch (NoSuchFieldError e) {
      }

      try {
         $SwitchMap$net$optifine$shaders$uniform$ShaderParameterBool[ShaderParameterBool.IS_IN_LAVA.ordinal()] = intConstants[4];
      } catch (NoSuchFieldError e) {
      }

      try {
         $SwitchMap$net$optifine$shaders$uniform$ShaderParameterBool[ShaderParameterBool.IS_IN_WATER.ordinal()] = intConstants[5];
      } catch (NoSuchFieldError e) {
      }

      try {
         $SwitchMap$net$optifine$shaders$uniform$ShaderParameterBool[ShaderParameterBool.IS_INVISIBLE.ordinal()] = intConstants[6];
      } catch (NoSuchFieldError e) {
      }

      try {
         $SwitchMap$net$optifine$shaders$uniform$ShaderParameterBool[ShaderParameterBool.IS_ON_GROUND.ordinal()] = intConstants[7];
      } catch (NoSuchFieldError e) {
      }

      try {
         $SwitchMap$net$optifine$shaders$uniform$ShaderParameterBool[ShaderParameterBool.IS_RIDDEN.ordinal()] = intConstants[8];
      } catch (NoSuchFieldError e) {
      }

      try {
         $SwitchMap$net$optifine$shaders$uniform$ShaderParameterBool[ShaderParameterBool.IS_RIDING.ordinal()] = intConstants[9];
      } catch (NoSuchFieldError e) {
      }

      try {
         $SwitchMap$net$optifine$shaders$uniform$ShaderParameterBool[ShaderParameterBool.IS_SNEAKING.ordinal()] = intConstants[10];
      } catch (NoSuchFieldError e) {
      }

      try {
         $SwitchMap$net$optifine$shaders$uniform$ShaderParameterBool[ShaderParameterBool.IS_SPRINTING.ordinal()] = intConstants[11];
      } catch (NoSuchFieldError e) {
      }

      try {
         $SwitchMap$net$optifine$shaders$uniform$ShaderParameterBool[ShaderParameterBool.IS_WET.ordinal()] = intConstants[12];
      } catch (NoSuchFieldError e) {
      }

   }

   private static void initIntConstants() {
      // Labels must be distinct and non-zero. The first ones are 1, 2, 3 and 4, in the order the
      // entries are assigned above.
      intConstants = new int[13];
      intConstants[0] = " ".length();
      intConstants[1] = " ".length() << " ".length();
      intConstants[2] = "   ".length();
      intConstants[3] = " ".length() << (" ".length() << " ".length());
      intConstants[4] = 0xc6 ^ 0xc3;
      intConstants[5] = "   ".length() << " ".length();
      intConstants[6] = (0x2d ^ 0xa) << (" ".length() << " ".length()) ^ 82 + 1 - 43 + 115;
      intConstants[7] = " ".length() << "   ".length();
      intConstants[8] = 0x19 ^ 0x10;
      intConstants[9] = (0xb7 ^ 0xb2) << " ".length();
      intConstants[10] = (0x37 ^ 0xa) << " ".length() ^ (0xb3 ^ 0xc2);
      intConstants[11] = "   ".length() << (" ".length() << " ".length());
      intConstants[12] = 0x40 ^ 0x4d ^ (0x60 ^ 0x67) << (" ".length() << " ".length()) & ~((0x32 ^ 0x35) << (" ".length() << " ".length()));
   }
}
