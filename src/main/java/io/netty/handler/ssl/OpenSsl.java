/*
 * Decides once, when the class loads, whether the native SSL library can be loaded and
 * initialized, and keeps the failure cause if it cannot. The static initializer builds an index
 * table, reads packed encoded pieces from the source file name of the running stack frame, and
 * decodes them with Blowfish, DES or XOR into a string table. That table supplies the library
 * name, an initialization argument, the ignorable-error prefix and log and error text. Every
 * lookup goes through intConstants, so it must be filled first. The public methods only read the
 * cause recorded at class load.
 */
package io.netty.handler.ssl;

import io.netty.util.internal.NativeLibraryLoader;
import io.netty.util.internal.logging.InternalLogger;
import io.netty.util.internal.logging.InternalLoggerFactory;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.tomcat.jni.Library;
import org.apache.tomcat.jni.SSL;

/**
 * Tells if the native SSL library is available and usable.
 */
public final class OpenSsl {

    /**
     * Decoded text table with intConstants[6] = 6 slots, filled by decodeStrings.
     */
    private static  String[] strings;
    static final String IGNORABLE_ERROR_PREFIX;
    /**
     * Index table behind every array lookup and cipher parameter; empty until initIntConstants
     * runs.
     */
    private static  int[] intConstants;

    private static final InternalLogger logger;
    /**
     * Ciphertext and key pieces taken from the file name, used in pairs by decodeStrings.
     */
    private static  String[] encodedStrings;
    /**
     * Null means loading and both initialize calls succeeded.
     */
    private static final Throwable UNAVAILABILITY_CAUSE;

