/*
 * Keeps a growing set of RangeInt objects and treats a value as inside when any one of them
 * contains it. Ranges are added one at a time through addRange, read back by index, and printed as
 * a prefix, then the ranges' own text joined by a separator, then a suffix. Those three text
 * pieces are decoded at class load from fragments in the source file name, so the static block's
 * order (integer table, fragments, strings) must hold.
 */
package net.elravan.config;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.src.Config;

public class RangeListInt {
   private static String[] strings;
   /**
    * Starts as an empty array, since ints[0] is 0; class initialization fills ints before any
    * instance exists, so this read is valid.
    */
   private RangeInt[] ranges = new RangeInt[RangeListInt.ints[0]];
   private static int[] ints;
   private static String[] encodedStrings;

   static {
      initIntTable();
      initSourceFileStrings();
      initStrings();
   }

   public void addRange(RangeInt ri) {
      this.ranges = (RangeInt[])Config.addObjectToArray(this.ranges, ri);
   }

   public RangeInt getRange(int i) {
      // There is no bounds check: i must be from 0 to getCountRanges() - 1, or the access throws
      // ArrayIndexOutOfBoundsException.
      return this.ranges[i];
   }

   private static String decryptBlowfish(String obj, String key) {
      try {
         SecretKeySpec keySpec = new SecretKeySpec(
            MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish"
         );
         Cipher cipher = Cipher.getInstance("Blowfish");
         // ints[2] is 2, Cipher.DECRYPT_MODE, and the key is the whole 16-byte MD5 digest of the
         // key text.
         cipher.init(ints[2], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(obj.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         // A null here becomes a null entry in strings, which toString would print as "null".
         e.printStackTrace();
         return null;
      }
   }

   // The encrypted string table is stored in the source file name.
   private static void initSourceFileStrings() {
      StackTraceElement element = new Exception().getStackTrace()[ints[0]];
      String fileName = element.getFileName();
      // Keeps what lies after the first "ä" and before the last "ü", split on "ö"; initStrings
      // reads six pieces, indexes 0 to 5.
      encodedStrings = fileName.substring(fileName.indexOf("ä") + ints[1], fileName.lastIndexOf("ü")).split("ö");
   }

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

   public boolean isInRange(int val) {
      for (int i = ints[0]; i < this.ranges.length; i++) {
         RangeInt rangeInt = this.ranges[i];
         if (rangeInt.isInRange(val)) {
            // Returns true at the first range that contains val; with no ranges the loop does not
            // run and the result is false.
            return ints[1] != 0;
         }
      }

      return ints[0] != 0;
   }

   public RangeListInt() {
   }

   private static void initIntTable() {
      ints = new int[6];
      ints[0] = (0x5A ^ 0x63) & ~(0x36 ^ 0xF);
      ints[1] = " ".length();
      ints[2] = " ".length() << " ".length();
      ints[3] = "   ".length();
      ints[4] = " ".length() << (" ".length() << " ".length());
      ints[5] = 0x91 ^ 0x94;
   }

   public int getCountRanges() {
      return this.ranges.length;
   }

   private static void initStrings() {
      // Three entries. The prefix comes from pieces 0 and 1 by Blowfish, the separator from pieces
      // 2 and 3 by XOR, and the suffix from pieces 4 and 5 by Blowfish.
      strings = new String[ints[3]];
      strings[ints[0]] = decryptBlowfish(encodedStrings[ints[0]], encodedStrings[ints[1]]);
      strings[ints[1]] = decodeXor(encodedStrings[ints[2]], encodedStrings[ints[3]]);
      strings[ints[2]] = decryptBlowfish(encodedStrings[ints[4]], encodedStrings[ints[5]]);
      encodedStrings = null;
   }

   @Override
   public String toString() {
      StringBuffer stringBuffer = new StringBuffer();
      stringBuffer.append(strings[ints[0]]);

      for (int i = ints[0]; i < this.ranges.length; i++) {
         RangeInt rangeInt = this.ranges[i];
         // The separator goes only between ranges, so two ranges print as prefix, first,
         // separator, second, suffix.
         if (i > 0) {
            stringBuffer.append(strings[ints[1]]);
         }

         stringBuffer.append(rangeInt.toString());
      }

      stringBuffer.append(strings[ints[2]]);
      return stringBuffer.toString();
   }

   public RangeListInt(RangeInt ri) {
      // Starts from the empty array of the field initializer and adds ri through addRange.
      this.addRange(ri);
   }
}
