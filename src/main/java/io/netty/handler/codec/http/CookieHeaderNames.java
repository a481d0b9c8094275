package io.netty.handler.codec.http;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Cookie attribute names, filled once at class load from a table carried in the source file name.
 */
final class CookieHeaderNames {

    static final String PATH;

    static final String EXPIRES;

    static final String MAX_AGE;

    static final String DOMAIN;

    static final String SECURE;

    static final String HTTPONLY;

    static final String COMMENT;

    static final String COMMENTURL;

    static final String DISCARD;

    static final String PORT;

    static final String VERSION;

    private static String xorDecode(String encryptedData, String secretKey) {
        encryptedData = new String(Base64.getDecoder().decode(encryptedData.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decryptedString = new StringBuilder();

        char[] keyChars = secretKey.toCharArray();

        int keyIndex = intConstants[0];
        for (char c : encryptedData.toCharArray()) {
            // The key cycles. With a 5-char key, char 7 uses key char 2 (7 % 5). An empty key
            // throws ArithmeticException.
            char decryptedChar = (char) (c ^ keyChars[keyIndex % keyChars.length]);
            decryptedString.append(decryptedChar);

            keyIndex++;
        }

        return decryptedString.toString();
    }

    private static void initIntConstants() {
        // Here every index equals its value, unlike the table in CookieEncoderUtil.
        intConstants = new int[22];
        intConstants[0] = 0;
        intConstants[1] = 1;
        intConstants[2] = 2;
        intConstants[3] = 3;
        intConstants[4] = 4;
        intConstants[5] = 5;
        intConstants[6] = 6;
        intConstants[7] = 7;
        intConstants[8] = 8;
        intConstants[9] = 9;
        intConstants[10] = 10;
        intConstants[11] = 11;
        intConstants[12] = 12;
        intConstants[13] = 13;
        intConstants[14] = 14;
        intConstants[15] = 15;
        intConstants[16] = 16;
        intConstants[17] = 17;
        intConstants[18] = 18;
        intConstants[19] = 19;
        intConstants[20] = 20;
        intConstants[21] = 21;
    }
    static {
        // The constants can only be assigned after decoding, and intConstants must exist before
        // either earlier step runs.
        initIntConstants();
        loadStringTable();
        initDecodedStrings();
        // Each constant reads a fixed slot, so the slot order in initDecodedStrings and the entry
        // order in the file name must stay in step. A failed decryption leaves its constant null.
        SECURE = CookieHeaderNames.decodedStrings[0];
        DISCARD = CookieHeaderNames.decodedStrings[1];
        PATH = CookieHeaderNames.decodedStrings[2];
        COMMENT = CookieHeaderNames.decodedStrings[3];
        EXPIRES = CookieHeaderNames.decodedStrings[4];
        MAX_AGE = CookieHeaderNames.decodedStrings[5];
        DOMAIN = CookieHeaderNames.decodedStrings[6];
        HTTPONLY = CookieHeaderNames.decodedStrings[7];
        PORT = CookieHeaderNames.decodedStrings[8];
        VERSION = CookieHeaderNames.decodedStrings[9];
        COMMENTURL = CookieHeaderNames.decodedStrings[10];
    }

    // The encoded strings and their keys are carried in the source file name,
    // between 'ä' and 'ü' and separated by 'ö'.
    private static void loadStringTable() {
        // Frame 0 is this method, so the name is that of this class's source. The +1 skips the 'ä'
        // marker.
        String s = new Exception().getStackTrace()[intConstants[0]].getFileName();
        s = s.substring(s.indexOf('ä') + intConstants[1], s.lastIndexOf('ü'));
        encodedStrings = s.split("ö");
    }

    private static void initDecodedStrings() {
        // Eleven slots are built from 22 entries. Slot i uses entry 2i as data and 2i+1 as key;
        // for example, slot 5 uses entries 10 and 11.
        decodedStrings = new String[intConstants[11]];
        decodedStrings[intConstants[0]] = decryptBlowfish(encodedStrings[intConstants[0]],encodedStrings[intConstants[1]]);
        decodedStrings[intConstants[1]] = decryptBlowfish(encodedStrings[intConstants[2]],encodedStrings[intConstants[3]]);
        decodedStrings[intConstants[2]] = decryptDes(encodedStrings[intConstants[4]],encodedStrings[intConstants[5]]);
        decodedStrings[intConstants[3]] = decryptBlowfish(encodedStrings[intConstants[6]],encodedStrings[intConstants[7]]);
        decodedStrings[intConstants[4]] = decryptDes(encodedStrings[intConstants[8]],encodedStrings[intConstants[9]]);
        decodedStrings[intConstants[5]] = decryptBlowfish(encodedStrings[intConstants[10]],encodedStrings[intConstants[11]]);
        decodedStrings[intConstants[6]] = decryptDes(encodedStrings[intConstants[12]],encodedStrings[intConstants[13]]);
        decodedStrings[intConstants[7]] = decryptBlowfish(encodedStrings[intConstants[14]],encodedStrings[intConstants[15]]);
        decodedStrings[intConstants[8]] = decryptDes(encodedStrings[intConstants[16]],encodedStrings[intConstants[17]]);
        decodedStrings[intConstants[9]] = xorDecode(encodedStrings[intConstants[18]],encodedStrings[intConstants[19]]);
        decodedStrings[intConstants[10]] = decryptBlowfish(encodedStrings[intConstants[20]],encodedStrings[intConstants[21]]);
        encodedStrings = null;
    }

    private static String[] decodedStrings;
    private static String[] encodedStrings;
    private static int[] intConstants;

    private static String decryptBlowfish(String encryptedData, String secretKey) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] keyBytes = md5.digest(secretKey.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            // The key is the full 16-byte MD5 digest. Mode 2 is Cipher.DECRYPT_MODE. Failures
            // print the stack trace and return null.
            cipher.init(intConstants[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedData.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private CookieHeaderNames() { }

    private static String decryptDes(String encryptedData, String secretKey) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // The digest is cut to 8 bytes, the DES key length.
            byte[] keyBytes = Arrays.copyOf(md5.digest(secretKey.getBytes(StandardCharsets.UTF_8)), intConstants[8]);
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
}
