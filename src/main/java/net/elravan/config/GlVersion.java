/*
 * Holds a version made of major, minor and release numbers plus an optional suffix, and turns it
 * into either a comparable integer or display text. Loading the class runs three static steps in a
 * fixed order. It builds the integer table ints, takes encoded fragments from the source file
 * name, and decodes those fragments into strings. toString and toInt only read the instance fields
 * and the two finished tables, so they work as soon as the class has loaded.
 */
package net.elravan.config;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class GlVersion {
   private int major;
   private static String[] strings;
   private int release;
   private String suffix;
   private static String[] encodedStrings;
   private static int[] ints;
   private int minor;

   static {
      // Must run first, because both later steps index into ints, and every constant below, loop
      // starts included, is read from it.
      initIntTable();
      initSourceFileStrings();
      // Needs encodedStrings from the previous step and clears it when it is done.
      initStrings();

   }

   @Override
   public String toString() {
      // Without a suffix the three numbers are joined with strings 0, 1 and 2. With a suffix,
      // strings 3, 4 and 5 are used and the suffix is appended. A failed decryption leaves its
      // entry null, which concatenation prints as "null".
      return this.suffix == null
         ? strings[ints[0]] + this.major + strings[ints[4]] + this.minor + strings[ints[5]] + this.release
         : strings[ints[6]] + this.major + strings[ints[7]] + this.minor + strings[ints[8]] + this.release + this.suffix;
   }

   /**
    * Base64-decodes obj into UTF-8 text, then XORs each character with the key characters in turn,
    * wrapping with the modulo; an empty key makes the modulo throw ArithmeticException.
    */
   private static String decodeXor(String obj, String key) {
      obj = new String(Base64.getDecoder().decode(obj.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder sb = new StringBuilder();
      char[] keyChars = key.toCharArray();
      int keyIndex = ints[0];
      char[] chars = obj.toCharArray();
      int length = chars.length;

      for (int i = ints[0]; i < length; i++) {
         char c = chars[i];
         sb.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
         keyIndex++;
      }

      return sb.toString();
   }

   public GlVersion(int major, int minor, int release, String suffix) {
      this.major = major;
      this.minor = minor;
      this.release = release;
      this.suffix = suffix;
   }

   // The encrypted string table is stored in the source file name.
   private static void initSourceFileStrings() {
      // Element 0 is the frame of this method, because the exception is created here, so
      // getFileName gives this class's recorded source file name; it is null if that attribute was
      // not compiled in, which throws on the next line.
      StackTraceElement element = new Exception().getStackTrace()[ints[0]];
      String fileName = element.getFileName();
      // Keeps the text after the first "ä" and before the last "ü" and splits it on "ö" into the
      // pieces initStrings reads as ciphertext and key pairs.
      encodedStrings = fileName.substring(fileName.indexOf("ä") + ints[4], fileName.lastIndexOf("ü")).split("ö");
   }

   private static String decryptDes(String obj, String key) {
      try {
         // DES needs an 8-byte key, so the 16-byte MD5 digest of the key text is cut to ints[11],
         // which is 8.
         SecretKeySpec keySpec = new SecretKeySpec(
            Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), ints[11]), "DES"
         );
         Cipher cipher = Cipher.getInstance("DES");
         // ints[5] is 2, the value of Cipher.DECRYPT_MODE; on any failure the catch below prints
         // the trace and returns null.
         cipher.init(ints[5], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(obj.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   public int toInt() {
      // ints[1] is 9, ints[2] is 100 and ints[3] is 10. A minor above 9 gives major*100+minor, so
      // 1.12 gives 112. Otherwise a release above 9 is clamped to 9, so 1.8.12 and 1.8.9 both give
      // 189.
      return this.minor > ints[1] ? this.major * ints[2] + this.minor : (this.release > ints[1] ? this.major * ints[2] + this.minor * ints[3] + ints[1] : this.major * ints[2] + this.minor * ints[3] + this.release);
   }

   public int getMajor() {
      return this.major;
   }

   private static String decryptBlowfish(String obj, String key) {
      try {
         SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
         Cipher cipher = Cipher.getInstance("Blowfish");
         cipher.init(ints[5], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(obj.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   private static void initStrings() {
      // Six entries. Encoded pieces 0 to 11 are read in pairs of ciphertext then key, and each
      // pair goes through DES, Blowfish or XOR as listed.
      strings = new String[ints[9]];
      strings[ints[0]] = decryptDes(encodedStrings[ints[0]], encodedStrings[ints[4]]);
      strings[ints[4]] = decryptBlowfish(encodedStrings[ints[5]], encodedStrings[ints[6]]);
      strings[ints[5]] = decryptDes(encodedStrings[ints[7]], encodedStrings[ints[8]]);
      strings[ints[6]] = decryptBlowfish(encodedStrings[ints[9]], encodedStrings[ints[10]]);
      strings[ints[7]] = decodeXor(encodedStrings[ints[11]], encodedStrings[ints[1]]);
      strings[ints[8]] = decryptDes(encodedStrings[ints[3]], encodedStrings[ints[12]]);
      // Dropped once decoded, so this method cannot run a second time without the null array
      // failing.
      encodedStrings = null;
   }

   public GlVersion(int major, int minor) {
      // ints[0] is 0, so the release defaults to 0 and the suffix to null.
      this(major, minor, ints[0]);
   }

   public GlVersion(int major, int minor, int release) {
      this(major, minor, release, null);
   }

   public int getRelease() {
      return this.release;
   }

   public int getMinor() {
      return this.minor;
   }

   private static void initIntTable() {
      ints = new int[13];
      ints[0] = (0x86 ^ 0xB5) & ~(0x22 ^ 0x11);
      ints[1] = 8 ^ 1;
      ints[2] = (36 + 177 - 195 + 163 ^ (6 ^ 0x2D) << (" ".length() << " ".length())) << (" ".length() << " ".length());
      ints[3] = ((0x20 ^ 0x3F) << " ".length() ^ (0x85 ^ 0xBE)) << " ".length();
      ints[4] = " ".length();
      ints[5] = " ".length() << " ".length();
      ints[6] = "   ".length();
      ints[7] = " ".length() << (" ".length() << " ".length());
      ints[8] = 95 ^ 90;
      ints[9] = "   ".length() << " ".length();
      ints[10] = 25 ^ 30;
      ints[11] = " ".length() << "   ".length();
      ints[12] = 135 ^ 182 ^ (157 ^ 128) << " ".length();
   }
}
