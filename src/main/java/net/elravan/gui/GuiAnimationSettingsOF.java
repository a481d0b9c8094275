/*
 * Builds an options screen of animation and particle toggles. On class load the static block fills
 * an integer table, reads an encoded string table from the class's own source file name, decodes
 * it into the title and label keys, and fixes the order of the options shown. initGui lays those
 * options out as sliders or cycling buttons and adds three more buttons, drawScreen paints them
 * under the title, and actionPerformed changes the shared GameSettings and then rebuilds the
 * layout. Every index, coordinate, size and id comes from the integer table, so it must be filled
 * before any other code in the class runs.
 */
package net.elravan.gui;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiOptionButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.resources.I18n;
import net.minecraft.client.settings.GameSettings;
import net.elravan.Lang;

public class GuiAnimationSettingsOF extends GuiScreen {
   private GuiScreen prevScreen;
   protected String title;
   private GameSettings settings;
   /**
    * Options in display order; an option's position in this array decides its grid cell in
    * initGui.
    */
   private static GameSettings.Options[] enumOptions;
   /**
    * Raw parts cut from the source file name, kept only until decodeStrings consumes them.
    */
   private static String[] encodedParts;
   /**
    * Translation keys for the title and the extra buttons, filled once per class load.
    */
   private static String[] decodedStrings;
   /**
    * Shared table of indices, array sizes, coordinates, button ids and the title colour, read by
    * every other method.
    */
   private static int[] intConstants;

   /**
    * Each entry is computed from fixed bit and arithmetic expressions; changing one moves every
    * layout position, id or array size that reads it.
    */
   private static void initIntConstants() {
      intConstants = new int[30];
      intConstants[0] = (6 ^ 0xb) << " ".length() & ~((0x9f ^ 0x92) << " ".length());
      intConstants[1] = " ".length() << " ".length();
      intConstants[2] = 110 + 31 - 25 + 39;
      intConstants[3] = (0x19 ^ 0x1c) << (0x54 ^ 0x51);
      intConstants[4] = "   ".length() << " ".length();
      intConstants[5] = (0x57 ^ 0x50) << "   ".length() ^ (0x51 ^ 0x7c);
      intConstants[6] = "   ".length() << (" ".length() << " ".length());
      intConstants[7] = (0x25 ^ 0x72 ^ (0x36 ^ 0x29) << " ".length()) << " ".length();
      intConstants[8] = (132 + 123 - 62 + 18 ^ (0xa0 ^ 0xc3) << " ".length()) << "   ".length();
      intConstants[9] = (0x1c ^ 0x13) << " ".length() ^ (0x7e ^ 0x6b);
      intConstants[10] = (0xb7 ^ 0xb2 ^ (0x18 ^ 0xb) << " ".length()) << " ".length();
      intConstants[11] = (0x52 ^ 0x57) << (" ".length() << " ".length());
      intConstants[12] = " ".length();
      intConstants[13] = ((0x1b ^ 0x32) << " ".length()) + ((0x90 ^ 0xc7) << " ".length()) - (235 + 141 - 217 + 86)
            + ((0xa7 ^ 0xbe) << "   ".length());
      intConstants[14] = ((0x21 ^ 0x3a) << " ".length() ^ (0xbd ^ 0x8e))
            << (" ".length() << (" ".length() << " ".length()));
      intConstants[15] = (2 ^ 0x1b) << "   ".length();
      intConstants[16] = 74 + 37 - 64 + 110 ^ (0x2e ^ 0x3d) << "   ".length();
      intConstants[17] = "   ".length();
      intConstants[18] = (0x13 ^ 0x4c) << " ".length() ^ 121 + 109 - 138 + 85;
      intConstants[19] = 6696686 + 10228113 - 7543081 + 3113337
            + (1382003 + 3124183 - 2627354 + 2972041 << " ".length()) - (9504585 + 17476530 - 14243018 + 9457618)
            + (12760312 + 9458839 - 10235603 + 4792581);
      intConstants[20] = ((0x81 ^ 0xae) << (" ".length() << " ".length()) ^ 14 + 175 - 107 + 99) << " ".length();
      intConstants[21] = " ".length() << (" ".length() << " ".length());
      intConstants[22] = (0x83 ^ 0x90) << "   ".length() ^ 69 + 152 - 162 + 100;
      intConstants[23] = " ".length() << "   ".length();
      intConstants[24] = 0xcc ^ 0xc5;
      intConstants[25] = (0x85 ^ 0x80) << " ".length();
      intConstants[26] = 0xb8 ^ 0xb5;
      intConstants[27] = (0x50 ^ 0x57) << " ".length();
      intConstants[28] = " ".length() << (" ".length() << (" ".length() << " ".length()));
      intConstants[29] = 0x78 ^ 0x19 ^ (0x3b ^ 0x3c) << (" ".length() << (" ".length() << " ".length()));
   }

