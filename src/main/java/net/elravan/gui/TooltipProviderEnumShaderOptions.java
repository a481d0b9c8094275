/*
 * Supplies tooltips for shader option screens. The download button uses one fixed key, and each
 * enum option button uses its option's resource key; TooltipProviderOptions turns either key into
 * lines. Every tooltip box has the same size and is placed by screen width and cursor height. The
 * static initializer builds the integer table and decodes the single key string, and the border
 * flag also comes from that table.
 */
package net.elravan.gui;

import java.awt.Rectangle;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.elravan.shaders.config.EnumShaderOption;
import net.elravan.shaders.gui.GuiButtonDownloadShaders;
import net.elravan.shaders.gui.GuiButtonEnumShaderOption;

public class TooltipProviderEnumShaderOptions implements TooltipProvider {
   private static String[] encodedParts;
   private static String[] decodedStrings;
   private static int[] intConstants;

   /**
    * Every other member reads this table, so it runs first in the static initializer.
    */
   private static void initIntConstants() {
      intConstants = new int[8];
      intConstants[0] = ((0x47 ^ 0x56) << (" ".length() << " ".length()))
         + ((0x5b ^ 0x18) << " ".length())
         - ((0x4d ^ 0x56) << " ".length())
         + (0x23 ^ 0x6e) << " ".length();
      intConstants[1] = 0x5d ^ 0x7e;
      intConstants[2] = (0x7d ^ 0x78) << " ".length();
      intConstants[3] = (70 + 133 - 128 + 110 ^ (0x21 ^ 0x6a) << " ".length()) << " ".length();
      intConstants[4] = (0x14 ^ 0x2d ^ (0x18 ^ 0x21) << " ".length()) << " ".length();
      intConstants[5] = (0x9e ^ 0x8b) << (" ".length() << " ".length());
      intConstants[6] = " ".length();
      intConstants[7] = ((0x90 ^ 0xad) << " ".length() ^ 92 + 77 - 50 + 8)
            << (" ".length() << " ".length())
         & (((0x73 ^ 0x74) << "   ".length() ^ (0xad ^ 0x90)) << (" ".length() << " ".length()) ^ -" ".length());
   }

   @Override
   public String[] getTooltipLines(GuiButton btn, int width) {
      if (btn instanceof GuiButtonDownloadShaders) {
         // The only decoded string serves as the download button's lookup key.
         return TooltipProviderOptions.getTooltipLines(decodedStrings[intConstants[7]]);
      } else if (btn instanceof GuiButtonEnumShaderOption) {
         GuiButtonEnumShaderOption btnEso = (GuiButtonEnumShaderOption)btn;
         EnumShaderOption eso = btnEso.getEnumShaderOption();
         return this.getTooltipLines(eso);
      } else {
         // Returning null makes TooltipManager draw nothing for any other kind of button.
         return null;
      }
   }

   private String[] getTooltipLines(EnumShaderOption option) {
      return TooltipProviderOptions.getTooltipLines(option.getResourceKey());
   }

   // The encoded parts are embedded in the source file name between the marker characters
   private static void initEncodedParts() {
      String fileName = new Exception().getStackTrace()[intConstants[7]].getFileName();
      // The part list is taken from the text between the first ä and the last ü of the chosen
      // stack frame's file name, split on ö.
      encodedParts = fileName.substring(fileName.indexOf("ä") + intConstants[6], fileName.lastIndexOf("ü")).split("ö");
   }

   private static void initDecodedStrings() {
      decodedStrings = new String[intConstants[6]];
      // The single slot is filled by XOR-decoding one part with another as key; the parts are then
      // dropped.
      decodedStrings[intConstants[7]] = decodeXor(encodedParts[intConstants[7]], encodedParts[intConstants[6]]);
      encodedParts = null;
   }

   @Override
   public Rectangle getTooltipBounds(GuiScreen guiScreen, int x, int y) {
      // The left edge sits intConstants[0] in from the screen's right side but is never less than
      // intConstants[2].
      int posX = guiScreen.width - intConstants[0];
      int posY = intConstants[1];
      if (posX < intConstants[2]) {
         posX = intConstants[2];
      }

      // A cursor at or above intConstants[3] below the default top moves the box down by 100.
      if (y <= posY + intConstants[3]) {
         posY += 100;
      }

      // Both sizes are computed as end coordinates and then subtracted back. The box is therefore
      // always twice intConstants[4] wide and intConstants[5] plus intConstants[2] high, wherever
      // it is placed.
      int tipLenMax = posX + intConstants[4] + intConstants[4];
      int ttHeightMax = posY + intConstants[5] + intConstants[2];
      return new Rectangle(posX, posY, tipLenMax - posX, ttHeightMax - posY);
   }

   // Decodes Base64 text and XORs it with the repeated key
   private static String decodeXor(String s, String key) {
      s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder sb = new StringBuilder();
      char[] keyChars = key.toCharArray();
      int keyIndex = intConstants[7];

      for (char c : s.toCharArray()) {
         // Each character uses the next key character, and the modulo wraps back to the start of
         // the key.
         c = (char)(c ^ keyChars[keyIndex++ % keyChars.length]);
         sb.append(c);
      }

      return sb.toString();
   }

   @Override
   public boolean isRenderBorder() {
      // The answer depends only on the table, so TooltipManager makes the same border choice on
      // every call for this provider.
      return intConstants[6] != 0;
   }

   static {
      // The constants must exist before the file-name parts are read, and the parts before they
      // are decoded.
      initIntConstants();
      initEncodedParts();
      initDecodedStrings();
   }
}
