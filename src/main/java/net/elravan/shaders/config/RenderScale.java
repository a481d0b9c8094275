/*
 * Holds a scale factor and an X/Y offset, set at construction and read through getters, and
 * toString prints them between three label strings. The labels are recovered once when the class
 * loads: the static block builds an index table, cuts marker-delimited parts from the source file
 * name in a stack frame, and decrypts pairs of parts with Blowfish or DES keyed by an MD5 digest.
 */
package net.elravan.shaders.config;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class RenderScale
{
    private float scale = 1.0f;
    private float offsetX;
    private float offsetY;
    private static String[] decodedValues;
    /**
     * Index and size table; filled first since every later static step indexes it.
     */
    private static int[] constants;
    /**
     * Parts of the file name used as text and key pairs; set to null once decoding ends.
     */
    private static String[] encodedParts;

    static {
        // Order matters: parts need the constants and decoding needs the parts.
        initConstants();
        initEncodedParts();
        initDecodedValues();
    }

    public float getOffsetY() {
        return this.offsetY;
    }

    private static void initEncodedParts() {
        // A null file name or missing markers here make the class fail to load with
        // ExceptionInInitializerError.
        final String parts = new Exception().getStackTrace()[RenderScale.constants[0]].getFileName();
        RenderScale.encodedParts = parts.substring(parts.indexOf("\u00e4") + RenderScale.constants[1], parts.lastIndexOf("\u00fc")).split("\u00f6");
    }

    /**
     * Lengths give the plain values: [1] = 1, [2] = 2, [3] = 3, [4] = 1 << 2 = 4, [6] = 1 << 3 =
     * 8.
     */
    private static void initConstants() {
        (RenderScale.constants = new int[7])[0] = ((0x58 ^ 0x77) << " ".length() & ~((0xA8 ^ 0x87) << " ".length()));
        RenderScale.constants[1] = " ".length();
        RenderScale.constants[2] = " ".length() << " ".length();
        RenderScale.constants[3] = "   ".length();
        RenderScale.constants[4] = " ".length() << (" ".length() << " ".length());
        RenderScale.constants[5] = ((0x9C ^ 0x9B) << (" ".length() << " ".length()) ^ (0x74 ^ 0x6D));
        RenderScale.constants[6] = " ".length() << "   ".length();
    }

    private static String decryptBlowfish(final String obj, final String key) {
        try {
            final MessageDigest md = MessageDigest.getInstance("MD5");
            final byte[] digestMD5 = md.digest(key.getBytes(StandardCharsets.UTF_8));
            // The whole 16-byte MD5 digest becomes the Blowfish key.
            final SecretKeySpec bfkey = new SecretKeySpec(digestMD5, "Blowfish");
            final Cipher cipher = Cipher.getInstance("Blowfish");
            // constants[2] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(RenderScale.constants[2], bfkey);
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
     * The values passed in replace both the 1.0f scale default and the zeroed offsets.
     */
    public RenderScale(final float scale, final float offsetX, final float offsetY) {
        this.offsetX = 0.0f;
        this.offsetY = 0.0f;
        this.scale = scale;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    public float getScale() {
        return this.scale;
    }

    private static void initDecodedValues() {
        // Three labels, one in front of each number in toString.
        RenderScale.decodedValues = new String[RenderScale.constants[3]];
        RenderScale.decodedValues[RenderScale.constants[0]] = decryptBlowfish(RenderScale.encodedParts[RenderScale.constants[0]], RenderScale.encodedParts[RenderScale.constants[1]]);
        RenderScale.decodedValues[RenderScale.constants[1]] = decryptDes(RenderScale.encodedParts[RenderScale.constants[2]], RenderScale.encodedParts[RenderScale.constants[3]]);
        RenderScale.decodedValues[RenderScale.constants[2]] = decryptDes(RenderScale.encodedParts[RenderScale.constants[4]], RenderScale.encodedParts[RenderScale.constants[5]]);
        // Cleared after use, so decoding cannot run a second time without throwing
        // NullPointerException.
        RenderScale.encodedParts = null;
    }

    public float getOffsetX() {
        return this.offsetX;
    }

    @Override
    public String toString() {
        // A label whose decryption failed is null and prints as the text "null" in the result.
        return RenderScale.decodedValues[RenderScale.constants[0]] + this.scale + RenderScale.decodedValues[RenderScale.constants[1]] + this.offsetX + RenderScale.decodedValues[RenderScale.constants[2]] + this.offsetY;
    }

    private static String decryptDes(final String obj, final String key) {
        try {
            final MessageDigest md = MessageDigest.getInstance("MD5");
            final byte[] digestMD5 = md.digest(key.getBytes(StandardCharsets.UTF_8));
            // DES needs an 8-byte key, so the digest is cut to constants[6] = 8 bytes.
            final SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(digestMD5, RenderScale.constants[6]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(RenderScale.constants[2], secretKey);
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
}