    /**
     * Base64-decodes the input, then XORs each char with the key char at a running offset modulo
     * key length, starting at intConstants[1]; for a three-char key the offsets cycle through 0,
     * 1, 2. An empty key throws ArithmeticException on the modulo.
     */
    private static String decryptXor(String byteBuf, String key) {
        String  ret = new String(Base64.getDecoder().decode(byteBuf.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] keyarray = key.toCharArray();

        int offset = intConstants[1];
        for (char b : ret.toCharArray()) {
            sb.append((char) (b ^ keyarray[offset % keyarray.length]));
            offset++;
        }
        return sb.toString();
    }

    private OpenSsl() { }

    static {
        // The order is required: the two later calls index through intConstants, and decodeStrings
        // reads encodedStrings, so any other order fails with NullPointerException.
        initIntConstants();
        loadEncodedStrings();
        decodeStrings();
        IGNORABLE_ERROR_PREFIX = strings[intConstants[0]];
        logger = InternalLoggerFactory.getInstance(OpenSsl.class);
        Throwable cause = null;

        // Loading uses SSL's class loader so the native methods bind to that class; any Throwable
        // is caught, so class loading itself does not fail here.
        try {
            NativeLibraryLoader.load(strings[intConstants[2]], SSL.class.getClassLoader());
            Library.initialize(strings[intConstants[3]]);
            SSL.initialize(null);
        } catch (Throwable t) {
            cause = t;
            logger.debug(strings[intConstants[4]] + OpenSslEngine.class.getSimpleName() + strings[intConstants[5]], t);
        }
        // Assigned exactly once on both paths, as the final field requires.
        UNAVAILABILITY_CAUSE = cause;
    }

    // The encoded strings and their keys are packed into this class's source file name.
    private static void loadEncodedStrings() {
        String encoded = new Exception().getStackTrace()[intConstants[1]].getFileName();
        // Skips the single "ä" marker character (intConstants[0] = 1), stops before the last "ü",
        // and splits on "ö"; a missing "ü" throws StringIndexOutOfBoundsException.
        encodedStrings = encoded.substring(
                encoded.indexOf("ä") + intConstants[0], encoded.lastIndexOf("ü")).split("ö");
    }

    private static void decodeStrings() {
        strings = new String[intConstants[6]];
        strings[intConstants[1]] = OpenSsl.decryptBlowfish(encodedStrings[intConstants[1]], encodedStrings[intConstants[0]]);
        strings[intConstants[0]] = OpenSsl.decryptDes(encodedStrings[intConstants[2]], encodedStrings[intConstants[3]]);
        strings[intConstants[2]] = OpenSsl.decryptBlowfish(encodedStrings[intConstants[4]], encodedStrings[intConstants[5]]);
        strings[intConstants[3]] = OpenSsl.decryptBlowfish(encodedStrings[intConstants[6]], encodedStrings[intConstants[7]]);
        strings[intConstants[4]] = OpenSsl.decryptXor(encodedStrings[intConstants[8]], encodedStrings[intConstants[9]]);
        strings[intConstants[5]] = OpenSsl.decryptXor(encodedStrings[intConstants[10]], encodedStrings[intConstants[11]]);
        // Drops the pieces once decoded.
        encodedStrings = null;
    }

    /**
     * Returns {@code true} if and only if the native SSL library is available.
     */
    public static boolean isAvailable() {
        // When available this yields (1 & 1) != 0, true; otherwise it depends on the low bit of
        // intConstants[1].
        return UNAVAILABILITY_CAUSE == null ? ((intConstants[0] & 1) !=0) : (intConstants[1] & 1) !=0;
    }

    /**
     * @throws UnsatisfiedLinkError if unavailable
     */
    public static void ensureAvailability() {
        if (UNAVAILABILITY_CAUSE != null) {
            // initCause returns Throwable, hence the cast back to Error.
            throw (Error) new UnsatisfiedLinkError(strings[intConstants[1]]).initCause(UNAVAILABILITY_CAUSE);
        }
    }

    /**
     * @return the cause if unavailable. {@code null} if available.
     */
    public static Throwable unavailabilityCause() {
        return UNAVAILABILITY_CAUSE;
    }

    private static void initIntConstants(){
        intConstants = new int[12];
        intConstants[0] = 0b1;
        intConstants[1] = ((0b100111 ^ 6) << (0b1 << 1) ^ 74 + 24 - -48 + 7) & (0x1f ^ 0x56 ^ (0x63 ^ 0x76) << ( 0b1 << 1) ^ -0b1)  ;
        intConstants[2] = 0b1 <<  1;
        intConstants[3] = 0b11;
        intConstants[4] = 0b1 << 0x2;
        intConstants[5] = 0x60 ^ 0x65;
        intConstants[6] = 0b11 << 1;
        intConstants[7] = 0xb ^ 0x20 ^ (0x9d ^ 0x96) << 2;
        intConstants[8] = 0b1 << 3;
        intConstants[9] = 0x91 ^ 0x82 ^ (0x5b ^ 0x56) << 1;
        intConstants[10] = (0x1e ^ 0x1b) << 0x1;
        intConstants[11] = 67+176-197+143 ^ (0xf6 ^ 0xad) << 1;
    }

    /**
     * The key is the 16-byte MD5 digest of the password; mode intConstants[2] = 2 is
     * Cipher.DECRYPT_MODE. Prints the stack trace and returns null on any failure.
     */
    private static String decryptBlowfish(String hex, String password) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            SecretKeySpec keySpec = new SecretKeySpec(md.digest(password.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(intConstants[2], keySpec);
            byte[] bytes = cipher.doFinal(Base64.getDecoder().decode(hex.getBytes(StandardCharsets.UTF_8)));
            return new String(bytes, StandardCharsets.UTF_8);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptDes(String hex, String password) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // DES needs an 8-byte key, so the MD5 digest is cut to intConstants[8] = 8 bytes.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(md.digest(password.getBytes(StandardCharsets.UTF_8)), intConstants[8]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[2], keySpec);
            byte[] bytes = cipher.doFinal(Base64.getDecoder().decode(hex.getBytes(StandardCharsets.UTF_8)));
            return new String(bytes, StandardCharsets.UTF_8);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when decryption threw.
        return null;
    }
}
