package sigma.evicted.module.impl.combat;

 class Velo$1 {
   private static int[] constants;
   static final int[] $SwitchMap$sigma$evicted$module$impl$combat$Velo$Mode;
  
   static {
      initConstants();
      $SwitchMap$sigma$evicted$module$impl$combat$Velo$Mode = new int[Velo.Mode.values().length];
      try {
         $SwitchMap$sigma$evicted$module$impl$combat$Velo$Mode[Velo.Mode.Reverse.ordinal()] = constants[0];
      }
      catch (NoSuchFieldError noSuchFieldError) {}
      try {
         $SwitchMap$sigma$evicted$module$impl$combat$Velo$Mode[Velo.Mode.Percentage.ordinal()] = constants[1];
      }
      catch (NoSuchFieldError noSuchFieldError2) {}
      try {
         $SwitchMap$sigma$evicted$module$impl$combat$Velo$Mode[Velo.Mode.Mush.ordinal()] = constants[2];
      }
      catch (NoSuchFieldError noSuchFieldError3) {}
      try {
         $SwitchMap$sigma$evicted$module$impl$combat$Velo$Mode[Velo.Mode.Mush2.ordinal()] = constants[3];
      }
      catch (NoSuchFieldError noSuchFieldError4) {}
      try {
         $SwitchMap$sigma$evicted$module$impl$combat$Velo$Mode[Velo.Mode.Bounce.ordinal()] = constants[4];
      }
      catch (NoSuchFieldError noSuchFieldError5) {}
   }
   
   private static void initConstants() {
      (constants = new int[5])[0] = " ".length();
      constants[1] = (" ".length() << " ".length());
      constants[2] = "   ".length();
      constants[3] = (" ".length() << (" ".length() << " ".length()));
      constants[4] = (0x9E ^ 0x9B);
   }
}
