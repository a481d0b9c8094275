package sigma.evicted.gui.alt;

import java.awt.Color;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.client.gui.GuiScreen;

import sigma.evicted.Evicted;
import sigma.evicted.gui.alt.things.CategoryButton;
import sigma.evicted.gui.alt.things.ModuleButton;
import sigma.evicted.gui.alt.things.settings.BooleanSetting;
import sigma.evicted.gui.alt.things.settings.DoubleSetting;
import sigma.evicted.gui.alt.things.settings.EnumSetting;
import sigma.evicted.gui.alt.things.settings.MultiEnumSetting;
import sigma.evicted.gui.alt.things.settings.Setting;
import sigma.evicted.gui.font.FontManager;
import sigma.evicted.module.Module;
import sigma.evicted.module.ModuleCategory;
import sigma.evicted.property.Property;
import sigma.evicted.property.impl.DoubleProperty;
import sigma.evicted.property.impl.EnumProperty;
import sigma.evicted.property.impl.MultiSelectEnumProperty;
import sigma.evicted.utils.render.Colors;
import sigma.evicted.utils.render.RenderingUtils;

public class ClickGUI extends GuiScreen {
   public float guiWidth;
   public float guiHeight;
   public float barHeight;
   public ModuleButton selectedMod;
   public float catOffset;
   public float modOffset;
   public float setOffset;
   public boolean openedModlist;
   public List<CategoryButton> cats;
   public List<ModuleButton> mods;
   public List<Setting> settings;
   private static String[] encodedParts;
   private static String[] strings;
   private String longest;
   public float longestPX;
   public CategoryButton selectedCat;

   static {
      // Order matters: decodeStrings reads encodedParts, which is filled here.
      loadEncodedParts();
      decodeStrings();
   }

   public void drawOutlines() {
      float x = this.guiWidth / 2.0F + 1.0F;
      float y = this.guiHeight / 2.0F + this.barHeight;
      float width;
      if (this.openedModlist) {
         width = FontManager.FR.getWidth(this.longest) + 25.0F;
      } else {
         width = this.guiWidth - 2.0F;
      }

      float height = this.guiHeight - this.barHeight - 1.0F;
      // With the module list open, the two boxes together span guiWidth - 2 from x. For example, a
      // module column 100 wide leaves 500 - 100 - 3 = 397 for the settings box starting at x +
      // 101.
      RenderingUtils.drawOutlinedRect(x, y, width, height, 1.0, new Color(0, 0, 0, 0), new Color(0xA7FFEB));
      float x2;
      if (this.openedModlist) {
         x2 = x + width + 1.0F;
         float width2 = this.guiWidth - width - 3.0F;
         RenderingUtils.drawOutlinedRect(x2, y, width2, height, 1.0, new Color(0, 0, 0, 0), new Color(0xA7FFEB));
      }

   }

   @Override
   public void drawScreen(int mouseX, int mouseY, float partialTicks) {
      this.drawMain();
      if (this.selectedMod != null) {
         double x1 = this.guiWidth + this.longestPX / 2.0F;
         FontManager.FR.drawCenteredString(this.selectedMod.text, x1, this.guiHeight - this.guiHeight / 2.0F + this.barHeight + 5.0F, -1);
      }

      Iterator iterator = this.cats.iterator();

      while(iterator.hasNext()) {
         CategoryButton cat = (CategoryButton)iterator.next();
         cat.draw(mouseX, mouseY);
      }

      iterator = this.mods.iterator();

      while(iterator.hasNext()) {
         ModuleButton mod = (ModuleButton)iterator.next();
         mod.draw(mouseX, mouseY);
      }

      // Settings are restacked every frame, so a setting that turns invisible frees its space at
      // once.
      this.setOffset = 0.0F;
      iterator = this.settings.iterator();

      while(iterator.hasNext()) {
         Setting setting = (Setting)iterator.next();
         // update runs before the visibility check, so it can change visible for this same frame.
         setting.update();
         if (setting.visible) {
            float y = this.guiHeight / 2.0F + this.barHeight + this.setOffset + FontManager.FR.getHeight(strings[1]) + 5.0F;
            setting.draw(y);
            this.setOffset += setting.getHeight();
         }
      }

      this.drawOutlines();
   }

   public void drawMain() {
      RenderingUtils.drawBlurredRect(this.guiWidth / 2.0F, this.guiHeight / 2.0F, this.guiWidth, this.guiHeight, new Color(150, 150, 150));
      RenderingUtils.drawGradientRect2(this.guiWidth / 2.0F, this.guiHeight / 2.0F, this.guiWidth, this.barHeight, true, Colors.TEAL, Colors.TEAL);
      String text = strings[2];
      FontManager.PSB_FR.drawStringWithShadow(text, this.guiWidth / 2.0F + 5.0F, this.guiHeight / 2.0F + this.barHeight / 8.0F, Color.white.getRGB());
   }

