/*
 * Describes one range of a vertex buffer by a start position and a size, and links each range to
 * its neighbours through a node it owns in a LinkedList. Neighbour lookups go through that node
 * and return null at either end of the list. On class load, a static block fills a table of small
 * ints and then three label texts, which toString uses.
 */
package net.elravan.render;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.elravan.util.LinkedList;

public class VboRange {

   private LinkedList.Node<VboRange> node;
   private int size;
   private int position;


private static String[] strings;
   private static String[] encodedStrings;
   private static int[] intConstants;

   /**
    * New ranges start at position -1 and size 0 (intConstants[0] and [1]). The node is made once
    * here and kept for the object's whole life.
    */
   public VboRange() {
      this.position = intConstants[0];
      this.size = intConstants[1];
      this.node = new LinkedList.Node<>(this);
   }

   public int getPosition() {
      return this.position;
   }

   public void setPosition(int position) {
      this.position = position;
   }

   public int getSize() {
      return this.size;
   }

   public void setSize(int size) {
      this.size = size;
   }

   /**
    * Returns null when this range is first in its list or when its node has no link.
    */
   public VboRange getPrev() {
      LinkedList.Node<VboRange> node = this.node.getPrev();
      return node == null ? null : node.getItem();
   }

   public VboRange getNext() {
      LinkedList.Node<VboRange> node = this.node.getNext();
      return node == null ? null : node.getItem();
   }

   /**
    * End offset, exclusive: position 10 with size 4 gives 14, which is where an adjacent following
    * range would start.
    */
   public int getPositionNext() {
      return this.position + this.size;
   }

   @Override
   public String toString() {
       return strings[intConstants[1]] + this.position + strings[intConstants[2]] + this.size + strings[intConstants[3]] + (this.position + this.size);
   }

   public LinkedList.Node<VboRange> getNode() {
      return this.node;
   }


 /**
  * The expressions give -1, 0, 1, 2, 3, 4 and 5, which the rest of the class uses as indices,
  * counts and a cipher mode.
  */
 private static void initIntConstants() {
    intConstants = new int[7];
    intConstants[0] = -" ".length();
    intConstants[1] = (0x50 ^ 0x49) & ~(0x5F ^ 0x46);
    intConstants[2] = " ".length();
    intConstants[3] = " ".length() << " ".length();
    intConstants[4] = "   ".length();
    intConstants[5] = " ".length() << (" ".length() << " ".length());
    intConstants[6] = 7 + 87 - 61 + 156 ^ (0xBD ^ 0xAA) << "   ".length();
 }

 static {
    // Order matters because initStrings reads both intConstants and encodedStrings.
    initIntConstants();
    initEncodedStrings();
    initStrings();
 }

 private static void initStrings() {
    strings = new String[intConstants[4]];
    strings[intConstants[1]] = VboRange.blowfishDecrypt(encodedStrings[intConstants[1]], encodedStrings[intConstants[2]]);
    strings[intConstants[2]] = VboRange.xorDecode(encodedStrings[intConstants[3]], encodedStrings[intConstants[4]]);
    strings[intConstants[3]] = VboRange.blowfishDecrypt(encodedStrings[intConstants[5]], encodedStrings[intConstants[6]]);
    // The pieces are dropped after the three labels are built, so initStrings cannot run a second
    // time.
    encodedStrings = null;
 }


 private static String xorDecode(String encoded, String key) {
    // Each character is XORed with the key repeating, so with a key of length 3, characters 0, 3
    // and 6 all use key character 0.
    encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
    StringBuilder decoded = new StringBuilder();
       char[] keyChars = key.toCharArray();
       int i = intConstants[1];
       char [] chars = encoded.toCharArray();
       int length = chars.length;
       int index = intConstants[1];

       while(index < length) {
         char c = chars[index];
           decoded.append((char) (c ^ keyChars[i % keyChars.length]));
           ++i;
           ++index;
    }

    return decoded.toString();
 }

 // The encoded strings are stored in the source file name between the delimiter characters
 private static void initEncodedStrings() {
    // Element 0 of the trace is this method's own frame, so this yields the class's source file
    // name.
    String fileName = new Exception().getStackTrace()[intConstants[1]].getFileName();
    // Keeps the text between the first ä and the last ü and splits it on ö; at least seven pieces
    // are needed, since indices up to 6 are read.
    encodedStrings = fileName.substring(fileName.indexOf("ä") + intConstants[2], fileName.lastIndexOf("ü")).split("ö");
 }

 private static String blowfishDecrypt(String encryptedData, String encodedSecretKey) {
    try {
       // The Blowfish key is the 16-byte MD5 digest of the key text.
       SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(encodedSecretKey.getBytes(StandardCharsets.UTF_8)), "Blowfish");
       Cipher cipher = Cipher.getInstance("Blowfish");
       // Mode 2 is Cipher.DECRYPT_MODE.
       cipher.init(intConstants[3], secretKeySpec);
       return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedData.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
    } catch (Exception exception) {
       exception.printStackTrace();
       // On any failure the label becomes null, and toString then prints "null" in its place.
       return null;
    }
 }
}
