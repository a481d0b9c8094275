/*
 * Holds an inclusive integer range and tests whether a value lies in it. The constructor orders
 * its two bounds, so min never exceeds max, whatever order they are passed in. The toString text
 * is built from two fragments that are decoded at class load from the source file name, in three
 * ordered static steps.
 */
package net.elravan.config;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class RangeInt {
   private int min;
   private static String[] encodedStrings;
   private static String[] strings;
   private int max;
   private static int[] ints;

   static {
      // Runs first because the other two steps and every index below read ints, in which ints[0]
      // is 0 and ints[1] is 1.
      initIntTable();
      initSourceFileStrings();
      initStrings();
   }

   private static void initIntTable() {
      ints = new int[4];
      ints[0] = (0xDE ^ 0x9B ^ (0x11 ^ 0x14) << (" ".length() << (" ".length() << " ".length()))) << (" ".length() << " ".length()) & ((0xDC ^ 0xB3 ^ (0x95 ^ 0xA8) << " ".length()) << (" ".length() << " ".length()) ^ -" ".length());
      ints[1] = " ".length();
      ints[2] = " ".length() << " ".length();
      ints[3] = "   ".length();
   }

   private static String decodeXor(String obj, String key) {
      // Base64-decodes obj as UTF-8, then XORs each character with the key characters in turn,
      // wrapping around the key by modulo.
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

   public int getMin() {
      return this.min;
   }

   // The encoded string table is stored in the source file name.
   private static void initSourceFileStrings() {
      StackTraceElement element = new Exception().getStackTrace()[ints[0]];
      String fileName = element.getFileName();
      encodedStrings = fileName.substring(fileName.indexOf("ä") + ints[1], fileName.lastIndexOf("ü")).split("ö");
   }

   public boolean isInRange(int val) {
      if (val < this.min) {
         // Below min gives false, and anything up to and including max gives true. With
         // RangeInt(5, 2) the bounds become 2 and 5, so 5 is in and 6 is not.
         return ints[0] != 0;
      } else {
         return val <= this.max ? ints[1] != 0 : ints[0] != 0;
      }
   }

   public RangeInt(int min, int max) {
      // Ordering the bounds here lets isInRange get by with two comparisons.
      this.min = Math.min(min, max);
      this.max = Math.max(min, max);
   }

   private static void initStrings() {
      strings = new String[ints[2]];
      // Pieces 0 and 1 give the text placed before min, and pieces 2 and 3 give the text between
      // min and max.
      strings[ints[0]] = decodeXor(encodedStrings[ints[0]], encodedStrings[ints[1]]);
      strings[ints[1]] = decodeXor(encodedStrings[ints[2]], encodedStrings[ints[3]]);
      encodedStrings = null;
   }

   public int getMax() {
      return this.max;
   }

   @Override
   public String toString() {
      return strings[ints[0]] + this.min + strings[ints[1]] + this.max;
   }
}
