/*
 * Renders a GuiTextField through its own drawTextBox, which draws the visible slice of text, a
 * blinking cursor and a selection highlight. The static block must run in order: it sets the
 * numeric constants, then reads encoded parts from the source file name of the current stack
 * frame, then decrypts them into decodedStrings. The decrypted entry is drawn as the cursor when
 * the cursor sits at the end of text that can still grow. The font renderer comes from the shared
 * mc instance in Util.
 */
package sigma.evicted.utils;

import java.awt.Color;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiTextField;

public class TextFieldUtil extends GuiTextField implements Util {
      private static String[] decodedStrings;
      private static int[] intConstants;
      private static String[] encodedParts;

      private static void initDecodedStrings() {
            // The array has intConstants[0] entries, which is one.
            decodedStrings = new String[intConstants[0]];
            // Decrypts the part at index intConstants[2] with the part at index one as its key,
            // then drops encodedParts once it has been used.
            decodedStrings[intConstants[2]] = decryptDes(encodedParts[intConstants[2]], encodedParts[intConstants[0]]);
            encodedParts = null;
         }

      private static String decryptDes(String encoded, String key) {
            try {
                  // intConstants[6] is 1 << 3, which is eight, the DES key length, so only the
                  // first eight of the sixteen MD5 bytes form the key.
                  SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[6]), "DES");
                  Cipher cipher = Cipher.getInstance("DES");
                  // intConstants[4] is 1 << 1, which is the value of Cipher.DECRYPT_MODE.
                  cipher.init(intConstants[4], keySpec);
                  return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
               } catch (Exception e) {
                  e.printStackTrace();
                  return null;
               }
         }

      private static void initIntConstants() {
            intConstants = new int[9];
            intConstants[0] = " ".length();
            intConstants[1] = (0x5A ^ 0x21 ^ "   ".length() << (" ".length() << (" ".length() << " ".length()))) << " ".length();
            intConstants[2] = (0x23 ^ 0x24) << (" ".length() << " ".length()) & ~((0xA9 ^ 0xAE) << (" ".length() << " ".length()));
            intConstants[3] = "   ".length() << " ".length();
            intConstants[4] = " ".length() << " ".length();
            intConstants[5] = " ".length() << (" ".length() << " ".length());
            intConstants[6] = " ".length() << "   ".length();
            intConstants[7] = (0x7D ^ 0x1E ^ (0x26 ^ 0x13) << " ".length());
            intConstants[8] = -((542438 + 1186863 - 811461 + 600187 << " ".length()) + (8077 + 32561 - 9299 + 1860 << "   ".length()) - (1248532 + 397893 - 736386 + 565354) + (1141352 + 102439 - 1186727 + 1208955));
         }

      public TextFieldUtil(int id, double x, double y, double width, double height, double cr) {
            this(id, x, y, width, height, cr, new Color(intConstants[0], intConstants[0], intConstants[0], intConstants[1]));
         }
 
      @Override
      public void drawTextBox() {
            if (this.getVisible()) {
            	int color = this.isEnabled ? this.enabledColor : this.disabledColor;
            	// These values shift the cursor and the selection end to positions inside the
            	// visible slice, so they can be negative when the field has scrolled past them.
            	int cursorOffset = this.getCursorPosition() - this.lineScrollOffset;
            	int selectionOffset = this.getSelectionEnd() - this.lineScrollOffset;
            	String visibleText = this.fontRendererInstance.trimStringToWidth(this.getText().substring(this.lineScrollOffset), this.getWidth());
            	// The cursor counts as in view even when it sits just after the last visible
            	// character.
            	int cursorInView = cursorOffset >= 0 && cursorOffset <= visibleText.length() ? intConstants[0] : intConstants[2];
            	// The cursor blinks through cursorCounter / 6 % 2, so it is shown for six ticks
            	// and then hidden for six, and only while the field has focus.
            	int showCursor = this.isFocused() && this.cursorCounter / intConstants[3] % intConstants[4] == 0 && cursorInView != 0 ? intConstants[0] : intConstants[2];
            	int textX = this.enableBackgroundDrawing ? this.xPosition + intConstants[5] : this.xPosition;
            	// With a background, the text is inset four pixels and centred vertically; for
            	// example, a height of 20 gives (20 - 8) / 2 = 6.
            	int textY = this.enableBackgroundDrawing ? this.yPosition + (this.height - intConstants[6]) / intConstants[4] : this.yPosition;
            	int textEndX = textX;
            	// Clamping keeps the substring at the selection step within the visible text.
            	if (selectionOffset > visibleText.length()) {
               selectionOffset = visibleText.length();
            }

            if (!visibleText.isEmpty()) {
               String beforeCursor = cursorInView != 0 ? visibleText.substring(intConstants[2], cursorOffset) : visibleText;
               // The returned x marks where the cursor goes; when the cursor is out of view, the
               // whole slice is drawn here.
               textEndX = this.fontRendererInstance.drawStringWithShadow(beforeCursor, textX, textY, color);
            }

            // A bar cursor is used unless the cursor sits at the end of a text that can still grow
            boolean drawBarCursor = this.getCursorPosition() < this.getText().length() || this.getText().length() >= this.getMaxStringLength();
            int cursorX = textEndX;
            if (cursorInView == 0) {
               // A cursor outside the slice is pinned to the right edge if it lies beyond it and
               // to the left edge otherwise.
               cursorX = cursorOffset > 0 ? textX + this.getWidth() : textX;
            } else if (drawBarCursor) {
               cursorX = textEndX - intConstants[0];
               // Stepping back one pixel lets the text after the cursor continue flush, with the
               // bar drawn in the gap.
               --textEndX;
            }

            if (!visibleText.isEmpty() && cursorInView != 0 && cursorOffset < visibleText.length()) {
               textEndX = this.fontRendererInstance.drawStringWithShadow(visibleText.substring(cursorOffset), textEndX, textY, color);
            }

            if (showCursor != 0) {
               if (drawBarCursor) {
                  Gui.drawRect(cursorX, textY - intConstants[0], cursorX + intConstants[0], textY + intConstants[0] + intConstants[7], intConstants[8]);
               } else {
                  // This is the decrypted string, drawn in place of the bar.
                  this.fontRendererInstance.drawStringWithShadow(decodedStrings[intConstants[2]], cursorX, textY, color);
               }
            }

            if (selectionOffset != cursorOffset) {
               // The pixel x of the selection end inside the visible slice, so the highlight spans
               // from the cursor to that point.
               int selectionEndX = textX + this.fontRendererInstance.getStringWidth(visibleText.substring(intConstants[2], selectionOffset));
               this.drawCursorVertical(cursorX, textY - intConstants[0], selectionEndX - intConstants[0], textY + intConstants[0] + intConstants[7]);
            }
            }
         }

      public TextFieldUtil(int id, double x, double y, double width, double height, double cr, Color color) {
            // Position and size are truncated to int for the superclass.
            super(id, mc.fontRendererObj, (int)x, (int)y, (int)width, (int)height);
         }

      // Reads the encoded string parts embedded in the source file name
      private static void initEncodedParts() {
            String fileName = new Exception().getStackTrace()[intConstants[2]].getFileName();
            // Takes the text between the first "ä" and the last "ü" of the file name and splits it
            // at each "ö".
            encodedParts = fileName.substring(fileName.indexOf("ä") + intConstants[0], fileName.lastIndexOf("ü")).split("ö");
         }

      static {
            // The order matters, because reading the parts uses intConstants and decoding consumes
            // the parts.
            initIntConstants();
            initEncodedParts();
            initDecodedStrings();
         }
   }
