/*
 * Models one configurable shader option: a name, a current value picked from an ordered array of
 * allowed values, a default, a description and the source paths it was found in. Callers step the
 * value with nextValue and prevValue, set it by name through setValue, or map it to and from a
 * 0..1 slider position with the normalized index methods; all of these go through getIndex on the
 * values array. Display text comes from Shaders.translate, using keys built from the option name
 * and fixed strings held in decodedStrings. The static initializer fills the shared tables
 * intConstants, encodedParts and decodedStrings in that order before any instance can use them.
 */
package net.elravan.shaders.config;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.src.Config;
import net.elravan.shaders.Shaders;
import net.elravan.util.StrUtils;

public abstract class ShaderOption {
   private String name = null;
   private String description = null;
   private String value = null;
   private String[] values = null;
   private String valueDefault = null;
   private String[] paths = null;
   private boolean enabled = true;
   private boolean visible = true;
   static {
      initIntConstants();
      initEncodedParts();
      initDecodedStrings();
      COLOR_BLUE = ShaderOption.decodedStrings[ShaderOption.intConstants[12]];
      COLOR_GREEN = ShaderOption.decodedStrings[ShaderOption.intConstants[13]];
      COLOR_RED = ShaderOption.decodedStrings[ShaderOption.intConstants[14]];
   }
   public static final String COLOR_BLUE;
   public static final String COLOR_RED;
   public static final String COLOR_GREEN;

   /**
    * A non-null path becomes a one-element array. A null path leaves paths null until addPaths
    * supplies one.
    */
   public ShaderOption(String name, String description, String value, String[] values, String valueDefault, String path) {
      this.name = name;
      this.description = description;
      this.value = value;
      this.values = values;
      this.valueDefault = valueDefault;
      if (path != null) {
         String[] ss = new String[intConstants[0]];
         ss[intConstants[1]] = path;
         this.paths = ss;
      }
   }

   public boolean matchesLine(String line) {
      // intConstants[1] is built as x & ~x, which is zero, so this returns false; checkUsed and
      // isUsedInLine return false the same way.
      return intConstants[1] != 0;
   }

   public String getSourceLine() {
      return null;
   }

   public boolean checkUsed() {
      return intConstants[1] != 0;
   }

   public String getDescriptionText() {
      // The description is normalized and a fixed prefix is stripped. The translation key is then
      // the name wrapped in two decoded pieces, and the cleaned text is passed as the second
      // argument.
      String s = Config.normalize(this.description);
      s = StrUtils.removePrefix(s, decodedStrings[intConstants[1]]);
      s = Shaders.translate(decodedStrings[intConstants[0]] + this.getName() + decodedStrings[intConstants[2]], s);
      return s;
   }

   public boolean isUsedInLine(String line) {
      return intConstants[1] != 0;
   }

   private static int getIndex(String str, String[] strs) {
      // Linear scan that returns the first equal entry, so with duplicates the earliest index
      // wins. It returns intConstants[3] (-1) when nothing matches, including when str is null.
      for(int i=intConstants[1];i<strs.length;i++){String s=strs[i];if(s.equals(str)){return i;}} return intConstants[3];
   }

   public String getValueColor(String val) {
      // Returns the same decoded string whatever val is.
      return decodedStrings[intConstants[7]];
   }

   public String[] getValues() {
      // Returns a copy, so changing the returned array leaves the option's list unchanged.
      return this.values.clone();
   }

   private static void initDecodedStrings() {
      // Each entry is decoded from a data part and a key part of encodedParts, using one of three
      // schemes. Entries whose decoding fails stay null.
      decodedStrings = new String[intConstants[15]];
      decodedStrings[intConstants[1]] = decryptBlowfish(encodedParts[intConstants[1]], encodedParts[intConstants[0]]);
      decodedStrings[intConstants[0]] = decryptBlowfish(encodedParts[intConstants[2]], encodedParts[intConstants[4]]);
      decodedStrings[intConstants[2]] = decryptXor(encodedParts[intConstants[5]], encodedParts[intConstants[6]]);
      decodedStrings[intConstants[4]] = decryptBlowfish(encodedParts[intConstants[7]], encodedParts[intConstants[8]]);
      decodedStrings[intConstants[5]] = decryptDes(encodedParts[intConstants[9]], encodedParts[intConstants[10]]);
      decodedStrings[intConstants[6]] = decryptBlowfish(encodedParts[intConstants[11]], encodedParts[intConstants[12]]);
      decodedStrings[intConstants[7]] = decryptDes(encodedParts[intConstants[13]], encodedParts[intConstants[14]]);
      decodedStrings[intConstants[8]] = decryptBlowfish(encodedParts[intConstants[15]], encodedParts[intConstants[16]]);
      decodedStrings[intConstants[9]] = decryptDes(encodedParts[intConstants[17]], encodedParts[intConstants[18]]);
      decodedStrings[intConstants[10]] = decryptXor(encodedParts[intConstants[19]], encodedParts[intConstants[20]]);
      decodedStrings[intConstants[11]] = decryptBlowfish(encodedParts[intConstants[21]], encodedParts[intConstants[22]]);
      decodedStrings[intConstants[12]] = decryptBlowfish(encodedParts[intConstants[23]], encodedParts[intConstants[24]]);
      decodedStrings[intConstants[13]] = decryptBlowfish(encodedParts[intConstants[25]], encodedParts[intConstants[26]]);
      decodedStrings[intConstants[14]] = decryptXor(encodedParts[intConstants[27]], encodedParts[intConstants[28]]);
      // Dropping the parts means this method can run only once; a second call would fail on the
      // null array.
      encodedParts = null;
   }