   /**
    * The key is the full 16-byte MD5 of the UTF-8 key text. Any failure (bad Base64, wrong key,
    * padding) is printed and yields null, so entries of strings can be null.
    */
   private static String decryptBlowfish(String encoded, String key) {
      try {
         SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
         Cipher cipher = Cipher.getInstance("Blowfish");
         cipher.init(Cipher.DECRYPT_MODE, keySpec);
         byte[] decrypted = cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)));
         return new String(decrypted, StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   public void init() {
      // The longest label is measured in pixels, not characters. longestPX is set only here, so a
      // wider label found later in initButtons widens the outline but not the settings column.
      Iterator iterator = Evicted.getInstance().getModuleManager().getModules().iterator();

      while(iterator.hasNext()) {
         Module module = (Module)iterator.next();
         float labelWidth = FontManager.FR.getWidth(module.getLabel());
         if (labelWidth > FontManager.FR.getWidth(this.longest)) {
            this.longest = module.getLabel();
         }
      }

      this.longestPX = FontManager.FR.getWidth(this.longest);
      ModuleCategory[] categories = ModuleCategory.values();
      int length = categories.length;

      // Each call appends buttons and catOffset is never reset, so calling init twice adds a
      // second, shifted row of categories.
      for(int i = 0; i < length; ++i) {
         ModuleCategory cat = categories[i];
         float x = this.guiWidth / 2.0F + 5.0F + this.catOffset;
         float y = this.guiHeight / 2.0F + this.barHeight / 4.0F;
         float width = FontManager.PS_FR.getWidth(cat.toString());
         float height = this.barHeight;
         CategoryButton categoryButton = new CategoryButton(cat.toString(), x, y, width, height, this);
         this.cats.add(categoryButton);
         // Each category is placed 10 px after the previous one's width.
         this.catOffset += FontManager.PS_FR.getWidth(cat.toString()) + 10.0F;
      }

   }

   public void initSettings() {
      this.settings.clear();
      this.setOffset = 0.0F;
      // Requires selectedMod to be non-null. The module is looked up by its button text with
      // strings[3] replaced by strings[4].
      Module mod = Evicted.getInstance().getModuleManager().getModule(this.selectedMod.text.replace(strings[3], strings[4]));
      Iterator iterator = mod.getElements().iterator();

      while(iterator.hasNext()) {
         Property prop = (Property)iterator.next();
         float left;
         float right;
         // This is tested on the value, not the class, and comes first, so any property holding a
         // Boolean becomes a BooleanSetting. Properties matching no branch get no setting.
         if (prop.getValue() instanceof Boolean) {
            // The settings column starts 31 px past the module column and ends 5 px inside the
            // right edge. With the panel at 250 and 500 wide, that edge is 745.
            left = this.guiWidth / 2.0F + this.longestPX + 26.0F + 5.0F;
            right = this.guiWidth / 2.0F + this.guiWidth - 5.0F;
            BooleanSetting booleanSetting = new BooleanSetting(prop, left, right);
            this.settings.add(booleanSetting);
            this.setOffset += FontManager.FR.getHeight(prop.getLabel());
         } else if (prop instanceof DoubleProperty) {
            left = this.guiWidth / 2.0F + this.longestPX + 26.0F + 5.0F;
            right = this.guiWidth / 2.0F + this.guiWidth - 5.0F;
            DoubleSetting doubleSetting = new DoubleSetting((DoubleProperty)prop, left, right);
            this.settings.add(doubleSetting);
            this.setOffset += (float)(FontManager.FR.getHeight(prop.getLabel()) + doubleSetting.padding);
         } else if (prop instanceof EnumProperty) {
            left = this.guiWidth / 2.0F + this.longestPX + 26.0F + 5.0F;
            right = this.guiWidth / 2.0F + this.guiWidth - 5.0F;
            EnumSetting enumSetting = new EnumSetting((EnumProperty)prop, left, right);
            this.settings.add(enumSetting);
            this.setOffset += (float)(FontManager.FR.getHeight(prop.getLabel()) + enumSetting.padding);
         } else if (prop instanceof MultiSelectEnumProperty) {
            left = this.guiWidth / 2.0F + this.longestPX + 26.0F + 5.0F;
            right = this.guiWidth / 2.0F + this.guiWidth - 5.0F;
            MultiEnumSetting multiEnumSetting = new MultiEnumSetting((MultiSelectEnumProperty)prop, left, right);
            this.settings.add(multiEnumSetting);
            this.setOffset += (float)(FontManager.FR.getHeight(prop.getLabel()) + multiEnumSetting.padding);
         }
      }

   }

   private static void decodeStrings() {
      strings = new String[5];
      strings[0] = decryptDes(encodedParts[0], encodedParts[1]);
      strings[1] = decryptDes(encodedParts[2], encodedParts[3]);
      strings[2] = decryptBlowfish(encodedParts[4], encodedParts[5]);
      strings[3] = decryptBlowfish(encodedParts[6], encodedParts[7]);
      strings[4] = decryptDes(encodedParts[8], encodedParts[9]);
      // Dropped once decoded; strings is the only copy kept.
      encodedParts = null;
   }

   @Override
   public boolean doesGuiPauseGame() {
      return false;
   }

   public void clearButtons() {
      this.mods.clear();
      this.openedModlist = false;
   }

   public void initButtons(String name) {
      this.mods.clear();
      this.modOffset = 0.0F;
      this.openedModlist = true;
      ModuleCategory[] categories = ModuleCategory.values();
      int length = categories.length;

      for(int i = 0; i < length; ++i) {
         ModuleCategory cat = categories[i];
         // Categories are matched by their toString text, the same text given to each
         // CategoryButton.
         if (Objects.equals(cat.toString(), name)) {
            Iterator iterator = Evicted.getInstance().getModuleManager().getModulesForCategory(cat).iterator();

            while(iterator.hasNext()) {
               Module module = (Module)iterator.next();
               float x = this.guiWidth / 2.0F + 5.0F;
               float y = this.guiHeight / 2.0F + this.barHeight + this.modOffset;
               float width = FontManager.FR.getWidth(module.getLabel());
               // Each row is the label height plus 4 px; modOffset advances by the same amount.
               float height = FontManager.FR.getHeight(module.getLabel()) + 4.0F;
               if (width > FontManager.FR.getWidth(this.longest)) {
                  this.longest = module.getLabel();
               }

               ModuleButton modButton = new ModuleButton(module.getLabel(), x, y, width, height, this);
               this.mods.add(modButton);
               this.modOffset += FontManager.FR.getHeight(module.getLabel()) + 4.0F;
            }
         }
      }

   }

   @Override
   protected void mouseClicked(int mouseX, int mouseY, int mouseButton) throws IOException {
      // The lists are walked one after another, so a click handler that rebuilds a later list
      // finishes before that list is iterated.
      Iterator iterator = this.cats.iterator();

      while(iterator.hasNext()) {
         CategoryButton cat = (CategoryButton)iterator.next();
         cat.mouseClick(mouseX, mouseY, mouseButton);
      }

      iterator = this.mods.iterator();

      while(iterator.hasNext()) {
         ModuleButton module = (ModuleButton)iterator.next();
         module.mouseClick(mouseX, mouseY, mouseButton);
      }

      iterator = this.settings.iterator();

      while(iterator.hasNext()) {
         Setting setting = (Setting)iterator.next();
         setting.onClick(mouseX, mouseY, mouseButton);
      }

   }

   /**
    * Same scheme as decryptBlowfish, but DES takes an 8-byte key, so only the first 8 bytes of the
    * MD5 digest are kept.
    */
   private static String decryptDes(String encoded, String key) {
      try {
         SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
         Cipher cipher = Cipher.getInstance("DES");
         cipher.init(Cipher.DECRYPT_MODE, keySpec);
         byte[] decrypted = cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)));
         return new String(decrypted, StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   public ClickGUI() {
      this.guiWidth = 500.0F;
      this.guiHeight = 300.0F;
      this.barHeight = 25.0F;
      this.catOffset = 100.0F;
      this.modOffset = 0.0F;
      this.setOffset = 0.0F;
      this.openedModlist = false;
      this.cats = new ArrayList();
      this.mods = new ArrayList();
      this.settings = new ArrayList();
      // Start value for the widest-label search in init, which replaces it only with a label that
      // is wider in pixels.
      this.longest = strings[0];
      this.longestPX = 0.0F;
   }

   // The encoded strings and their keys are stored in the class's source file name attribute
   private static void loadEncodedParts() {
      // Frame 0 of a fresh exception is this method, so its file name is this class's source file
      // attribute.
      String fileName = (new Exception()).getStackTrace()[0].getFileName();
      // Takes the text between the first ä and the last ü and splits it on ö. decodeStrings reads
      // indexes 0 to 9, so at least ten parts must result.
      encodedParts = fileName.substring(fileName.indexOf("\u00e4") + 1, fileName.lastIndexOf("\u00fc")).split("\u00f6");
   }
}
