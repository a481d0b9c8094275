/*
 * Static tests that say whether a value is among a list of allowed values: block states, block id
 * and metadata pairs, block ids, metadata numbers, texture sprites or biomes. Every method has the
 * same shape. A null list allows everything and returns true. Otherwise the list is scanned,
 * giving true on the first hit and false when nothing matches, which includes an empty list.
 */
package net.elravan.config;

import net.minecraft.block.state.BlockStateBase;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.world.biome.BiomeGenBase;

public class Matches {
   private static int[] intConstants;

   static {
      // Must run before any test, because every return value and loop start reads intConstants.
      initIntTable();
   }

   public static boolean metadata(int metadata, int[] metadatas) {
      if (metadatas == null) {
         // intConstants[0] is 1, so this returns true, while intConstants[1] is 0 and gives false,
         // as at the end of the loop.
         return intConstants[0] != 0;
      } else {
         for (int i = intConstants[1]; i < metadatas.length; i++) {
            if (metadatas[i] == metadata) {
               return intConstants[0] != 0;
            }
         }

         return intConstants[1] != 0;
      }
   }

   public static boolean sprite(TextureAtlasSprite sprite, TextureAtlasSprite[] sprites) {
      if (sprites == null) {
         return intConstants[0] != 0;
      } else {
         for (int i = intConstants[1]; i < sprites.length; i++) {
            // Sprites are compared by reference rather than equals, so only the same instance
            // counts as a match.
            if (sprites[i] == sprite) {
               return intConstants[0] != 0;
            }
         }

         return intConstants[1] != 0;
      }
   }

   public static boolean block(BlockStateBase blockStateBase, MatchBlock[] matchBlocks) {
      if (matchBlocks == null) {
         return intConstants[0] != 0;
      } else {
         for (int i = intConstants[1]; i < matchBlocks.length; i++) {
            MatchBlock matchBlock = matchBlocks[i];
            // Whether a state fits is decided by MatchBlock.matches; a null element in the array
            // would throw here.
            if (matchBlock.matches(blockStateBase)) {
               return intConstants[0] != 0;
            }
         }

         return intConstants[1] != 0;
      }
   }

   public static boolean biome(BiomeGenBase biome, BiomeGenBase[] biomes) {
      if (biomes == null) {
         return intConstants[0] != 0;
      } else {
         for (int i = intConstants[1]; i < biomes.length; i++) {
            // Biomes, like sprites, match only by identity.
            if (biomes[i] == biome) {
               return intConstants[0] != 0;
            }
         }

         return intConstants[1] != 0;
      }
   }

   private static void initIntTable() {
      intConstants = new int[2];
      intConstants[0] = " ".length();
      intConstants[1] = (0x5F ^ 0x3E) & ~(0x31 ^ 0x50);
   }

   public static boolean block(int blockId, int metadata, MatchBlock[] matchBlocks) {
      if (matchBlocks == null) {
         return intConstants[0] != 0;
      } else {
         for (int i = intConstants[1]; i < matchBlocks.length; i++) {
            MatchBlock matchBlock = matchBlocks[i];
            if (matchBlock.matches(blockId, metadata)) {
               return intConstants[0] != 0;
            }
         }

         return intConstants[1] != 0;
      }
   }

   public static boolean blockId(int blockId, MatchBlock[] matchBlocks) {
      if (matchBlocks == null) {
         return intConstants[0] != 0;
      } else {
         for (int i = intConstants[1]; i < matchBlocks.length; i++) {
            MatchBlock matchBlock = matchBlocks[i];
            // Compares only the value from getBlockId against the given id.
            if (matchBlock.getBlockId() == blockId) {
               return intConstants[0] != 0;
            }
         }

         return intConstants[1] != 0;
      }
   }
}
