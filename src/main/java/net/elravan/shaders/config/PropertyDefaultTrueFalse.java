/*
 * A three-state on/off/default setting whose raw values and display labels come from six strings
 * recovered when the class loads. The static initializer fills a constants table, cuts text out of
 * the source file name recorded in a stack frame, and turns pairs of those parts into strings with
 * Base64 plus XOR, DES or Blowfish. It then copies them into PROPERTY_VALUES and USER_VALUES,
 * which every instance hands to Property. Raw value 0 reads as default, 1 as true and 2 as false;
 * getUserValue maps these to Lang labels and leaves other values to the superclass.
 */
package net.elravan.shaders.config;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.elravan.Lang;

public class PropertyDefaultTrueFalse extends Property
{
    /**
     * Shared by every instance through the constructor; holds the decoded strings at indexes
     * constants[3], [4] and [5], in the same slot order as PROPERTY_VALUES.
     */
    public static final String[] USER_VALUES;
    /**
     * Six decoded strings, any of which is null if its decryption failed; read only while the
     * static initializer builds the two public arrays.
     */
    private static String[] decodedValues;
    /**
     * Marker-delimited pieces of the file name, consumed in pairs of text and key, then cleared.
     */
    private static String[] encodedParts;
    public static final String[] PROPERTY_VALUES;
    /**
     * Index and size table; it must be filled before any other static step because all of them
     * index it.
     */
    private static int[] constants;

    static
    {
        // Order matters: the parts need constants, decoding needs the parts, and the arrays below
        // need decoded values.
        initConstants();
        initEncodedParts();
        initDecodedValues();
        final String[] downializeProps;
        // Length constants[3] is 3, the length of a three-space string.
        downializeProps = new String[PropertyDefaultTrueFalse.constants[3]];
        downializeProps[PropertyDefaultTrueFalse.constants[1]] = PropertyDefaultTrueFalse.decodedValues[PropertyDefaultTrueFalse.constants[1]];
        downializeProps[PropertyDefaultTrueFalse.constants[0]] = PropertyDefaultTrueFalse.decodedValues[PropertyDefaultTrueFalse.constants[0]];
        downializeProps[PropertyDefaultTrueFalse.constants[2]] = PropertyDefaultTrueFalse.decodedValues[PropertyDefaultTrueFalse.constants[2]];
        PROPERTY_VALUES = downializeProps;
        final String[] downializeUser;
        downializeUser = new String[PropertyDefaultTrueFalse.constants[3]];
        downializeUser[PropertyDefaultTrueFalse.constants[1]] = PropertyDefaultTrueFalse.decodedValues[PropertyDefaultTrueFalse.constants[3]];
        downializeUser[PropertyDefaultTrueFalse.constants[0]] = PropertyDefaultTrueFalse.decodedValues[PropertyDefaultTrueFalse.constants[4]];
        downializeUser[PropertyDefaultTrueFalse.constants[2]] = PropertyDefaultTrueFalse.decodedValues[PropertyDefaultTrueFalse.constants[5]];
        USER_VALUES = downializeUser;
    }

    private static void initEncodedParts() {
        // A null file name or missing markers fail here, and the class then fails to load with
        // ExceptionInInitializerError.
        final String fileName = new Exception().getStackTrace()[PropertyDefaultTrueFalse.constants[1]].getFileName();
        PropertyDefaultTrueFalse.encodedParts = fileName.substring(fileName.indexOf("\u00e4") + PropertyDefaultTrueFalse.constants[0], fileName.lastIndexOf("\u00fc")).split("\u00f6");
    }

