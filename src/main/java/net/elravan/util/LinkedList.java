/*
 * Keeps a doubly linked list in which each Node stores its own prev, next and owning-list links,
 * so removing a node or inserting next to a known node takes constant time without searching.
 * Every insertion runs checkNoParent on the new node, and remove, find and middle insertion run
 * checkParent on existing nodes, so a node belongs to at most one list and misuse ends in an
 * IllegalArgumentException. LinkedList, its iterator and Node each fill a private string table
 * during class initialization from entries taken out of the source-file name of a stack frame;
 * those strings only build exception and toString messages.
 */
package net.elravan.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class LinkedList<T> {
   /**
    * Message fragments for toString and the exceptions, read only through intTable indexes.
    */
   private static String[] stringTable;
   /**
    * first and last are both null while the list is empty; size is kept in step with every link
    * change, and isEmpty reads size rather than first.
    */
   private Node<T> first;
   private int size;
   private Node<T> last;
   /**
    * Integer constants used as array indexes, lengths and the cipher mode, so the static block
    * must build it before anything else.
    */
   private static int[] intTable;
   /**
    * Split pieces of the file-name data, alternating ciphertext and key for initStringTable;
    * nulled once the table is filled.
    */
   private static String[] encodedStrings;

   static {
      // The order matters: both later steps index through intTable, and initStringTable reads
      // encodedStrings.
      initIntTable();
      loadEncodedStrings();
      initStringTable();
   }

   /**
    * Base64-decodes the input, then XORs each character with the key character at keyIndex modulo
    * the key length, so a short key repeats across a longer text.
    */
   private static String decryptXorString(String encoded, String key) {
      encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder builder = new StringBuilder();
      char[] keyChars = key.toCharArray();
      int keyIndex = intTable[1];
      char[] chars = encoded.toCharArray();
      int length = chars.length;

      for(int i = intTable[1]; i < length; ++i) {
         char c = chars[i];
         builder.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
         ++keyIndex;
      }

      return builder.toString();
   }

   /**
    * Membership is read from the node's parent link alone, so this never walks the list.
    */
   public boolean contains(Node<T> node) {
      return node.parent == this ? (intTable[0] & 1) != 0 : (intTable[1] & 1) != 0;
   }

   public Node<T> getLast() {
      return this.last;
   }

   /**
    * Bridges prev and next around the node, moving first or last when the node sits at an end, and
    * throws if the node belongs to another list or to none.
    */
   public Node<T> remove(Node<T> tNode) {
      this.checkParent(tNode);
      Node<T> prev = tNode.getPrev();
      Node<T> next = tNode.getNext();
      if (prev != null) {
         prev.setNext(next);
      } else {
         this.first = next;
      }

      if (next != null) {
         next.setPrev(prev);
      } else {
         this.last = prev;
      }

      // Clearing the links and the parent lets the node pass checkNoParent when it is added again.
      tNode.setPrev(null);
      tNode.setNext(null);
      tNode.setParent(null);
      // intTable[0] is " ".length(), so size drops by exactly one.
      this.size -= intTable[0];
      return tNode;
   }

   public boolean isEmpty() {
      return this.size <= 0 ? (intTable[0] & 1) != 0 : (intTable[1] & 1) != 0;
   }

   /**
    * Uses the full 16-byte MD5 digest of the key string as the Blowfish key and decrypts the
    * Base64-decoded input.
    */
   private static String decryptBlowfish(String encoded, String key) {
      try {
         SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
         Cipher cipher = Cipher.getInstance("Blowfish");
         // intTable[2] is 1 << 1 = 2, which is Cipher.DECRYPT_MODE.
         cipher.init(intTable[2], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         // A failed decryption leaves null in the table slot, which then shows up as "null" in any
         // message built from it.
         e.printStackTrace();
         return null;
      }
   }

   /**
    * Sizes read as string lengths and shifts, for example intTable[8] = 1 << 3 = 8 and
    * intTable[12] = 3 << 2 = 12.
    */
   private static void initIntTable() {
      intTable = new int[24];
      intTable[0] = " ".length();
      intTable[1] = ((0x82 ^ 0xA3) << " ".length() ^ (0xD0 ^ 0x83)) & (0xF1 ^ 0xA4 ^ (0x27 ^ 0x36) << (" ".length() << " ".length()) ^ -" ".length());
      intTable[2] = " ".length() << " ".length();
      intTable[3] = "   ".length();
      intTable[4] = " ".length() << (" ".length() << " ".length());
      intTable[5] = (0x87 ^ 0x96) << " ".length() ^ (0x53 ^ 0x74);
      intTable[6] = "   ".length() << " ".length();
      intTable[7] = 0x72 ^ 0x1F ^ (0x44 ^ 0x71) << " ".length();
      intTable[8] = " ".length() << "   ".length();
      intTable[9] = (0x30 ^ 0xD) << " ".length() ^ (0x4B ^ 0x38);
      intTable[10] = (0x66 ^ 0x25 ^ (0x53 ^ 0x70) << " ".length()) << " ".length();
      intTable[11] = 0xB1 ^ 0x9C ^ (0xD3 ^ 0xC0) << " ".length();
      intTable[12] = "   ".length() << (" ".length() << " ".length());
      intTable[13] = 0x4C ^ 0x4B ^ (0x9E ^ 0x9B) << " ".length();
      intTable[14] = (0x72 ^ 0x75) << " ".length();
      intTable[15] = 0x4B ^ 0x32 ^ (0xB3 ^ 0x88) << " ".length();
      intTable[16] = " ".length() << (" ".length() << (" ".length() << " ".length()));
      intTable[17] = (0x34 ^ 0x21) << "   ".length() ^ 35 + 54 - -40 + 56;
      intTable[18] = ((0xC1 ^ 0xA4) << " ".length() ^ 183 + 164 - 270 + 118) << " ".length();
      intTable[19] = (0xA0 ^ 0xB1) << (" ".length() << " ".length()) ^ (0xF5 ^ 0xA2);
      intTable[20] = (0xB7 ^ 0xA6 ^ (0x67 ^ 0x62) << (" ".length() << " ".length())) << (" ".length() << " ".length());
      intTable[21] = 116 + 84 - 92 + 37 ^ (0x1D ^ 0x3C) << (" ".length() << " ".length());
      intTable[22] = ((0x71 ^ 0x64) << "   ".length() ^ 154 + 46 - 75 + 38) << " ".length();
      intTable[23] = (0xDB ^ 0xC0) << (" ".length() << " ".length()) ^ (0x53 ^ 0x28);
   }

   public int getSize() {
      return this.size;
   }

   /**
    * On an empty list the node becomes both first and last; otherwise it is linked in front of the
    * old first node.
    */
   public void addFirst(Node<T> tNode) {
      this.checkNoParent(tNode);
      if (this.isEmpty()) {
         this.first = tNode;
         this.last = tNode;
      } else {
         Node<T> node = this.first;
         tNode.setNext(node);
         node.setPrev(tNode);
         this.first = tNode;
      }

      tNode.setParent(this);
      this.size += intTable[0];
   }

   @Override
   public String toString() {
      // Joins the items in list order, putting a separator between neighbours but none before the
      // first, and wraps the result with the size and fixed text.
      StringBuffer buffer = new StringBuffer();
      Iterator<Node<T>> it = this.iterator();

      while(it.hasNext()) {
         Node<T> node = it.next();
         if (buffer.length() > 0) {
            buffer.append(stringTable[intTable[8]]);
         }

         buffer.append(node.getItem());
      }

      return stringTable[intTable[9]] + this.size + stringTable[intTable[10]] + buffer.toString() + stringTable[intTable[11]];
   }

   /**
    * A null nodePrev means insert at the head and nodePrev equal to last means append, so the
    * general branch below always has a non-null nodeNext to relink.
    */
   public void addAfter(Node<T> nodePrev, Node<T> tNode) {
      if (nodePrev == null) {
         this.addFirst(tNode);
      } else if (nodePrev == this.last) {
         this.addLast(tNode);
      } else {
         this.checkParent(nodePrev);
         this.checkNoParent(tNode);
         Node<T> nodeNext = nodePrev.getNext();
         nodePrev.setNext(tNode);
         tNode.setPrev(nodePrev);
         nodeNext.setPrev(tNode);
         tNode.setNext(nodeNext);
         tNode.setParent(this);
         this.size += intTable[0];
      }
   }

   private static String decryptDes(String encoded, String key) {
      try {
         // DES takes an 8-byte key, so the 16-byte MD5 digest is cut to intTable[8] = 8 bytes.
         SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), intTable[8]), "DES");
         Cipher cipher = Cipher.getInstance("DES");
         cipher.init(intTable[2], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   // The encoded string data is embedded in the source file name of this class.
   private static void loadEncodedStrings() {
      // Reads the file name of the stack frame selected by intTable[1].
      String fileName = (new Exception()).getStackTrace()[intTable[1]].getFileName();
      encodedStrings = fileName.substring(fileName.indexOf("\u00e4") + intTable[0], fileName.lastIndexOf("\u00fc")).split("\u00f6");
   }

   /**
    * Fills intTable[12] = 12 slots, each from one ciphertext entry and one key entry of
    * encodedStrings, choosing DES, Blowfish or XOR per slot.
    */
   private static void initStringTable() {
      stringTable = new String[intTable[12]];
      stringTable[intTable[1]] = decryptDes(encodedStrings[intTable[1]], encodedStrings[intTable[0]]);
      stringTable[intTable[0]] = decryptBlowfish(encodedStrings[intTable[2]], encodedStrings[intTable[3]]);
      stringTable[intTable[2]] = decryptXorString(encodedStrings[intTable[4]], encodedStrings[intTable[5]]);
      stringTable[intTable[3]] = decryptBlowfish(encodedStrings[intTable[6]], encodedStrings[intTable[7]]);
      stringTable[intTable[4]] = decryptBlowfish(encodedStrings[intTable[8]], encodedStrings[intTable[9]]);
      stringTable[intTable[5]] = decryptXorString(encodedStrings[intTable[10]], encodedStrings[intTable[11]]);
      stringTable[intTable[6]] = decryptDes(encodedStrings[intTable[12]], encodedStrings[intTable[13]]);
      stringTable[intTable[7]] = decryptXorString(encodedStrings[intTable[14]], encodedStrings[intTable[15]]);
      stringTable[intTable[8]] = decryptXorString(encodedStrings[intTable[16]], encodedStrings[intTable[17]]);
      stringTable[intTable[9]] = decryptXorString(encodedStrings[intTable[18]], encodedStrings[intTable[19]]);
      stringTable[intTable[10]] = decryptDes(encodedStrings[intTable[20]], encodedStrings[intTable[21]]);
      stringTable[intTable[11]] = decryptDes(encodedStrings[intTable[22]], encodedStrings[intTable[23]]);
      encodedStrings = null;
   }

   /**
    * Removal comes first so that addAfter's checkNoParent accepts the node; the node must already
    * belong to this list or remove throws.
    */
   public void moveAfter(Node<T> nodePrev, Node<T> node) {
      this.remove(node);
      this.addAfter(nodePrev, node);
   }

   /**
    * Rejects a node that still belongs to any list, this one included, so a node cannot be linked
    * twice.
    */
   private void checkNoParent(Node<T> node) {
      if (node.parent != null) {
         throw new IllegalArgumentException(stringTable[intTable[5]] + node + stringTable[intTable[6]] + node.parent + stringTable[intTable[7]] + this);
      }
   }

   public Node<T> getFirst() {
      return this.first;
   }

   /**
    * Rejects a node whose parent is another list or null.
    */
   private void checkParent(Node<T> node) {
      if (node.parent != this) {
         throw new IllegalArgumentException(stringTable[intTable[2]] + node + stringTable[intTable[3]] + node.parent + stringTable[intTable[4]] + this);
      }
   }

   /**
    * Mirror of addFirst: on a non-empty list the node is linked after the old last node.
    */
   public void addLast(Node<T> tNode) {
      this.checkNoParent(tNode);
      if (this.isEmpty()) {
         this.first = tNode;
         this.last = tNode;
      } else {
         Node<T> node = this.last;
         tNode.setPrev(node);
         node.setNext(tNode);
         this.last = tNode;
      }

      tNode.setParent(this);
      this.size += intTable[0];
   }

   /**
    * Walks forward from nodeFrom up to but not including nodeTo, where a null nodeTo means the end
    * of the list; true when nodeFind is met.
    */
   public boolean find(Node<T> nodeFind, Node<T> nodeFrom, Node<T> nodeTo) {
      this.checkParent(nodeFrom);
      if (nodeTo != null) {
         this.checkParent(nodeTo);
      }

      Node<T> node;
      for(node = nodeFrom; node != null && node != nodeTo; node = node.getNext()) {
         if (node == nodeFind) {
            return intTable[0] != 0;
         }
      }

      // Reaching null without meeting nodeTo means nodeTo comes before nodeFrom, so the range is
      // rejected.
      if (node != nodeTo) {
         throw new IllegalArgumentException(stringTable[intTable[1]] + nodeFrom + stringTable[intTable[0]] + nodeTo);
      } else {
         return intTable[1] != 0;
      }
   }

   /**
    * The iterator reads the next links directly and starts from first at creation time.
    */
   public Iterator<Node<T>> iterator() {
      Iterator<Node<T>> iterator = new Iterator<Node<T>>() {
         private static int[] intTable;
         private static String[] stringTable;
         private static String[] encodedStrings;
         Node<T> node = LinkedList.this.getFirst();

         static {
            initIntTable();
            loadEncodedStrings();
            initStringTable();
         }

         private static void initStringTable() {
            stringTable = new String[intTable[0]];
            stringTable[intTable[1]] = decryptDes(encodedStrings[intTable[1]], encodedStrings[intTable[0]]);
            encodedStrings = null;
         }

         @Override
         public Node<T> next() {
            Node<T> current = this.node;
            if (this.node != null) {
               this.node = this.node.next;
            }

            return current;
         }

         @Override
         public boolean hasNext() {
            return this.node != null ? (intTable[0] & 1) != 0 : (intTable[1] & 1) != 0;
         }

         private static void initIntTable() {
            intTable = new int[4];
            intTable[0] = " ".length();
            intTable[1] = (0xC ^ 0x33) & ~(0 ^ 0x3F);
            intTable[2] = " ".length() << "   ".length();
            intTable[3] = " ".length() << " ".length();
         }

         @Override
         public void remove() {
            throw new UnsupportedOperationException(stringTable[intTable[1]]);
         }

         private static void loadEncodedStrings() {
            String fileName = (new Exception()).getStackTrace()[intTable[1]].getFileName();
            encodedStrings = fileName.substring(fileName.indexOf("\u00e4") + intTable[0], fileName.lastIndexOf("\u00fc")).split("\u00f6");
         }

         private static String decryptDes(String encoded, String key) {
            try {
               SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), intTable[2]), "DES");
               Cipher cipher = Cipher.getInstance("DES");
               cipher.init(intTable[3], keySpec);
               return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
            } catch (Exception e) {
               e.printStackTrace();
               return null;
            }
         }
      };
      return iterator;
   }

   /**
    * A list element that records its owning list; the setters are private, so only LinkedList can
    * change the links.
    */
   public static class Node<T> {
      private Node<T> prev;
      private LinkedList<T> parent;
      private static String[] encodedStrings;
      private static int[] intTable;
      private final T item;
      private Node<T> next;
      private static String[] stringTable;

      static {
         initIntTable();
         loadEncodedStrings();
         initStringTable();
      }

      public Node(T item) {
         this.item = item;
      }

      private void setParent(LinkedList<T> parent) {
         this.parent = parent;
      }

      private static void initStringTable() {
         stringTable = new String[intTable[1]];
         stringTable[intTable[0]] = decryptBlowfish(encodedStrings[intTable[0]], encodedStrings[intTable[1]]);
         encodedStrings = null;
      }

      private void setNext(Node<T> next) {
         this.next = next;
      }

      private static void loadEncodedStrings() {
         String fileName = (new Exception()).getStackTrace()[intTable[0]].getFileName();
         encodedStrings = fileName.substring(fileName.indexOf("\u00e4") + intTable[1], fileName.lastIndexOf("\u00fc")).split("\u00f6");
      }

      private static void initIntTable() {
         intTable = new int[3];
         intTable[0] = (0x47 ^ 0x40) << "   ".length() & ~((0x90 ^ 0x97) << "   ".length());
         intTable[1] = " ".length();
         intTable[2] = " ".length() << " ".length();
      }

      public Node<T> getPrev() {
         return this.prev;
      }

      public T getItem() {
         return this.item;
      }

      private void setPrev(Node<T> prev) {
         this.prev = prev;
      }

      private static String decryptBlowfish(String encoded, String key) {
         try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(intTable[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
         } catch (Exception e) {
            e.printStackTrace();
            return null;
         }
      }

      public Node<T> getNext() {
         return this.next;
      }

      /**
       * Prints a fixed prefix followed by the item.
       */
      @Override
      public String toString() {
         return stringTable[intTable[0]] + this.item;
      }
   }
}
