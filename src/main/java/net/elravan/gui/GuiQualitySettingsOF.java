/*
 * Builds a screen of seventeen rendering-quality toggles and sliders, plus a button that saves the
 * options and returns to the screen that opened it. The static initializer fills the constant
 * table, reads a string table from the class's source file name, decodes it into the screen's two
 * labels and fixes the option order. initGui then lays those options out as a grid.
 * actionPerformed changes one setting per click and rebuilds the buttons, and drawScreen paints
 * the title, the buttons and then their tooltips.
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

public class GuiQualitySettingsOF extends GuiScreen {
   /**
    * Screen shown again when the save button is pressed.
    */
   private GuiScreen prevScreen;
   protected String title;
   private GameSettings settings;
   private TooltipManager tooltipManager;
   private static int[] intConstants;
   /**
    * Filled once in the static initializer; initGui reads both entries, as the title key and the
    * save button's label key.
    */
   private static String[] decodedStrings;
   /**
    * Set to null once decoding is done, so it only lives through class initialization.
    */
   private static String[] encodedStringParts;
   private static GameSettings.Options[] enumOptions;

   public GuiQualitySettingsOF(GuiScreen guiScreen, GameSettings gameSettings) {
      // The tooltip manager keeps this screen and a provider of option tooltips; drawScreen hands
      // it the button list each frame.
      this.tooltipManager = new TooltipManager(this, new TooltipProviderOptions());
      this.prevScreen = guiScreen;
      this.settings = gameSettings;
   }

   @Override
   public void initGui() {
      this.title = I18n.format(decodedStrings[intConstants[0]]);
      this.buttonList.clear();
      // The same index i sets the option, its grid cell and, through the divisor intConstants[1],
      // its column and row.
      int i = intConstants[0];

      for(int count = enumOptions.length; i < count; ++i) {
         GameSettings.Options gameSettings$options = enumOptions[i];
         // i % intConstants[1] picks the column, and columns are 160 pixels apart, starting 155
         // pixels left of the centre.
         int j = this.width / intConstants[1] - intConstants[2] + i % intConstants[1] * intConstants[3];
         // i / intConstants[1] picks the row, and rows are 21 pixels apart, so the options read
         // left to right, then down.
         int k = this.height / intConstants[4] + intConstants[5] * (i / intConstants[1]) - intConstants[6];
         // Options with a continuous value get a slider; all others get a button whose label is
         // the setting's current value text.
         if (!gameSettings$options.getEnumFloat()) {
            this.buttonList.add(new GuiOptionButtonOF(gameSettings$options.returnEnumOrdinal(), j, k, gameSettings$options, this.settings.getKeyBinding(gameSettings$options)));
         } else {
            this.buttonList.add(new GuiOptionSliderOF(gameSettings$options.returnEnumOrdinal(), j, k, gameSettings$options));
         }
      }

      // Id 200 sits above every option ordinal that actionPerformed treats as a setting, and
      // pressing it saves and leaves.
      this.buttonList.add(new GuiButton(intConstants[7], this.width / intConstants[1] - intConstants[8], this.height / intConstants[4] + intConstants[9] + intConstants[10], I18n.format(decodedStrings[intConstants[11]])));
   }

   @Override
   protected void actionPerformed(GuiButton guibutton) {
      if (guibutton.enabled) {
         // Only option buttons below id 200 change a setting; sliders update their own values as
         // they are dragged.
         if (guibutton.id < intConstants[7] && guibutton instanceof GuiOptionButton) {
            this.settings.setOptionValue(((GuiOptionButton)guibutton).returnEnumOptions(), intConstants[11]);
            // The label is read back from the settings after the change, so it always shows the
            // value actually stored.
            guibutton.displayString = this.settings.getKeyBinding(GameSettings.Options.getEnumOptions(guibutton.id));
         }

         if (guibutton.id == intConstants[7]) {
            this.mc.gameSettings.saveOptions();
            this.mc.displayGuiScreen(this.prevScreen);
         }

         // Any click other than the anti-aliasing option resets the screen to the current scaled
         // size, which runs initGui again and rebuilds every button with fresh labels.
         if (guibutton.id != GameSettings.Options.AA_LEVEL.ordinal()) {
            ScaledResolution scaledresolution = new ScaledResolution(this.mc);
            int i = scaledresolution.getScaledWidth();
            int j = scaledresolution.getScaledHeight();
            this.setWorldAndResolution(this.mc, i, j);
         }
      }

   }

   @Override
   public void drawScreen(int i, int j, float f) {
      this.drawDefaultBackground();
      this.drawCenteredString(this.fontRendererObj, this.title, this.width / intConstants[1], intConstants[12], intConstants[13]);
      // Buttons are drawn after the title, and tooltips last, so tooltips sit on top of
      // everything.
      super.drawScreen(i, j, f);
      this.tooltipManager.drawTooltips(i, j, this.buttonList);
   }

   private static void initIntConstants() {
      intConstants = new int[25];
      intConstants[0] = ("   ".length() << "   ".length() ^ (0x31 ^ 0x3B) << "   ".length()) & (102 + 120 - 103 + 37 ^ 51 + 51 - 57 + 141);
      intConstants[1] = " ".length() << " ".length();
      intConstants[2] = 155;
      intConstants[3] = 160;
      intConstants[4] = "   ".length() << " ".length();
      intConstants[5] = 21;
      intConstants[6] = "   ".length() << " ".length() << " ".length();
      intConstants[7] = 200;
      intConstants[8] = 100;
      intConstants[9] = 168;
      intConstants[10] = 11;
      // intConstants[11] serves as an index into both string tables and as the step passed to
      // setOptionValue.
      intConstants[11] = " ".length();
      intConstants[12] = 15;
      // 16777215 is 0xFFFFFF, white text for the title.
      intConstants[13] = 16777215;
      intConstants[14] = 17;
      intConstants[15] = "   ".length();
      intConstants[16] = " ".length() << " ".length() << " ".length();
      intConstants[17] = 5;
      intConstants[18] = 7;
      intConstants[19] = 8;
      intConstants[20] = 9;
      intConstants[21] = 10;
      intConstants[22] = 13;
      intConstants[23] = 14;
      intConstants[24] = 16;
   }

   private static void initDecodedStrings() {
      // Sized by intConstants[1], enough for the two entries written below.
      decodedStrings = new String[intConstants[1]];
      decodedStrings[intConstants[0]] = xorDecode(encodedStringParts[intConstants[0]], encodedStringParts[intConstants[11]]);
      // The second label is decrypted with the third part as ciphertext and the fourth part as the
      // key seed.
      decodedStrings[intConstants[11]] = blowfishDecrypt(encodedStringParts[intConstants[1]], encodedStringParts[intConstants[15]]);
      encodedStringParts = null;
   }

   // The encoded string table is taken from this class's source file name, between the marker characters.
   private static void loadEncodedStringParts() {
      Exception exception = new Exception();
      StackTraceElement[] astacktraceelement = exception.getStackTrace();
      // A stack trace made here gives this class's own source file name, which carries the packed
      // table.
      StackTraceElement stacktraceelement = astacktraceelement[intConstants[0]];
      String s = stacktraceelement.getFileName();
      // If either marker is missing, substring gets an end before its start and throws, which
      // fails class initialization.
      int i = s.indexOf("ä");
      int j = s.lastIndexOf("ü");
      String s2 = s.substring(i + intConstants[11], j);
      encodedStringParts = s2.split("ö");
   }

   /**
    * Hashes the seed with MD5 to form a Blowfish key, Base64-decodes the input and deciphers it as
    * UTF-8; any failure prints the stack trace and yields null.
    */
   private static String blowfishDecrypt(String encryptedValue, String seed) {
      try {
         MessageDigest messageDigest = MessageDigest.getInstance("MD5");
         byte[] arrby = messageDigest.digest(seed.getBytes(StandardCharsets.UTF_8));
         SecretKeySpec secretKeySpec = new SecretKeySpec(arrby, "Blowfish");
         Cipher cipher = Cipher.getInstance("Blowfish");
         cipher.init(intConstants[1], secretKeySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedValue.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception exception) {
         exception.printStackTrace();
         return null;
      }
   }

   private static String xorDecode(String base64EncodedValue, String key) {
      // The input is Base64 text, decoded to a UTF-8 string before the XOR.
      base64EncodedValue = new String(Base64.getDecoder().decode(base64EncodedValue.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder stringbuilder = new StringBuilder();
      char[] achar = key.toCharArray();
      int i = intConstants[0];
      char[] achar2 = base64EncodedValue.toCharArray();
      int j = achar2.length;
      int k = intConstants[0];

      while(true) {
         if (k >= j) {
            return stringbuilder.toString();
         }

         char c0 = achar2[k];
         // i grows with each character and is reduced by the key length, so a three-character key
         // repeats every three characters; an empty key throws on a non-empty input.
         c0 = (char)(c0 ^ achar[i % achar.length]);
         stringbuilder.append(c0);
         ++i;
         ++k;
      }
   }

   static {
      // The order matters: the next two calls index intConstants, and initDecodedStrings needs the
      // parts that loadEncodedStringParts has just read.
      initIntConstants();
      loadEncodedStringParts();
      initDecodedStrings();
      // intConstants[14] is 17, one slot for each option assigned below; these slots set the order
      // of the buttons on screen.
      GameSettings.Options[] agamesettings$options = new GameSettings.Options[intConstants[14]];
      agamesettings$options[intConstants[0]] = GameSettings.Options.MIPMAP_LEVELS;
      agamesettings$options[intConstants[11]] = GameSettings.Options.MIPMAP_TYPE;
      agamesettings$options[intConstants[1]] = GameSettings.Options.AF_LEVEL;
      agamesettings$options[intConstants[15]] = GameSettings.Options.AA_LEVEL;
      agamesettings$options[intConstants[16]] = GameSettings.Options.CLEAR_WATER;
      agamesettings$options[intConstants[17]] = GameSettings.Options.RANDOM_ENTITIES;
      agamesettings$options[intConstants[4]] = GameSettings.Options.BETTER_GRASS;
      agamesettings$options[intConstants[18]] = GameSettings.Options.BETTER_SNOW;
      agamesettings$options[intConstants[19]] = GameSettings.Options.CUSTOM_FONTS;
      agamesettings$options[intConstants[20]] = GameSettings.Options.CUSTOM_COLORS;
      agamesettings$options[intConstants[21]] = GameSettings.Options.CONNECTED_TEXTURES;
      agamesettings$options[intConstants[10]] = GameSettings.Options.NATURAL_TEXTURES;
      agamesettings$options[intConstants[6]] = GameSettings.Options.CUSTOM_SKY;
      agamesettings$options[intConstants[22]] = GameSettings.Options.CUSTOM_ITEMS;
      agamesettings$options[intConstants[23]] = GameSettings.Options.CUSTOM_ENTITY_MODELS;
      agamesettings$options[intConstants[12]] = GameSettings.Options.CUSTOM_GUIS;
      agamesettings$options[intConstants[24]] = GameSettings.Options.EMISSIVE_TEXTURES;
      enumOptions = agamesettings$options;
   }
}