   public String getDescription() {
      return this.description;
   }

   public String[] getPaths() {
      // Returns the held array itself, unlike getValues, which returns a copy.
      return this.paths;
   }

   public void prevValue() {
      int i = getIndex(this.value, this.values);
      if (i >= 0) {
         // Adding the length keeps the operand non-negative, so the first value wraps to the last:
         // with 3 values, (0 - 1 + 3) % 3 = 2. A value not in the list leaves this method doing
         // nothing.
         i = (i - intConstants[0] + this.values.length) % this.values.length;
         this.value = this.values[i];
      }
   }

   public String getNameText() {
      return Shaders.translate(decodedStrings[intConstants[4]] + this.name, this.name);
   }

   public String getName() {
      return this.name;
   }

   public void setEnabled(boolean enabled) {
      this.enabled = enabled;
   }

   public String getValueDefault() {
      return this.valueDefault;
   }

   private static void initIntConstants() {
      // Each entry is built from string lengths, shifts and XORs. For example, [0] = " ".length()
      // = 1, [3] = -1 and [9] = 1 << 3 = 8.
      intConstants = new int[29];
      intConstants[0] = " ".length();
      intConstants[1] = (0x7A ^ 0x3B ^ " ".length() << "   ".length()) & ((0xB1 ^ 0xAC) << "   ".length() ^ 52 + 112 - 76 + 73 ^ -" ".length());
      intConstants[2] = " ".length() << " ".length();
      intConstants[3] = -" ".length();
      intConstants[4] = "   ".length();
      intConstants[5] = " ".length() << (" ".length() << " ".length());
      intConstants[6] = (0x1D ^ 0) << (" ".length() << " ".length()) ^ (0xB5 ^ 0xC4);
      intConstants[7] = "   ".length() << " ".length();
      intConstants[8] = 0x44 ^ 7 ^ (0x39 ^ 0x28) << (" ".length() << " ".length());
      intConstants[9] = " ".length() << "   ".length();
      intConstants[10] = 0x60 ^ 0x69;
      intConstants[11] = (81 + 92 - 95 + 67 ^ (0x31 ^ 0x14) << (" ".length() << " ".length())) << " ".length();
      intConstants[12] = 142 + 148 - 213 + 88 ^ (0x5C ^ 0xB) << " ".length();
      intConstants[13] = "   ".length() << (" ".length() << " ".length());
      intConstants[14] = 0x80 ^ 0x8D;
      intConstants[15] = ((0x6F ^ 0x6A) << "   ".length() ^ (0x6F ^ 0x40)) << " ".length();
      intConstants[16] = 0xA5 ^ 0xAA;
      intConstants[17] = " ".length() << (" ".length() << (" ".length() << " ".length()));
      intConstants[18] = 0x27 ^ 0x36;
      intConstants[19] = (79 + 195 - 210 + 141 ^ (0xB ^ 0x3A) << (" ".length() << " ".length())) << " ".length();
      intConstants[20] = 148 + 53 - 135 + 91 ^ (0x55 ^ 0x12) << " ".length();
      intConstants[21] = (0x8A ^ 0x8F) << (" ".length() << " ".length());
      intConstants[22] = (0x93 ^ 0xBA) << " ".length() ^ (0x21 ^ 0x66);
      intConstants[23] = (0x96 ^ 0x9D) << " ".length();
      intConstants[24] = 0xA0 ^ 0xB7;
      intConstants[25] = "   ".length() << "   ".length();
      intConstants[26] = 0x10 ^ 9;
      intConstants[27] = ((0x90 ^ 0x99) << " ".length() ^ (0xB4 ^ 0xAB)) << " ".length();
      intConstants[28] = 0x36 ^ 0x2D;
   }

   public float getIndexNormalized() {
      // With zero or one allowed value there is no range to spread over, so the position is 0.
      if (this.values.length <= intConstants[0]) {
         return 0.0F;
      } else {
         int i = getIndex(this.value, this.values);
         if (i < 0) {
            return 0.0F;
         } else {
            // Index over last index: with 5 values and the value at index 3, the result is 3 / 4 =
            // 0.75.
            return 1.0F * (float)i / ((float)this.values.length - 1.0F);
         }
      }
   }

