/*
 * Draws a hover tooltip for a GUI button once the mouse has stayed within a small distance of one
 * point for a set delay. drawTooltips compares each new position with the stored reference point
 * and timestamp. Any larger move resets both. Once the delay has passed, it asks the
 * TooltipProvider for the bounds and lines of the button under the cursor, caps the line count,
 * then draws an optional border, a filled background and the text. The static initializer builds
 * the integer table and two lookup strings that these steps read.
 */
package net.elravan.gui;

import java.awt.Rectangle;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.MinecraftFontRenderer;

public class TooltipManager {
   private TooltipProvider tooltipProvider;
   private GuiScreen guiScreen;
   /**
    * Reads the static table, which class initialization has already filled before any instance
    * field is set.
    */
   private int lastMouseX = intConstants[0];
   private int lastMouseY = intConstants[0];
   /**
    * Stays zero until the first reset, so a first call near the initial reference point is
    * compared against the epoch and passes the delay check at once.
    */
   private long mouseStillTime = 0L;
   /**
    * Holds the split file-name parts only during static initialization; it is set to null once
    * they are decoded.
    */
   private static String[] encodedParts;
   /**
    * Two entries: one is appended to a truncated last line, the other is a suffix that switches a
    * line's colour.
    */
   private static String[] decodedStrings;
   private static int[] intConstants;

   /**
    * Every other member indexes this table, so it must be filled before the remaining static steps
    * and before any instance is created.
    */
   private static void initIntConstants() {
      intConstants = new int[12];
      intConstants[0] = (0xca ^ 0x83) & ~(0x4d ^ 4);
      intConstants[1] = (0xb3 ^ 0xae) << " ".length() ^ (0xb8 ^ 0x87);
      intConstants[2] = (0xca ^ 0x9b) + (0x1d ^ 0x70) - ((0x27 ^ 0x2a) << " ".length()) + (8 ^ 3) << (" ".length() << " ".length());
      intConstants[3] = " ".length() << "   ".length();
      intConstants[4] = " ".length();
      intConstants[5] = -((4388563 + 20197144 - -652639 + 19267553 << " ".length()) + (44609772 + 58998518 - 45012231 + 17916204 << " ".length()) - (111185221 + 33706049 - 27755154 + 750551 << " ".length()) + (120392433 + 109683085 - 150354769 + 181372460 << " ".length()));
      intConstants[6] = -((110699773 + 37533139 - 99279945 + 64484014 << (" ".length() << " ".length())) + (32089323 + 63338127 - 35274556 + 3448037) - (43200807 + 75376976 - 65962720 + 111988032 << " ".length()) + (196949358 + 132402616 - 82091481 + 101467754));
      intConstants[7] = 5479362 + 4301406 - -438688 + 4320797;
      intConstants[8] = (69789 + 62785 - 48837 + 10376 << " ".length()) + (27354 + 102052 - 110231 + 145144 << " ".length()) - (363655 + 7122 - 35570 + 154622) + (240634 + 48435 - 148165 + 106827 << " ".length()) << (0x7c ^ 0x45 ^ (0x85 ^ 0x8a) << (" ".length() << " ".length()));
      intConstants[9] = 0xea ^ 0x99 ^ (0xb6 ^ 0xb9) << "   ".length();
      intConstants[10] = " ".length() << " ".length();
      intConstants[11] = "   ".length();
   }

