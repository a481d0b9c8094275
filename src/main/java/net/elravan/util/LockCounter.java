/*
 * Counts nested lock calls on one object, so that only the first lock and the matching last unlock
 * report a change of state. lock and unlock move the count up and down, and unlock at zero leaves
 * it unchanged rather than letting it go negative. The static block builds intTable, then reads
 * encoded text from the source-file name, then decrypts the single message that toString prints.
 */
package net.elravan.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class LockCounter {
   private int lockCount;
   private static String[] encodedStrings;
   private static int[] intTable;
   private static String[] stringTable;

   private static void initIntTable() {
      intTable = new int[4];
      intTable[0] = " ".length();
      intTable[1] = (0xD7 ^ 0x9E) & ~(0xFF ^ 0xB6);
      intTable[2] = " ".length() << "   ".length();
      intTable[3] = " ".length() << " ".length();
   }

   // The encoded string data is embedded in the source file name of this class.
   private static void loadEncodedStrings() {
      String fileName = (new Exception()).getStackTrace()[intTable[1]].getFileName();
      encodedStrings = fileName.substring(fileName.indexOf("\u00e4") + intTable[0], fileName.lastIndexOf("\u00fc")).split("\u00f6");
   }

   /**
    * At zero it returns without decrementing; otherwise it decrements and returns true only when
    * this call brought the count back to zero.
    */
   public boolean unlock() {
      if (this.lockCount <= 0) {
         return intTable[1] != 0;
      } else {
         --this.lockCount;
         return this.lockCount == 0 ? (intTable[0] & 1) != 0 : (intTable[1] & 1) != 0;
      }
   }

   /**
    * Returns true only when the count has just gone from zero to one, for example a second nested
    * lock returns false.
    */
   public boolean lock() {
      ++this.lockCount;
      return this.lockCount == intTable[0] ? (intTable[0] & 1) != 0 : (intTable[1] & 1) != 0;
   }

   public int getLockCount() {
      return this.lockCount;
   }

   private static void initStringTable() {
      stringTable = new String[intTable[0]];
      stringTable[intTable[1]] = decryptDes(encodedStrings[intTable[1]], encodedStrings[intTable[0]]);
      encodedStrings = null;
   }

   @Override
   public String toString() {
      return stringTable[intTable[1]] + this.lockCount;
   }

   private static String decryptDes(String encoded, String key) {
      try {
         // DES needs 8 bytes, so the MD5 digest is cut to intTable[2] = 1 << 3 = 8; intTable[3] =
         // 2 is Cipher.DECRYPT_MODE.
         SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), intTable[2]), "DES");
         Cipher cipher = Cipher.getInstance("DES");
         cipher.init(intTable[3], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   public boolean isLocked() {
      return this.lockCount > 0 ? (intTable[0] & 1) != 0 : (intTable[1] & 1) != 0;
   }

   static {
      initIntTable();
      loadEncodedStrings();
      initStringTable();
   }
}
