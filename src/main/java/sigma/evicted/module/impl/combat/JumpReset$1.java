package sigma.evicted.module.impl.combat;

 class JumpReset$1 {
   private static int[] constants;
   static final int[] $SwitchMap$sigma$evicted$module$impl$combat$JumpReset$Mode;
  
   static {
      initConstants();
      $SwitchMap$sigma$evicted$module$impl$combat$JumpReset$Mode = new int[JumpReset.Mode.values().length];
      try {
         $SwitchMap$sigma$evicted$module$impl$combat$JumpReset$Mode[JumpReset.Mode.Tick.ordinal()] = constants[0];
      }
      catch (NoSuchFieldError noSuchFieldError) {}
      try {
         $SwitchMap$sigma$evicted$module$impl$combat$JumpReset$Mode[JumpReset.Mode.Hit.ordinal()] = constants[1];
      }
      catch (NoSuchFieldError noSuchFieldError2) {}
   }
   
   private static void initConstants() {
      (constants = new int[2])[0] = " ".length();
      constants[1] = (" ".length() << " ".length());
   }
}