    private static void initDecodedValues() {
        // Sized constants[6], which is 3 << 1 = 6.
        PropertyDefaultTrueFalse.decodedValues = new String[PropertyDefaultTrueFalse.constants[6]];
        // Each entry takes one part as the encoded text and the next listed part as its key.
        PropertyDefaultTrueFalse.decodedValues[PropertyDefaultTrueFalse.constants[1]] = decryptBlowfish(PropertyDefaultTrueFalse.encodedParts[PropertyDefaultTrueFalse.constants[1]], PropertyDefaultTrueFalse.encodedParts[PropertyDefaultTrueFalse.constants[0]]);
        PropertyDefaultTrueFalse.decodedValues[PropertyDefaultTrueFalse.constants[0]] = decryptDes(PropertyDefaultTrueFalse.encodedParts[PropertyDefaultTrueFalse.constants[2]], PropertyDefaultTrueFalse.encodedParts[PropertyDefaultTrueFalse.constants[3]]);
        PropertyDefaultTrueFalse.decodedValues[PropertyDefaultTrueFalse.constants[2]] = decodeXor(PropertyDefaultTrueFalse.encodedParts[PropertyDefaultTrueFalse.constants[4]], PropertyDefaultTrueFalse.encodedParts[PropertyDefaultTrueFalse.constants[5]]);
        PropertyDefaultTrueFalse.decodedValues[PropertyDefaultTrueFalse.constants[3]] = decodeXor(PropertyDefaultTrueFalse.encodedParts[PropertyDefaultTrueFalse.constants[6]], PropertyDefaultTrueFalse.encodedParts[PropertyDefaultTrueFalse.constants[7]]);
        PropertyDefaultTrueFalse.decodedValues[PropertyDefaultTrueFalse.constants[4]] = decryptBlowfish(PropertyDefaultTrueFalse.encodedParts[PropertyDefaultTrueFalse.constants[8]], PropertyDefaultTrueFalse.encodedParts[PropertyDefaultTrueFalse.constants[9]]);
        PropertyDefaultTrueFalse.decodedValues[PropertyDefaultTrueFalse.constants[5]] = decodeXor(PropertyDefaultTrueFalse.encodedParts[PropertyDefaultTrueFalse.constants[10]], PropertyDefaultTrueFalse.encodedParts[PropertyDefaultTrueFalse.constants[11]]);
        // Cleared after use, so a second call to this method would throw NullPointerException.
        PropertyDefaultTrueFalse.encodedParts = null;
    }

    /**
     * constants[0] is 1, so its low bit makes raw value 0 return true; any other value returns the
     * low bit of constants[1].
     */
    public boolean isDefault() {
        return (this.getValue() == 0) ? ((PropertyDefaultTrueFalse.constants[0] & 0x1) != 0x0) : ((PropertyDefaultTrueFalse.constants[1] & 0x1) != 0x0);
    }

    /**
     * Base64-decodes the text, reads it as UTF-8 and XORs each char with the key char at the
     * current position, cycling through the key.
     */
    private static String decodeXor(final String obj, final String key) {
        final Base64.Decoder decoder = Base64.getDecoder();
        final byte[] decode = decoder.decode(obj.getBytes(StandardCharsets.UTF_8));
        String decodePass = new String(decode, StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] passWordChars = key.toCharArray();
        int passWordPos = PropertyDefaultTrueFalse.constants[1];
        final char[] array = decodePass.toCharArray();
        for (final char decodeChar : array) {
            // The modulo wraps the key; with an empty key and non-empty text it throws
            // ArithmeticException.
            sb.append((char)(decodeChar ^ passWordChars[passWordPos % passWordChars.length]));
            ++passWordPos;
        }
        decodePass = sb.toString();
        return decodePass;
    }

    /**
     * constants[2] is 1 << 1 = 2, so raw value 2 is the false state.
     */
    public boolean isFalse() {
        return (this.getValue() == PropertyDefaultTrueFalse.constants[2]) ? ((PropertyDefaultTrueFalse.constants[0] & 0x1) != 0x0) : ((PropertyDefaultTrueFalse.constants[1] & 0x1) != 0x0);
    }

