package net.elravan.expr;

// Switch lookup table mapping each FunctionType ordinal to its case index
class FunctionType$1 {
   /**
    * Sized from values() when the class is initialised, so a constant added to FunctionType
    * without an entry here keeps slot 0. Zero matches no case and falls through to the default
    * branch.
    */
   static final int[] $SwitchMap$net$optifine$expr$FunctionType = new int[FunctionType.values().length];

   static {
      // Each store has its own try block. If a constant no longer exists in FunctionType, only
      // that entry throws NoSuchFieldError. Its slot stays 0 and the other entries are still
      // filled.
      try {
         // Case indices start at 1 because 0 is the value of an unset slot and must mean "no
         // case". Indexing by ordinal() keeps the table right if constants are reordered. Only the
         // numbers 1 to 51 have to stay matched to the case labels that read them.
         $SwitchMap$net$optifine$expr$FunctionType[FunctionType.PLUS.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }

      try {
         $SwitchMap$net$optifine$expr$FunctionType[FunctionType.MINUS.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
      }

      try {
         $SwitchMap$net$optifine$expr$FunctionType[FunctionType.MUL.ordinal()] = 3;
      } catch (NoSuchFieldError e) {
      }

      try {
         $SwitchMap$net$optifine$expr$FunctionType[FunctionType.DIV.ordinal()] = 4;
      } catch (NoSuchFieldError e) {
      }

      try {
         $SwitchMap$net$optifine$expr$FunctionType[FunctionType.MOD.ordinal()] = 5;
      } catch (NoSuchFieldError e) {
      }

      try {
         $SwitchMap$net$optifine$expr$FunctionType[FunctionType.NEG.ordinal()] = 6;
      } catch (NoSuchFieldError e) {
      }

      try {
         $SwitchMap$net$optifine$expr$FunctionType[FunctionType.PI.ordinal()] = 7;
      } catch (NoSuchFieldError e) {
      }

      try {
         $SwitchMap$net$optifine$expr$FunctionType[FunctionType.SIN.ordinal()] = 8;
      } catch (NoSuchFieldError e) {
      }

      try {
         $SwitchMap$net$optifine$expr$FunctionType[FunctionType.COS.ordinal()] = 9;
      } catch (NoSuchFieldError e) {
      }

      try {
         $SwitchMap$net$optifine$expr$FunctionType[FunctionType.ASIN.ordinal()] = 10;
      } catch (NoSuchFieldError e) {
      }

      try {
         $SwitchMap$net$optifine$expr$FunctionType[FunctionType.ACOS.ordinal()] = 11;
      } catch (NoSuchFieldError e) {
      }

      try {
         $SwitchMap$net$optifine$expr$FunctionType[FunctionType.TAN.ordinal()] = 12;
      } catch (NoSuchFieldError e) {
      }

      try {
         $SwitchMap$net$optifine$expr$FunctionType[FunctionType.ATAN.ordinal()] = 13;
      } catch (NoSuchFieldError e) {
      }

      try {
         $SwitchMap$net$optifine$expr$FunctionType[FunctionType.ATAN2.ordinal()] = 14;
      } catch (NoSuchFieldError e) {
      }

      try {
         $SwitchMap$net$optifine$expr$FunctionType[FunctionType.TORAD.ordinal()] = 15;
      } catch (NoSuchFieldError e) {
      }

      try {
         $SwitchMap$net$optifine$expr$FunctionType[FunctionType.TODEG.ordinal()] = 16;
      } catch (NoSuchFieldError e) {
      }

      try {
         $SwitchMap$net$optifine$expr$FunctionType[FunctionType.MIN.ordinal()] = 17;
      } catch (NoSuchFieldError e) {
      }

      try {
         $SwitchMap$net$optifine$expr$FunctionType[FunctionType.MAX.ordinal()] = 18;
      } catch (NoSuchFieldError e) {
      }

      try {
         $SwitchMap$net$optifine$expr$FunctionType[FunctionType.CLAMP.ordinal()] = 19;
      } catch (NoSuchFieldError e) {
      }

      try {
         $SwitchMap$net$optifine$expr$FunctionType[FunctionType.ABS.ordinal()] = 20;
      } catch (NoSuchFieldError e) {
      }

      try {
         $SwitchMap$net$optifine$expr$FunctionType[FunctionType.EXP.ordinal()] = 21;
      } catch (NoSuchFieldError e) {
      }

      try {
         $SwitchMap$net$optifine$expr$FunctionType[FunctionType.FLOOR.ordinal()] = 22;
      } catch (NoSuchFieldError e) {
      }

      try {
         $SwitchMap$net$optifine$expr$FunctionType[FunctionType.CEIL.ordinal()] = 23;
      } catch (NoSuchFieldError e) {
      }

      try {
         $SwitchMap$net$optifine$expr$FunctionType[FunctionType.FRAC.ordinal()] = 24;
      } catch (NoSuchFieldError e) {
      }

      try {
         $SwitchMap$net$optifine$expr$FunctionType[FunctionType.LOG.ordinal()] = 25;
      } catch (NoSuchFieldError e) {
      }

      try {
         $SwitchMap$net$optifine$expr$FunctionType[FunctionType.POW.ordinal()] = 26;
      } catch (NoSuchFieldError e) {
      }

      try {
         $SwitchMap$net$optifine$expr$FunctionType[FunctionType.RANDOM.ordinal()] = 27;
      } catch (NoSuchFieldError e) {
      }

      try {
         $SwitchMap$net$optifine$expr$FunctionType[FunctionType.ROUND.ordinal()] = 28;
      } catch (NoSuchFieldError e) {
      }

      try {
         $SwitchMap$net$optifine$expr$FunctionType[FunctionType.SIGNUM.ordinal()] = 29;
      } catch (NoSuchFieldError e) {
      }

      try {
         $SwitchMap$net$optifine$expr$FunctionType[FunctionType.SQRT.ordinal()] = 30;
      } catch (NoSuchFieldError e) {
      }

      try {
         $SwitchMap$net$optifine$expr$FunctionType[FunctionType.FMOD.ordinal()] = 31;
      } catch (NoSuchFieldError e) {
      }

      try {
         $SwitchMap$net$optifine$expr$FunctionType[FunctionType.TIME.ordinal()] = 32;
      } catch (NoSuchFieldError e) {
      }

      try {
         $SwitchMap$net$optifine$expr$FunctionType[FunctionType.IF.ordinal()] = 33;
      } catch (NoSuchFieldError e) {
      }

      try {
         $SwitchMap$net$optifine$expr$FunctionType[FunctionType.SMOOTH.ordinal()] = 34;
      } catch (NoSuchFieldError e) {
      }

      try {
         $SwitchMap$net$optifine$expr$FunctionType[FunctionType.TRUE.ordinal()] = 35;
      } catch (NoSuchFieldError e) {
      }

      try {
         $SwitchMap$net$optifine$expr$FunctionType[FunctionType.FALSE.ordinal()] = 36;
      } catch (NoSuchFieldError e) {
      }

      try {
         $SwitchMap$net$optifine$expr$FunctionType[FunctionType.NOT.ordinal()] = 37;
      } catch (NoSuchFieldError e) {
      }

      try {
         $SwitchMap$net$optifine$expr$FunctionType[FunctionType.AND.ordinal()] = 38;
      } catch (NoSuchFieldError e) {
      }

      try {
         $SwitchMap$net$optifine$expr$FunctionType[FunctionType.OR.ordinal()] = 39;
      } catch (NoSuchFieldError e) {
      }

      try {
         $SwitchMap$net$optifine$expr$FunctionType[FunctionType.GREATER.ordinal()] = 40;
      } catch (NoSuchFieldError e) {
      }

      try {
         $SwitchMap$net$optifine$expr$FunctionType[FunctionType.GREATER_OR_EQUAL.ordinal()] = 41;
      } catch (NoSuchFieldError e) {
      }

      try {
         $SwitchMap$net$optifine$expr$FunctionType[FunctionType.SMALLER.ordinal()] = 42;
      } catch (NoSuchFieldError e) {
      }

      try {
         $SwitchMap$net$optifine$expr$FunctionType[FunctionType.SMALLER_OR_EQUAL.ordinal()] = 43;
      } catch (NoSuchFieldError e) {
      }

      try {
         $SwitchMap$net$optifine$expr$FunctionType[FunctionType.EQUAL.ordinal()] = 44;
      } catch (NoSuchFieldError e) {
      }

      try {
         $SwitchMap$net$optifine$expr$FunctionType[FunctionType.NOT_EQUAL.ordinal()] = 45;
      } catch (NoSuchFieldError e) {
      }

      try {
         $SwitchMap$net$optifine$expr$FunctionType[FunctionType.BETWEEN.ordinal()] = 46;
      } catch (NoSuchFieldError e) {
      }

      try {
         $SwitchMap$net$optifine$expr$FunctionType[FunctionType.EQUALS.ordinal()] = 47;
      } catch (NoSuchFieldError e) {
      }

      try {
         $SwitchMap$net$optifine$expr$FunctionType[FunctionType.IN.ordinal()] = 48;
      } catch (NoSuchFieldError e) {
      }

      try {
         // VEC2, VEC3 and VEC4 take the last indices, 49 to 51. A new entry needs a fresh number
         // such as 52, because two constants sharing one index would select the same case.
         $SwitchMap$net$optifine$expr$FunctionType[FunctionType.VEC2.ordinal()] = 49;
      } catch (NoSuchFieldError e) {
      }

      try {
         $SwitchMap$net$optifine$expr$FunctionType[FunctionType.VEC3.ordinal()] = 50;
      } catch (NoSuchFieldError e) {
      }

      try {
         $SwitchMap$net$optifine$expr$FunctionType[FunctionType.VEC4.ordinal()] = 51;
      } catch (NoSuchFieldError e) {
      }
   }
}