   /**
    * Each entry pairs one encoded part as data with another as key: two go through xorDecode, two
    * through blowfishDecrypt.
    */
   private static void decodeStrings() {
      decodedStrings = new String[intConstants[21]];
      decodedStrings[intConstants[0]] = xorDecode(encodedParts[intConstants[0]], encodedParts[intConstants[12]]);
      decodedStrings[intConstants[12]] = xorDecode(encodedParts[intConstants[1]], encodedParts[intConstants[17]]);
      decodedStrings[intConstants[1]] = blowfishDecrypt(encodedParts[intConstants[21]], encodedParts[intConstants[16]]);
      decodedStrings[intConstants[17]] = blowfishDecrypt(encodedParts[intConstants[4]], encodedParts[intConstants[22]]);
      // Clearing the parts means a second call would throw NullPointerException, so decoding
      // happens only in the static block.
      encodedParts = null;
   }

   private static String xorDecode(String encoded, String key) {
      // The input is Base64 text whose decoded bytes are read as UTF-8 before the XOR step.
      encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder builder = new StringBuilder();
      char[] keyChars = key.toCharArray();
      int keyIndex = intConstants[0];
      char[] chars = encoded.toCharArray();
      int length = chars.length;
      int index = intConstants[0];

      while(index < length) {
         char c = chars[index];
         // The key repeats cyclically, so a key shorter than the text is reused from its start.
         builder.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
         ++keyIndex;
         ++index;
      }

      return builder.toString();
   }

   /**
    * The previous screen is where the done button returns, and the settings object is the one that
    * option buttons change.
    */
   public GuiAnimationSettingsOF(GuiScreen guiScreen, GameSettings gameSettings) {
      this.prevScreen = guiScreen;
      this.settings = gameSettings;
   }

   static {
      // The order matters: the integer table feeds the other two calls, and decodeStrings needs
      // the parts that loadEncodedParts sets.
      initIntConstants();
      loadEncodedParts();
      decodeStrings();
      // Each slot below is assigned exactly once; the array length, also from the table, must
      // match the number of assignments.
      GameSettings.Options[] options = new GameSettings.Options[intConstants[20]];
      options[intConstants[0]] = GameSettings.Options.ANIMATED_WATER;
      options[intConstants[12]] = GameSettings.Options.ANIMATED_LAVA;
      options[intConstants[1]] = GameSettings.Options.ANIMATED_FIRE;
      options[intConstants[17]] = GameSettings.Options.ANIMATED_PORTAL;
      options[intConstants[21]] = GameSettings.Options.ANIMATED_REDSTONE;
      options[intConstants[16]] = GameSettings.Options.ANIMATED_EXPLOSION;
      options[intConstants[4]] = GameSettings.Options.ANIMATED_FLAME;
      options[intConstants[22]] = GameSettings.Options.ANIMATED_SMOKE;
      options[intConstants[23]] = GameSettings.Options.VOID_PARTICLES;
      options[intConstants[24]] = GameSettings.Options.WATER_PARTICLES;
      options[intConstants[25]] = GameSettings.Options.RAIN_SPLASH;
      options[intConstants[9]] = GameSettings.Options.PORTAL_PARTICLES;
      options[intConstants[6]] = GameSettings.Options.POTION_PARTICLES;
      options[intConstants[26]] = GameSettings.Options.DRIPPING_WATER_LAVA;
      options[intConstants[27]] = GameSettings.Options.ANIMATED_TERRAIN;
      options[intConstants[18]] = GameSettings.Options.ANIMATED_TEXTURES;
      options[intConstants[28]] = GameSettings.Options.FIREWORK_PARTICLES;
      options[intConstants[29]] = GameSettings.Options.PARTICLES;
      enumOptions = options;
   }

   @Override
   public void drawScreen(int mouseX, int mouseY, float partialTicks) {
      // Background first, then the title, then super draws the buttons, so the buttons stay on
      // top.
      this.drawDefaultBackground();
      this.drawCenteredString(this.fontRendererObj, this.title, this.width / intConstants[1], intConstants[18], intConstants[19]);
      super.drawScreen(mouseX, mouseY, partialTicks);
   }

