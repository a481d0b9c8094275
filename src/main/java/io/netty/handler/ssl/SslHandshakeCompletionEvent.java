/*
 * Represents the outcome of a TLS handshake: the shared SUCCESS instance carries no cause, while
 * each failure wraps a non-null Throwable. The static initializer must run its steps in this
 * order: fill the integer table, read the encoded string table from the source file name, decrypt
 * the null-check message, then build SUCCESS, because each step reads what the step before it set.
 */
package io.netty.handler.ssl;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Event fired when a handshake has finished, either successfully or with a failure cause.
 */
public final class SslHandshakeCompletionEvent {
    /**
     * Null only for the SUCCESS instance, since the public constructor rejects null.
     */
    private final Throwable cause;

    private static String[] messages;
    private static String[] encryptedStrings;
    public static final SslHandshakeCompletionEvent SUCCESS;

    private static void initMessages() {
        messages = new String[constants[1]];
        messages[constants[0]] = decrypt(encryptedStrings[constants[0]], encryptedStrings[constants[1]]);
        // Dropped once decrypted, because nothing reads the table afterwards.
        encryptedStrings = null;
    }

    private static int[] constants;

    static {
        initConstants();
        loadEncryptedStrings();
        initMessages();
        SUCCESS = new SslHandshakeCompletionEvent();
    }

    private static void initConstants() {
        constants = new int[3];
        // Evaluates to 0, and is used both as the message index and as the stack frame index.
        constants[0] = (0x6A ^ 0x2F) & ~(0xED ^ 0xA8);
        constants[1] = " ".length();
        constants[2] = " ".length() << " ".length();
    }

    // Decrypts a Base64 Blowfish string using an MD5 digest of the given key.
    private static String decrypt(String encrypted, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher des = Cipher.getInstance("Blowfish");
            des.init(constants[2], keySpec);
            return new String(des.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure the stack trace is printed and null is returned, so the message slot
            // then holds null.
            return null;
        }
    }

    private SslHandshakeCompletionEvent() {
        cause = null;
    }
    public SslHandshakeCompletionEvent(Throwable cause) {
        if (cause == null) {
            // The decrypted message becomes the exception text.
            throw new NullPointerException(messages[constants[0]]);
        }
        this.cause = cause;
    }

    public boolean isSuccess() {
        // constants[1] is 1 and constants[0] is 0, so this yields true when there is no cause and
        // false otherwise.
        return cause == null ? (constants[1] & 1) != 0 : (constants[0] & 1) != 0;
    }

    public Throwable cause() {
        return cause;
    }

    // Reads the encrypted string table embedded in the source file name.
    private static void loadEncryptedStrings() {
        // Frame 0 is this method's own frame, so this is the name of this class's source file.
        final String fileName = new Exception().getStackTrace()[constants[0]].getFileName();
        // Takes the text after the first ä up to the last ü and splits it on ö, so index 0 is the
        // ciphertext and index 1 is its key.
        encryptedStrings = fileName.substring(fileName.indexOf("ä") + constants[1], fileName.lastIndexOf("ü")).split("ö");
    }
}
