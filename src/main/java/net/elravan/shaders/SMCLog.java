/*
 * Provides static logging methods that prepend a stored prefix to each message and pass it to a
 * Log4j logger at error, warn, info or debug level. The prefixes are not literal strings. The
 * static initializer first fills a table of constants, then splits this class's source file name
 * into text and key pairs, then turns each pair into a prefix by XOR, Blowfish or DES, and only
 * then creates the logger. That order matters because later steps index through the constants and
 * read the parts the split stored. Each overload uses its own fixed entry of the prefix table.
 */
package net.elravan.shaders;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public abstract class SMCLog {

    private static final Logger LOGGER;

    private static String[] encodedParts;

    private static final String PREFIX;

    private static String[] messages;

    private static int[] constants;

    /**
     * Builds an 8-byte DES key from the 16-byte MD5 digest of the key text by keeping its first
     * constants[8] = 1 << 3 = 8 bytes. The input is Base64 text. On any failure the trace is
     * printed and null is returned, so that prefix would log as "null".
     */
    private static String decryptDes(String encryptedMessage, String key) {
        try {
            SecretKeySpec sks = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), constants[8]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, sks);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedMessage.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void severe(String message) {
        LOGGER.error(messages[0] + message);
    }

    private static String decodeXor(String encodedMessage, String key) {
        // Base64-decodes the text, then XORs each char with the key char at position i modulo the
        // key length, so a short key is cycled across the whole message.
        encodedMessage = new String(Base64.getDecoder().decode(encodedMessage.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] chars = key.toCharArray();
        int i = 0;
        for (char c : encodedMessage.toCharArray())
            sb.append((char) (c ^ chars[i++ % chars.length]));
        return sb.toString();
    }

    public static void warning(String message) {
        LOGGER.warn(messages[1] + message);
    }

    public static void info(String message) {
        LOGGER.info(messages[2] + message);
    }

    /**
     * The message is formatted with String.format before the prefix is added, so a mismatched
     * format throws IllegalFormatException out of the call.
     */
    public static void warning(String format, Object... args) {
        String message = String.format(format, args);
        LOGGER.warn(messages[5] + message);
    }

    // The encoded messages and their keys are stored in this class's source file name
    private static void splitFileName() {
        // Frame 0 of a fresh exception's trace is this method, so its file name is this class's
        // source file.
        StackTraceElement element = new Exception().getStackTrace()[0];
        String part = element.getFileName();
        // Keeps only the text between the first "ä" and the last "ü", then splits it on "ö" into
        // the alternating text and key parts that initMessages reads.
        part = part.substring(part.indexOf("ä") + 1, part.lastIndexOf("ü"));
        encodedParts = part.split("ö");
    }

    private static String decryptBlowfish(String encryptedMessage, String key) {
        try {
            // Uses the whole 16-byte MD5 digest of the key text as the Blowfish key, with the same
            // Base64 input and null-on-failure handling as the DES method.
            SecretKeySpec sks = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(Cipher.DECRYPT_MODE, sks);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedMessage.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void info(String format, Object... args) {
        String message = String.format(format, args);
        LOGGER.info(messages[6] + message);
    }

    // Each entry holds its own index
    private static void initConstants() {
        constants = new int[18];

        constants[0] = 0;
        constants[1] = 1;
        // Shifted and XORed entries still equal their index: 1 << 1 is 2, 103 ^ 106 is 13, and 1
        // << 3 << 1 is 16.
        constants[2] = 1 << constants[1];
        constants[3] = 3;
        constants[4] = 1 << constants[2];
        constants[5] = 5;
        constants[6] = 3 << 1;
        constants[7] = 7;
        constants[8] = 1 << constants[3];
        constants[9] = 9;
        constants[10] = 10;
        constants[11] = 11;
        constants[12] = 12;
        constants[13] = 103 ^ 106;
        constants[14] = 14;
        constants[15] = 15;
        constants[16] = 1 << constants[3] << constants[1];
        constants[17] = 17;
    }

    public static void fine(String format, Object... args) {
        String message = String.format(format, args);
        // The fine methods map to Log4j's debug level.
        LOGGER.debug(messages[7] + message);
    }

    static {
        initConstants();
        splitFileName();
        initMessages();
        // PREFIX takes messages[constants[8]], which is messages[8], the last of the nine entries.
        PREFIX = messages[constants[8]];
        LOGGER = LogManager.getLogger();
    }

    // Decodes each message from a pair of encoded text and key
    private static void initMessages() {
        // constants[9] gives nine slots, one per pair drawn from the eighteen parts.
        messages = new String[constants[9]];

        messages[0] = decodeXor(encodedParts[0], encodedParts[1]);
        messages[1] = decodeXor(encodedParts[2], encodedParts[3]);
        messages[2] = decryptBlowfish(encodedParts[4], encodedParts[5]);
        messages[3] = decodeXor(encodedParts[6], encodedParts[7]);
        messages[4] = decryptBlowfish(encodedParts[8], encodedParts[9]);
        messages[5] = decryptDes(encodedParts[10], encodedParts[11]);
        messages[6] = decryptBlowfish(encodedParts[12], encodedParts[13]);
        messages[7] = decryptDes(encodedParts[14], encodedParts[15]);
        messages[8] = decryptBlowfish(encodedParts[16], encodedParts[17]);

        // The raw parts are dropped once all nine prefixes are built, so they exist only during
        // class initialization.
        encodedParts = null;
    }

    public static void fine(String message) {
        LOGGER.debug(messages[3] + message);
    }

    public static void severe(String format, Object... args) {
        String message = String.format(format, args);
        LOGGER.error(messages[4] + message);
    }
}
