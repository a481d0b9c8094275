/*
 * Resolves names in macro-based expressions against a map of macro values. A name that starts with
 * a decoded prefix becomes a constant true or false function, depending on whether the rest of the
 * name is a key in the map. Any other name is followed through the map as a chain of aliases, and
 * the final text is parsed as an integer constant. The static initializer decodes the prefix and a
 * warning text once, from the class's source file name, using an XOR scheme and Blowfish.
 */
package net.elravan.shaders.config;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.src.Config;
import net.elravan.expr.ConstantFloat;
import net.elravan.expr.FunctionBool;
import net.elravan.expr.FunctionType;
import net.elravan.expr.IExpression;
import net.elravan.expr.IExpressionResolver;

public class MacroExpressionResolver implements IExpressionResolver {
   private Map<String, String> mapMacroValues = null;

   public MacroExpressionResolver(Map<String, String> mapMacroValues) {
      this.mapMacroValues = mapMacroValues;
   }

   @Override
   public IExpression getExpression(String name) {
      String prefix = decodedStrings[intConstants[0]];
      if (name.startsWith(prefix)) {
         // Only whether the key is present counts here; the mapped value, even null, is not looked
         // at.
         String macroName = name.substring(prefix.length());
         if (this.mapMacroValues.containsKey(macroName)) {
            return new FunctionBool(FunctionType.TRUE, null);
         } else {
            return new FunctionBool(FunctionType.FALSE, null);
         }
      } else {
         // Follows aliases until the name is no longer a key, maps to null, or maps to itself.
         // Example: with A mapped to "B" and B mapped to "4", "A" becomes "B" and then "4", which
         // is not a key, so the loop stops at "4".
         while(this.mapMacroValues.containsKey(name)) {
            String value = this.mapMacroValues.get(name);
            if (value == null || value.equals(name)) {
               break;
            }

            name = value;
         }

         // Integer.MIN_VALUE serves as the marker for text that does not parse as an integer.
         int number = Config.parseInt(name, Integer.MIN_VALUE);
         if (number == Integer.MIN_VALUE) {
            Config.warn(decodedStrings[intConstants[1]] + name);
            // An unparsable name is reported with a warning and still resolves, to the constant 0,
            // instead of failing.
            return new ConstantFloat(0.0F);
         } else {
            // The integer is widened to float, so "4" yields 4.0.
            return new ConstantFloat(number);
         }
      }
   }

   private static void initDecodedStrings() {
      decodedStrings = new String[intConstants[2]];
      // Entries 0 and 1 of the file-name table are the XOR text and key for the prefix. Entries 2
      // and 3 are the Blowfish text and key for the warning.
      decodedStrings[intConstants[0]] = decodeXor(encodedStrings[intConstants[0]], encodedStrings[intConstants[1]]);
      decodedStrings[intConstants[1]] = decryptBlowfish(encodedStrings[intConstants[2]], encodedStrings[intConstants[3]]);
      encodedStrings = null;
   }

   private static String decodeXor(String obj, String key) {
      // The text is Base64-decoded to UTF-8 first. Each resulting char is then XORed with the key
      // char at the same position modulo the key length, so with a 3-char key the char at index 4
      // uses key char 1.
      obj = new String(Base64.getDecoder().decode(obj.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder sb = new StringBuilder();
      char[] keyChars = key.toCharArray();
      int keyIndex = 0;

      for (char c : obj.toCharArray()) {
         sb.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
         ++keyIndex;
      }

      return sb.toString();
   }

   private static String decryptBlowfish(String obj, String key) {
      try {
         MessageDigest md5 = MessageDigest.getInstance("MD5");
         // The key is the 16-byte MD5 digest of the key string's UTF-8 bytes.
         SecretKeySpec keySpec = new SecretKeySpec(md5.digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
         Cipher cipher = Cipher.getInstance("Blowfish");
         // On failure the method returns null, which the warning text would then carry.
         cipher.init(Cipher.DECRYPT_MODE, keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(obj.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   private static void initIntConstants() {
      intConstants = new int[4];
      intConstants[0] = 0;
      intConstants[1] = 1 ^ 0;
      intConstants[2] = 2;
      intConstants[3] = 3 ^ 0;
   }

   // The encrypted string table is carried in this class's source file name.
   private static void loadEncodedStrings() {
      String fileName = new Exception().getStackTrace()[intConstants[0]].getFileName();
      // Frame 0 is this method, so the file name is this class's own; the table is the text
      // between its first "ä" and last "ü", split on "ö".
      encodedStrings = fileName.substring(fileName.indexOf("ä") + intConstants[1], fileName.lastIndexOf("ü")).split("ö");
   }

   private static int[] intConstants;
   private static String[] decodedStrings;
   private static String[] encodedStrings;
   static {
      initIntConstants();
      loadEncodedStrings();
      initDecodedStrings();
   }
}
