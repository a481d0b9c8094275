/*
 * Builds a machine fingerprint string. At class load it reads encoded pieces from the file name
 * the JVM reports for its own stack frame and decrypts eighteen of them in pairs into nine
 * strings. getHWID then uses those strings as a prefix and as the names of four system properties
 * and four environment variables. It splits the joined values into single characters and replaces
 * each with the number StringUtil.convertToString returns. The static initializer fixes the order:
 * constants must exist before anything indexes it, and the pieces must be loaded before
 * decodeStrings consumes and discards them.
 */
package sigma.evicted.utils.security;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class HWID {
    /**
     * Lookup table where constants[i] == i for 0 to 17. Every index and numeric argument in this
     * class reads from it, so it must be filled first.
     */
    private static int[] constants;
    /**
     * Ciphertext and key pieces in alternating order. It holds data only between loadEncodedParts
     * and the end of decodeStrings, which sets it to null.
     */
    private static String[] encodedParts;
    private static final String[] decodedStrings;

    static {
        // Load the obfuscated string parts and decode them
        initConstants();
        loadEncodedParts();
        // Nine slots, one per decoded pair: slot 0 is the fingerprint prefix, slots 1 to 4 are
        // system property names and slots 5 to 8 are environment variable names.
        decodedStrings = new String[constants[9]];
        decodeStrings();
    }

    private static void initConstants() {
        constants = new int[18];
        constants[0] = 0;
        constants[1] = 1;
        constants[2] = 2;
        constants[3] = 3;
        constants[4] = 4;
        constants[5] = 5;
        constants[6] = 6;
        constants[7] = 7;
        constants[8] = 8;
        constants[9] = 9;
        constants[10] = 10;
        constants[11] = 11;
        constants[12] = 12;
        constants[13] = 13;
        constants[14] = 14;
        constants[15] = 15;
        constants[16] = 16;
        constants[17] = 17;
    }

    /**
     * Recomputes the fingerprint on every call. A missing property or variable is concatenated as
     * the text "null", while a null name makes getProperty or getenv throw NullPointerException.
     * For example, if the joined values were "ab" and those characters mapped to 1 and 2, the
     * result is the prefix plus "12", and an unmatched character appends "-1".
     */
    public static String getHWID() {
        String returnhwid = decodedStrings[constants[0]];
        String hwid = System.getProperty(decodedStrings[constants[1]])
                + System.getProperty(decodedStrings[constants[2]])
                + System.getProperty(decodedStrings[constants[3]])
                + System.getProperty(decodedStrings[constants[4]])
                + System.getenv(decodedStrings[constants[5]])
                + System.getenv(decodedStrings[constants[6]])
                + System.getenv(decodedStrings[constants[7]])
                + System.getenv(decodedStrings[constants[8]]);
        // One single-character string per char of hwid, kept in order.
        ArrayList<String> substrings = StringUtil.getSubstrings(hwid);

        for(String s : substrings) {
            returnhwid += StringUtil.convertToString(s);
        }

        return returnhwid;
    }

    /**
     * Each slot k takes part 2k as ciphertext and part 2k+1 as key, and the cipher chosen for each
     * slot must match how that part was encoded. A failed DES or Blowfish slot is left null
     * instead of stopping class loading.
     */
    private static void decodeStrings() {
        decodedStrings[constants[0]] = decryptDes(encodedParts[constants[0]], encodedParts[constants[1]]);
        decodedStrings[constants[1]] = decryptDes(encodedParts[constants[2]], encodedParts[constants[3]]);
        decodedStrings[constants[2]] = decryptBlowfish(encodedParts[constants[4]], encodedParts[constants[5]]);
        decodedStrings[constants[3]] = decodeXor(encodedParts[constants[6]], encodedParts[constants[7]]);
        decodedStrings[constants[4]] = decryptDes(encodedParts[constants[8]], encodedParts[constants[9]]);
        decodedStrings[constants[5]] = decryptBlowfish(encodedParts[constants[10]], encodedParts[constants[11]]);
        decodedStrings[constants[6]] = decryptDes(encodedParts[constants[12]], encodedParts[constants[13]]);
        decodedStrings[constants[7]] = decodeXor(encodedParts[constants[14]], encodedParts[constants[15]]);
        decodedStrings[constants[8]] = decryptDes(encodedParts[constants[16]], encodedParts[constants[17]]);
        // After this no part data remains, so the decoding can run only once.
        encodedParts = null; // Clear memory
    }

    /**
     * The key is the first 8 bytes (constants[8]) of the MD5 digest of the key text, which is the
     * DES key size. Mode constants[2] equals Cipher.DECRYPT_MODE (2). The input is Base64 text and
     * the plaintext bytes are read as UTF-8. Any exception, such as bad padding or bad Base64, is
     * printed and yields null.
     */
    private static String decryptDes(String obj, String key) {
        try {
            // Generate KEY
            SecretKeySpec keySpec = new SecretKeySpec(
                Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), constants[8]),
                "DES"
            );
            // Use DES Algo
            Cipher des = Cipher.getInstance("DES");
            // DECRYPT
            des.init(constants[2], keySpec);
            // Return the FINAL decrypted value!
            return new String(des.doFinal(Base64.getDecoder().decode(obj.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Works like decryptDes, except that the whole 16-byte MD5 digest, without truncation, is the
     * Blowfish key.
     */
    private static String decryptBlowfish(String obj, String key) {
        try {
            // Generate KEY
            SecretKeySpec keySpec = new SecretKeySpec(
                MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)),
                "Blowfish"
            );
            // Use Blowfish Algo
            Cipher des = Cipher.getInstance("Blowfish");
            // DECRYPT
            des.init(constants[2], keySpec);
            // Return the FINAL decrypted value!
            return new String(des.doFinal(Base64.getDecoder().decode(obj.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Base64-decodes obj to UTF-8 text, then XORs each char with the key, cycled by position. With
     * a 3-char key, char 4 uses keyChars[1] (4 % 3). An empty key makes the modulo throw
     * ArithmeticException, and unlike in the cipher methods no exception here is caught.
     */
    private static String decodeXor(String obj, String key) {
        obj = new String(Base64.getDecoder().decode(obj.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        // NEW STRING BUILDER
        StringBuilder sb = new StringBuilder();
        // GET KEY
        char[] keyChars = key.toCharArray();
        // KEY I VARIABLE
        int i = constants[0];
        // DO THIS FOR EVERY CHARACTER IN THE STRING
        for (char c : obj.toCharArray()) {
            // BUILD SB
            // XOR A CHAR WITH THE KEY
            sb.append((char)(c ^ keyChars[i % keyChars.length]));
            // INCREMENT
            i++;
        }
        // FINALLY RETURN
        return sb.toString();
    }

    private static void loadEncodedParts() {
        // Frame 0 is this method's own frame, so this is the source file name recorded for this
        // class; getFileName can return null when none is recorded.
        String fileName = new Exception().getStackTrace()[constants[0]].getFileName();
        String startMarker = "\u00e4";
        String endMarker = "\u00fc";
        // Adding 1 skips the one-char start marker. If that marker is absent, indexOf gives -1 and
        // start becomes 0. If the end marker is absent, substring(0, -1) throws and class
        // initialization fails.
        int start = fileName.indexOf(startMarker) + constants[1];
        int end = fileName.lastIndexOf(endMarker);
        String content = fileName.substring(start, end);
        // Pieces are separated by the third marker, and decodeStrings needs at least 18 of them.
        encodedParts = content.split("\u00f6");
    }
}