   // Decrypts Base64 DES data with a key derived from the MD5 of the given key string
   private static String decryptDes(String encryptedData, String key) {
      try {
         // Only the first intConstants[3] bytes of the MD5 digest form the key, and the cipher is
         // opened in the mode given by intConstants[10].
         SecretKeySpec secretKey = new SecretKeySpec(
            Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[3]), "DES"
         );
         Cipher cipher = Cipher.getInstance("DES");
         cipher.init(intConstants[10], secretKey);
         byte[] decodedData = Base64.getDecoder().decode(encryptedData.getBytes(StandardCharsets.UTF_8));
         byte[] decryptedData = cipher.doFinal(decodedData);
         return new String(decryptedData, StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   // The encoded parts are embedded in the source file name between the marker characters
   private static void initEncodedParts() {
      String fileName = new Exception().getStackTrace()[intConstants[0]].getFileName();
      // The start is offset by intConstants[4] past the first ä, the end stops at the last ü, and
      // splitting on ö gives the parts that initDecodedStrings picks by index.
      encodedParts = fileName.substring(fileName.indexOf("ä") + intConstants[4], fileName.lastIndexOf("ü")).split("ö");
   }

   private static void initDecodedStrings() {
      decodedStrings = new String[intConstants[10]];
      // One pair of parts is passed to decodeXor as data and key, and another pair to decryptDes.
      decodedStrings[intConstants[0]] = decodeXor(encodedParts[intConstants[0]], encodedParts[intConstants[4]]);
      decodedStrings[intConstants[4]] = decryptDes(encodedParts[intConstants[10]], encodedParts[intConstants[11]]);
      encodedParts = null;
   }

   static {
      // Order matters: both later steps index the constants table, and the decoding step needs the
      // parts split from the file name.
      initIntConstants();
      initEncodedParts();
      initDecodedStrings();
   }

   public TooltipManager(GuiScreen guiScreen, TooltipProvider tooltipProvider) {
      this.guiScreen = guiScreen;
      this.tooltipProvider = tooltipProvider;
   }

   /**
    * Draws four strips just outside the rectangle, each intConstants[4] thick and with the corners
    * left open, so the fill drawn later over the same rectangle does not hide them.
    */
   private void drawRectBorder(int x1, int y1, int x2, int y2, int color) {
      Gui.drawRect(x1, y1 - intConstants[4], x2, y1, color);
      Gui.drawRect(x1, y2, x2, y2 + intConstants[4], color);
      Gui.drawRect(x1 - intConstants[4], y1, x1, y2, color);
      Gui.drawRect(x2, y1, x2 + intConstants[4], y2, color);
   }

   /**
    * Must be called repeatedly with the current mouse position. The wait only counts while each
    * call stays within intConstants[1] on both axes of the stored point.
    */
   public void drawTooltips(int x, int y, List buttons) {
      if (Math.abs(x - this.lastMouseX) <= intConstants[1] && Math.abs(y - this.lastMouseY) <= intConstants[1]) {
         // Milliseconds, since it is added to a currentTimeMillis timestamp.
         int delay = intConstants[2];
         if (System.currentTimeMillis() >= this.mouseStillTime + delay) {
            GuiButton btn = GuiScreenOF.getSelectedButton(x, y, buttons);
            if (btn != null) {
               Rectangle boundsTooltip = this.tooltipProvider.getTooltipBounds(this.guiScreen, x, y);
               // The provider receives the box width so it can fit the text to it; a null result
               // skips all drawing.
               String[] tooltipLines = this.tooltipProvider.getTooltipLines(btn, boundsTooltip.width);
               if (tooltipLines != null) {
                  if (tooltipLines.length > intConstants[3]) {
                     // Arrays.copyOf returns a new array, so appending the decoded suffix to the
                     // last kept line leaves the provider's array untouched.
                     tooltipLines = Arrays.copyOf(tooltipLines, intConstants[3]);
                     tooltipLines[tooltipLines.length - intConstants[4]] = tooltipLines[tooltipLines.length - intConstants[4]]
                        + decodedStrings[intConstants[0]];
                  }

                  // The border is drawn first and lies outside the fill, so both stay visible.
                  if (this.tooltipProvider.isRenderBorder()) {
                     int borderColor = intConstants[5];
                     this.drawRectBorder(
                        boundsTooltip.x, boundsTooltip.y, boundsTooltip.x + boundsTooltip.width, boundsTooltip.y + boundsTooltip.height, borderColor
                     );
                  }

                  Gui.drawRect(
                     boundsTooltip.x, boundsTooltip.y, boundsTooltip.x + boundsTooltip.width, boundsTooltip.y + boundsTooltip.height, intConstants[6]
                  );

                  // Lines start intConstants[1] in from the top-left corner, the same value as the
                  // movement tolerance, and are spaced intConstants[9] apart.
                  for (int i = intConstants[0]; i < tooltipLines.length; i++) {
                     String line = tooltipLines[i];
                     int color = intConstants[7];
                     // A line ending in the second decoded string is drawn in colour
                     // intConstants[8] instead of intConstants[7].
                     if (line.endsWith(decodedStrings[intConstants[4]])) {
                        color = intConstants[8];
                     }

                     MinecraftFontRenderer fr = Minecraft.getMinecraft().fontRendererObj;
                     fr.drawStringWithShadow(line, boundsTooltip.x + intConstants[1], boundsTooltip.y + intConstants[1] + i * intConstants[9], color);
                  }
               }
            }
         }
      } else {
         // A move past the tolerance makes this point the new reference and restarts the clock, so
         // no tooltip appears until the mouse rests again.
         this.lastMouseX = x;
         this.lastMouseY = y;
         this.mouseStillTime = System.currentTimeMillis();
      }
   }

   // Decodes Base64 text and XORs it with the repeated key
   private static String decodeXor(String s, String key) {
      s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder sb = new StringBuilder();
      char[] keyChars = key.toCharArray();
      int keyIndex = intConstants[0];

      for (char c : s.toCharArray()) {
         // Each character uses the next key character, and the modulo wraps the index back to the
         // start of the key.
         c = (char)(c ^ keyChars[keyIndex++ % keyChars.length]);
         sb.append(c);
      }

      return sb.toString();
   }
}