   @Override
   public void initGui() {
      // The empty Object array means the title key is formatted with no arguments.
      this.title = I18n.format(decodedStrings[intConstants[0]], new Object[intConstants[0]]);
      // Clearing stops duplicate buttons when initGui runs again after a resize or after
      // actionPerformed.
      this.buttonList.clear();
      int i = intConstants[0];

      while(i < enumOptions.length) {
         GameSettings.Options option = enumOptions[i];
         // The column comes from i modulo, and the row from i divided by, the same table entry, so
         // consecutive options fill each row left to right before moving down.
         int x = this.width / intConstants[1] - intConstants[2] + i % intConstants[1] * intConstants[3];
         int y = this.height / intConstants[4] + intConstants[5] * (i / intConstants[1]) - intConstants[6];
         // Float options get a slider, and the rest get a button whose label is the current value
         // text from getKeyBinding.
         if(option.getEnumFloat()) {
            // The enum ordinal is the button id, which lets actionPerformed map a button back to
            // its option with getEnumOptions.
            this.buttonList.add(new GuiOptionSliderOF(option.returnEnumOrdinal(), x, y, option));
         } else {
            this.buttonList.add(new GuiOptionButtonOF(option.returnEnumOrdinal(), x, y, option, this.settings.getKeyBinding(option)));
         }

         ++i;
      }

      // This button and the next share one y position below the option grid; the third added
      // button is the one that saves and closes.
      this.buttonList.add(new GuiButton(intConstants[7], this.width / intConstants[1] - intConstants[2], this.height / intConstants[4] + intConstants[8] + intConstants[9], intConstants[10], intConstants[11], Lang.get(decodedStrings[intConstants[12]])));
      this.buttonList.add(new GuiButton(intConstants[13], this.width / intConstants[1] - intConstants[2] + intConstants[14], this.height / intConstants[4] + intConstants[8] + intConstants[9], intConstants[10], intConstants[11], Lang.get(decodedStrings[intConstants[1]])));
      this.buttonList.add(new GuiOptionButton(intConstants[15], this.width / intConstants[1] + intConstants[16], this.height / intConstants[4] + intConstants[8] + intConstants[9], I18n.format(decodedStrings[intConstants[17]], new Object[intConstants[0]])));
   }

   @Override
   protected void actionPerformed(GuiButton button) {
      if(button.enabled) {
         // Only GuiOptionButton instances whose id is below the done button's id count as option
         // toggles.
         if(button.id < intConstants[15] && button instanceof GuiOptionButton) {
            this.settings.setOptionValue(((GuiOptionButton)button).returnEnumOptions(), intConstants[12]);
            GameSettings.Options option = GameSettings.Options.getEnumOptions(button.id);
            // The label is rebuilt from the new value so that it shows the option's state after
            // the change.
            button.displayString = this.settings.getKeyBinding(option);
         }

         if(button.id == intConstants[15]) {
            // Options are saved before the screen switches back, so the change persists beyond
            // this screen.
            this.mc.gameSettings.saveOptions();
            this.mc.displayGuiScreen(this.prevScreen);
         }

         if(button.id == intConstants[7]) {
            // This button and the next pass booleans taken from different table entries to
            // setAllAnimations.
            this.mc.gameSettings.setAllAnimations(intConstants[12] != 0);
         }

         if(button.id == intConstants[13]) {
            this.mc.gameSettings.setAllAnimations(intConstants[0] != 0);
         }

         // Resetting the world and resolution rebuilds the buttons through initGui, so labels
         // changed by setAllAnimations show their new values.
         ScaledResolution scaledResolution = new ScaledResolution(this.mc);
         this.setWorldAndResolution(this.mc, scaledResolution.getScaledWidth(), scaledResolution.getScaledHeight());
      }

   }

   /**
    * The key text is hashed with MD5 to give a 128-bit Blowfish key; cipher mode and padding are
    * the provider's defaults for the bare algorithm name.
    */
   private static String blowfishDecrypt(String encoded, String key) {
      try {
         SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
         Cipher cipher = Cipher.getInstance("Blowfish");
         cipher.init(intConstants[1], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   // Reads the encoded string table from this class's source file name
   private static void loadEncodedParts() {
      // The top frame of a fresh exception gives this class's recorded source file name, which
      // exists only if the class file holds that name.
      String fileName = new Exception().getStackTrace()[intConstants[0]].getFileName();
      encodedParts = fileName.substring(fileName.indexOf("\u00e4") + intConstants[12], fileName.lastIndexOf("\u00fc")).split("\u00f6");
   }
}
