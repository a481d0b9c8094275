/*
 * Wraps an existing ITextureObject together with a texture unit and a path, and exposes them
 * through ICustomTexture. The GL id is read from the wrapped object on each call. getTarget
 * returns a fixed constant and does not depend on that object. The decoded strings are used only
 * as fixed text pieces in toString.
 */
package net.elravan.shaders;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.client.renderer.texture.ITextureObject;
import net.minecraft.client.renderer.texture.TextureUtil;

public class CustomTexture implements ICustomTexture {

   /**
    * Starts at -1 (intConstants[0]), and the only constructor overwrites it. Class initialization
    * runs the static block before any instance exists, so the table is already filled here.
    */
   private int textureUnit = intConstants[0];
   private String path = null;
   private ITextureObject texture = null;

   public CustomTexture(int textureUnit, String path, ITextureObject texture) {
      this.textureUnit = textureUnit;
      this.path = path;
      this.texture = texture;
   }

   @Override
   public int getTextureUnit() {
      return this.textureUnit;
   }

   @Override
   public void deleteTexture() {
      // Deletes the id the wrapped object reports at call time and changes no state of this
      // wrapper.
      TextureUtil.deleteTexture(this.texture.getGlTextureId());
   }

   @Override
   public int getTextureId() {
      return this.texture.getGlTextureId();
   }

   @Override
   public int getTarget() {
      return intConstants[1];
   }

   public String getPath() {
      return this.path;
   }

   public ITextureObject getTexture() {
      return this.texture;
   }

   @Override
   public String toString() {
      // Interleaves decoded pieces 0, 1 and 2 with the unit, the path and the current GL id. A
      // piece whose decoding failed is null and prints as "null".
      return decodedStrings[intConstants[2]] + this.textureUnit + decodedStrings[intConstants[3]] + this.path + decodedStrings[intConstants[4]] + this.getTextureId();
   }

   private static int[] intConstants;
   private static String[] encodedParts;
   private static String[] decodedStrings;
   static {
      // Must run first, because both later steps and the instance field default read this table.
      initIntConstants();
      loadEncodedParts();
      initStrings();
   }

   private static void initIntConstants() {
      intConstants = new int[8];
      intConstants[0] = -" ".length();
      intConstants[1] = 3239 + 2930 - 4263 + 1647;
      // Evaluates to 0: both sides reduce to 29, and 29 & ~29 is 0. It is used throughout as index
      // zero.
      intConstants[2] = ((0x69 ^ 0x5e) << (" ".length() << " ".length()) ^ 76 + 40 - 88 + 165) & (153 + 51 - 175 + 144 ^ (0x2a ^ 0x21) << (" ".length() << (" ".length() << " ".length())) ^ -" ".length());
      intConstants[3] = " ".length();
      intConstants[4] = " ".length() << " ".length();
      intConstants[5] = "   ".length();
      intConstants[6] = " ".length() << (" ".length() << " ".length());
      intConstants[7] = 0x32 ^ 0x37;
   }

   // The encoded string parts are carried in the source file name recorded in the stack trace.
   private static void loadEncodedParts() {
      // Index 0 selects this method's own frame, so the name is this class's recorded source file.
      // If no file name was recorded, getFileName returns null, the next line throws, and class
      // initialization fails.
      String s = new Exception().getStackTrace()[intConstants[2]].getFileName();
      encodedParts = s.substring(s.indexOf('\u00e4') + intConstants[3], s.lastIndexOf('\u00fc')).split("\u00f6");
   }

   private static void initStrings() {
      decodedStrings = new String[intConstants[5]];
      // Pieces 0 and 1 go through Blowfish into slot 0. Pieces 2/3 and 4/5 go through the XOR
      // decoder into slots 1 and 2.
      decodedStrings[intConstants[2]] = decryptBlowfish(encodedParts[intConstants[2]], encodedParts[intConstants[3]]);
      decodedStrings[intConstants[3]] = decodeXorBase64(encodedParts[intConstants[4]], encodedParts[intConstants[5]]);
      decodedStrings[intConstants[4]] = decodeXorBase64(encodedParts[intConstants[6]], encodedParts[intConstants[7]]);
      // After this, decodedStrings is the only result kept, and nothing reloads the parts.
      encodedParts = null;
   }

   private static String decodeXorBase64(String encrypted, String password) {
      encrypted = new String(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder result = new StringBuilder();
      char[] passwordChars = password.toCharArray();
      int passIndex = intConstants[2];
      char[] encryptedChars = encrypted.toCharArray();
      int length = encryptedChars.length;
      int j = intConstants[2];
      while (j < length) {
         char c = encryptedChars[j];
         // passIndex and j start at 0 and advance together, so the key cycles by position. With a
         // 3-char password, char 4 is XORed with password char 1. An empty password would make the
         // modulo divide by zero.
         result.append((char)(c ^ passwordChars[passIndex % passwordChars.length]));
         ++passIndex;
         ++j;
      }
      return result.toString();
   }

   private static String decryptBlowfish(String encrypted, String key) {
      try {
         // The key's 16-byte MD5 digest becomes the Blowfish key, so a key string of any length
         // works.
         SecretKeySpec dks = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
         Cipher des = Cipher.getInstance("Blowfish");
         // intConstants[4] is 2, the value of Cipher.DECRYPT_MODE.
         des.init(intConstants[4], dks);
         byte[] hasil = des.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8)));
         return new String(hasil, StandardCharsets.UTF_8);
      } catch (Exception e) {
         // Any failure, such as bad Base64, a wrong key or bad padding, is printed and returns
         // null instead of stopping class setup.
         e.printStackTrace();
         return null;
      }
   }

}
