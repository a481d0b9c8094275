/*
 * Presents a switch-type shader option as a boolean expression whose value is read again on every
 * eval call. A static initializer builds the one label string that toString puts before the
 * option. It takes that string from text carried in the class's source file name.
 */
package net.elravan.shaders.config;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.elravan.expr.ExpressionType;
import net.elravan.expr.IExpressionBool;

public class ExpressionShaderOptionSwitch implements IExpressionBool {
   private ShaderOptionSwitch shaderOption = null;

   public ExpressionShaderOptionSwitch(ShaderOptionSwitch shaderOption) {
      this.shaderOption = shaderOption;
   }

   @Override
   public boolean eval() {
      // Nothing is cached, so a change to the option's value shows up in the next evaluation.
      return ShaderOptionSwitch.isTrue(this.shaderOption.getValue());
   }

   @Override
   public String toString() {
      return decodedStrings[intConstants[0]] + this.shaderOption;
   }

   @Override
   public ExpressionType getExpressionType() {
      return ExpressionType.BOOL;
   }

   private static void initDecodedStrings() {
      // Only one decoded slot is needed: intConstants[1] is 1 ^ 0, which is 1.
      decodedStrings = new String[intConstants[1]];
      decodedStrings[intConstants[0]] = decryptBlowfish(encodedStrings[intConstants[0]], encodedStrings[intConstants[1]]);
      // After decoding, decodedStrings is the only table kept.
      encodedStrings = null;
   }

   private static String decryptBlowfish(String obj, String key) {
      try {
         MessageDigest md5 = MessageDigest.getInstance("MD5");
         SecretKeySpec keySpec = new SecretKeySpec(md5.digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
         Cipher cipher = Cipher.getInstance("Blowfish");
         // The key is the 16-byte MD5 digest of the key string. On any failure the trace is printed
         // and null is returned, so toString would then begin with "null".
         cipher.init(Cipher.DECRYPT_MODE, keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(obj.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   private static void initIntConstants() {
      intConstants = new int[3];
      intConstants[0] = 0;
      intConstants[1] = 1 ^ 0;
      intConstants[2] = 2;
   }

   // The encrypted string table is carried in this class's source file name.
   private static void loadEncodedStrings() {
      // Frame 0 of a fresh stack trace is this method, so the file name read is the name of this
      // class's source file.
      String fileName = new Exception().getStackTrace()[intConstants[0]].getFileName();
      // The text after the first "ä" and before the last "ü" is split on "ö": entry 0 is the
      // cipher text and entry 1 its key.
      encodedStrings = fileName.substring(fileName.indexOf("ä") + intConstants[1], fileName.lastIndexOf("ü")).split("ö");
   }

   private static int[] intConstants;
   private static String[] decodedStrings;
   private static String[] encodedStrings;
   static {
      // Order matters: the index constants must exist before the file name is parsed, and the
      // parsed table must exist before decryption.
      initIntConstants();
      loadEncodedStrings();
      initDecodedStrings();
   }
}
