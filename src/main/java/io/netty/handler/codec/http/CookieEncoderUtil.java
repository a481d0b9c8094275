package io.netty.handler.codec.http;

import io.netty.util.internal.InternalThreadLocalMap;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Helpers that append "name=value; " pairs to a builder. Every add method ends with the same
 * two-character separator, which stripTrailingSeparator later removes.
 */
final class CookieEncoderUtil {

    /**
     * Puts the value between '"' (char 34) after '=' (char 61), then ends with ';' (59) and ' '
     * (32). The second replace runs on the output of the first, so swapping the two changes the
     * result.
     */
    static void addQuoted(StringBuilder sb, String name, String val) {
        if (val == null) {
            val = decodedStrings[intConstants[5]];
        }
        sb.append(name);
        sb.append((char) intConstants[2]);
        sb.append((char) intConstants[6]);
        String decodeStr = decodedStrings[intConstants[0]];
        String replaceStr1 = decodedStrings[intConstants[7]];
        String replaceStr2 = decodedStrings[intConstants[8]];
        String replaceStr3 = decodedStrings[intConstants[9]];
        sb.append(val.replace(decodeStr,replaceStr1).replace(replaceStr2,replaceStr3));
        sb.append((char) intConstants[6]);
        sb.append((char) intConstants[3]);
        sb.append((char) intConstants[4]);
    }

    /**
     * Quotes the value only if it contains an HTTP token separator. Any other value, including an
     * empty one, is written unquoted, for example "name=; ".
     */
    static void add(StringBuilder sb, String name, String val) {
        if (val == null) {
            addQuoted(sb, name, decodedStrings[intConstants[1]]);
            return;
        }

        for (int i = intConstants[1]; i < val.length(); i ++) {
            char c = val.charAt(i);
            switch (c) {
            case '\t': case ' ':  case '"': case '(':  case ')': case ',':
            case '/':  case ':':  case ';': case '<':  case '=': case '>':
            case '?':  case '@':  case '[': case '\\': case ']': case '{':
            case '}':
                addQuoted(sb, name, val);
                return;
            }
        }

        addUnquoted(sb, name, val);
    }

    static void addUnquoted(StringBuilder sb, String name, String val) {
        sb.append(name);
        sb.append((char) intConstants[2]);
        sb.append(val);
        sb.append((char) intConstants[3]);
        sb.append((char) intConstants[4]);
    }

    /**
     * For example, name "n" with 3600 appends "n=3600; ".
     */
    static void add(StringBuilder sb, String name, long val) {
        sb.append(name);
        sb.append((char) intConstants[2]);
        sb.append(val);
        sb.append((char) intConstants[3]);
        sb.append((char) intConstants[4]);
    }

    /**
     * Drops the last two characters, which are the "; " every add leaves behind. An empty builder
     * comes back as "" unchanged.
     */
    static String stripTrailingSeparator(StringBuilder buf) {
        if (buf.length() > 0) {
            buf.setLength(buf.length() - intConstants[0]);
        }
        return buf.toString();
    }

    /**
     * The builder is per-thread and reused, so turn it into a String before anything else on the
     * same thread asks for it.
     */
    static StringBuilder stringBuilder() {
        return InternalThreadLocalMap.get().stringBuilder();
    }

    private CookieEncoderUtil() { }

    private static String decryptBlowfish(String encryptedData, String secretKey) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] keyBytes = md5.digest(secretKey.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            // Mode 2 is Cipher.DECRYPT_MODE. On any failure this prints the stack trace and
            // returns null.
            cipher.init(intConstants[0], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedData.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String decryptDes(String encryptedData, String secretKey) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // The 16-byte MD5 digest is cut to its first 8 bytes, the DES key length. Blowfish
            // above uses all 16.
            byte[] keyBytes = Arrays.copyOf(md5.digest(secretKey.getBytes(StandardCharsets.UTF_8)), intConstants[12]);
            SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedData.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String[] decodedStrings;
    private static String[] encodedStrings;
    private static int[] intConstants;

    static {
        // intConstants must be filled first, because every later step indexes it. The table must
        // also be loaded before it is decoded.
        initIntConstants();
        loadStringTable();
        initDecodedStrings();
    }

    // The encoded strings and their keys are carried in the source file name,
    // between 'ä' and 'ü' and separated by 'ö'.
    private static void loadStringTable() {
        // Frame 0 is this method, so the name is that of this class's source.
        String s = new Exception().getStackTrace()[intConstants[1]].getFileName();
        // The +1 skips the 'ä' marker itself.
        s = s.substring(s.indexOf('ä') + intConstants[5], s.lastIndexOf('ü'));
        encodedStrings = s.split("ö");
    }

    private static void initDecodedStrings() {
        // Slot i is built from entry 2i as data and entry 2i+1 as key. For example, slot 3 comes
        // from entries 6 and 7. The raw table is dropped once all six slots are filled.
        decodedStrings = new String[intConstants[10]];
        decodedStrings[intConstants[1]] = decryptBlowfish(encodedStrings[intConstants[1]],encodedStrings[intConstants[5]]);
        decodedStrings[intConstants[5]] = xorDecode(encodedStrings[intConstants[0]],encodedStrings[intConstants[7]]);
        decodedStrings[intConstants[0]] = decryptBlowfish(encodedStrings[intConstants[8]],encodedStrings[intConstants[9]]);
        decodedStrings[intConstants[7]] = xorDecode(encodedStrings[intConstants[10]],encodedStrings[intConstants[11]]);
        decodedStrings[intConstants[8]] = decryptBlowfish(encodedStrings[intConstants[12]],encodedStrings[intConstants[13]]);
        decodedStrings[intConstants[9]] = decryptDes(encodedStrings[intConstants[14]],encodedStrings[intConstants[15]]);
        encodedStrings = null;
    }

    private static String xorDecode(String encryptedData, String secretKey) {
        encryptedData = new String(Base64.getDecoder().decode(encryptedData.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decryptedString = new StringBuilder();

        char[] keyChars = secretKey.toCharArray();

        int keyIndex = intConstants[1];
        for (char c : encryptedData.toCharArray()) {
            // The key repeats. With a 3-char key, char 4 uses key char 1 (4 % 3). An empty key
            // throws ArithmeticException.
            char decryptedChar = (char) (c ^ keyChars[keyIndex % keyChars.length]);
            decryptedString.append(decryptedChar);

            keyIndex++;
        }

        return decryptedString.toString();
    }

    private static void initIntConstants() {
        // Indexes are not values here: intConstants[0] is 2 and intConstants[1] is 0. Read every
        // use through this table.
        intConstants = new int[16];
        intConstants[0] = 2;
        intConstants[1] = 0;
        intConstants[2] = 61;
        intConstants[3] = 59;
        intConstants[4] = 32;
        intConstants[5] = 1;
        intConstants[6] = 34;
        intConstants[7] = 3;
        intConstants[8] = 4;
        intConstants[9] = 5;
        intConstants[10] = 6;
        intConstants[11] = 7;
        intConstants[12] = 8;
        intConstants[13] = 9;
        intConstants[14] = 10;
        intConstants[15] = 11;
    }
}