    private static String decryptDes(final String obj, final String key) {
        try {
            // MD5 gives 16 bytes; only the first constants[8] = 8 are kept, the key length DES
            // takes.
            final SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), PropertyDefaultTrueFalse.constants[8]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            // constants[2] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(PropertyDefaultTrueFalse.constants[2], secretKey);
            final Base64.Decoder decoder = Base64.getDecoder();
            final byte[] decode = decoder.decode(obj.getBytes(StandardCharsets.UTF_8));
            final byte[] decryptedBytes = cipher.doFinal(decode);
            return new String(decryptedBytes, StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            // Any failure is printed and yields null, which ends up as a null label in the arrays.
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptBlowfish(final String obj, final String key) {
        try {
            // Blowfish accepts the full 16-byte MD5 digest as its key.
            final SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(PropertyDefaultTrueFalse.constants[2], secretKey);
            final Base64.Decoder decoder = Base64.getDecoder();
            final byte[] decode = decoder.decode(obj.getBytes(StandardCharsets.UTF_8));
            final byte[] decryptedBytes = cipher.doFinal(decode);
            return new String(decryptedBytes, StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Every instance receives the same two static arrays rather than its own copies.
     */
    public PropertyDefaultTrueFalse(final String propertyName, final String userName, final int defaultValue) {
        super(propertyName, PropertyDefaultTrueFalse.PROPERTY_VALUES, userName, PropertyDefaultTrueFalse.USER_VALUES, defaultValue);
    }

    @Override
    public String getUserValue() {
        // Checks run in order default, true, false, so value 0 always shows the default label even
        // if another check would match.
        return this.isDefault() ? Lang.getDefault() : (this.isTrue() ? Lang.getOn() : (this.isFalse() ? Lang.getOff() : super.getUserValue()));
    }

    /**
     * Values are built from string lengths: " ".length() is 1, so [2] = 1 << 1 = 2, [4] = 1 << 2 =
     * 4 and [8] = 1 << 3 = 8.
     */
    private static void initConstants() {
        (PropertyDefaultTrueFalse.constants = new int[12])[0] = " ".length();
        PropertyDefaultTrueFalse.constants[1] = ((178 + 216 - 246 + 97 ^ (0x2B ^ 0x48) << " ".length()) & (5 + 109 - -29 + 28 ^ (0xA7 ^ 0xB4) << "   ".length() ^ -" ".length()));
        PropertyDefaultTrueFalse.constants[2] = " ".length() << " ".length();
        PropertyDefaultTrueFalse.constants[3] = "   ".length();
        PropertyDefaultTrueFalse.constants[4] = " ".length() << (" ".length() << " ".length());
        PropertyDefaultTrueFalse.constants[5] = ("   ".length() << (0x16 ^ 0x13) ^ (0x48 ^ 0x2D));
        PropertyDefaultTrueFalse.constants[6] = "   ".length() << " ".length();
        PropertyDefaultTrueFalse.constants[7] = ((0x7A ^ 0x29) << " ".length() ^ 103 + 21 - 34 + 71);
        PropertyDefaultTrueFalse.constants[8] = " ".length() << "   ".length();
        PropertyDefaultTrueFalse.constants[9] = (0x78 ^ 0x71);
        PropertyDefaultTrueFalse.constants[10] = (((0x1D ^ 0xC) << (" ".length() << " ".length()) ^ (0x81 ^ 0xC0)) << " ".length());
        PropertyDefaultTrueFalse.constants[11] = ((0xBE ^ 0xBB) << (" ".length() << " ".length()) ^ (0x38 ^ 0x27));
    }

    /**
     * constants[0] is 1, so raw value 1 is the true state.
     */
    public boolean isTrue() {
        return (this.getValue() == PropertyDefaultTrueFalse.constants[0]) ? ((PropertyDefaultTrueFalse.constants[0] & 0x1) != 0x0) : ((PropertyDefaultTrueFalse.constants[1] & 0x1) != 0x0);
    }
}