   public void setIndexNormalized(float f) {
      if (this.values.length > intConstants[0]) {
         f = Config.limit(f, 0.0F, 1.0F);
         // Inverse of getIndexNormalized: f = 0.6 with 5 values gives round(0.6 * 4) = round(2.4)
         // = 2.
         int i = Math.round(f * ((float)this.values.length - (float)intConstants[0]));
         this.value = this.values[i];
      }
   }

   public boolean setValue(String value) {
      int i = getIndex(value, this.values);
      if (i < 0) {
         // An unknown value is rejected and the current value is kept.
         return intConstants[1] != 0;
      } else {
         this.value = value;
         return intConstants[0] != 0;
      }
   }

   public boolean isEnabled() {
      return this.enabled;
   }

   public boolean isVisible() {
      return this.visible;
   }

   public String getValueText(String val) {
      // The key joins a decoded prefix, the name, a decoded separator and val. The raw val is
      // passed as the second argument.
      return Shaders.translate(decodedStrings[intConstants[5]] + this.name + decodedStrings[intConstants[6]] + val, val);
   }

   public boolean isValidValue(String val) {
      // True exactly when val is one of the allowed values.
      return getIndex(val, this.values) >= 0 ? (intConstants[0] & 1) != 0 : (intConstants[1] & 1) != 0;
   }

   public String getValue() {
      return this.value;
   }

   public void addPaths(String[] newPaths) {
      // A new path is appended only if the paths held so far, this call's included, lack it,
      // growing the array by one each time; an option made with no path starts with the first one.
      for(int i=intConstants[1];i<newPaths.length;i++){String s=newPaths[i];if(this.paths==null){this.paths=new String[]{s};}else if(!Arrays.asList(this.paths).contains(s)){this.paths=(String[]) Config.addObjectToArray(this.paths,s);}}
   }

   public void setDescription(String description) {
      this.description = description;
   }

   public void resetValue() {
      this.value = this.valueDefault;
   }

   public boolean isChanged() {
      // True when the current value differs from the default by Config.equals.
      return !Config.equals(this.value, this.valueDefault) ? (intConstants[0] & 1) != 0 : (intConstants[1] & 1) != 0;
   }

   public void setVisible(boolean visible) {
      this.visible = visible;
   }

   @Override
   public String toString() {
      // Joins name, value, default and paths with decoded separators; a null paths array is handed
      // to Config.arrayToString as is.
      return decodedStrings[intConstants[8]] + this.name + decodedStrings[intConstants[9]] + this.value + decodedStrings[intConstants[10]] + this.valueDefault + decodedStrings[intConstants[11]] + Config.arrayToString((Object[])this.paths);
   }

   // The encoded string parts and their keys are read from this class's source file name
   private static void initEncodedParts() {
      // Frame 0 of a fresh exception is this method, so the name read is the source file name
      // recorded for this class.
      String s = new Exception().getStackTrace()[intConstants[1]].getFileName();
      // Takes the text after the first "ä" and before the last "ü", then splits it on "ö". Without
      // a "ü", lastIndexOf yields -1, substring throws, and class initialization fails.
      encodedParts = s.substring(s.indexOf("ä") + intConstants[0], s.lastIndexOf("ü")).split("ö");
   }

   private static String decryptDes(String obj, String key) {
      try {
         // MD5 yields 16 bytes, cut to intConstants[9] = 8 bytes for the DES key. The mode
         // intConstants[2] is 1 << 1 = 2, which is Cipher.DECRYPT_MODE.
         SecretKeySpec obj2 = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[9]), "DES");
         Cipher des = Cipher.getInstance("DES");
         des.init(intConstants[2], obj2);
         return new String(des.doFinal(Base64.getDecoder().decode(obj.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   private static String decryptXor(String obj, String key) {
      // The XOR runs over the Base64-decoded text, not the raw argument.
      obj = new String(Base64.getDecoder().decode(obj.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder sb = new StringBuilder();
      char[] keyChars = key.toCharArray();
      int i = intConstants[1];

      for(char c : obj.toCharArray()) {
         // Key characters repeat cyclically: character n uses key character n modulo the key
         // length.
         sb.append((char)(c ^ keyChars[i % keyChars.length]));
         i++;
      }

      return sb.toString();
   }

   private static String[] decodedStrings;
   private static String[] encodedParts;
   private static int[] intConstants;
   private static String decryptBlowfish(String obj, String key) {
      try {
         // Unlike decryptDes, Blowfish uses the full 16-byte MD5 digest as its key.
         SecretKeySpec obj2 = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
         Cipher des = Cipher.getInstance("Blowfish");
         des.init(intConstants[2], obj2);
         return new String(des.doFinal(Base64.getDecoder().decode(obj.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   public void nextValue() {
      int i = getIndex(this.value, this.values);
      if (i >= 0) {
         // Wraps from the last value to the first: with 3 values, (2 + 1) % 3 = 0.
         i = (i + intConstants[0]) % this.values.length;
         this.value = this.values[i];
      }
   }
}
