/*
 * Recovers one text message when the class loads, and the constructor throws it as a
 * NotImplementedException, so construction never completes. The static steps must run in their
 * written order: the integer constants come first because both later steps index by them; then the
 * encoded pieces are read; then decryption consumes those pieces and clears them. isInteger
 * ignores its matrix and reads only a constant.
 */
package net.minecraftforge.model;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.lang3.NotImplementedException;
import org.lwjgl.util.vector.Matrix4f;

public class TRSRTransformation
{
    private static int[] intConstants;
    private static String[] encodedStrings;
    private static String[] lookupStrings;

    static
    {
        initIntConstants();
        initEncodedStrings();
        initLookupStrings();
    }
    
    /**
     * Uses the first intConstants[2] bytes of the password's MD5 digest as a DES key, initialises
     * the cipher with mode intConstants[3], and decodes the Base64 text before decrypting it; any
     * exception prints its stack trace and returns null, which then becomes the thrown message.
     */
    private static String decrypt(final String text, final String password) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8)), TRSRTransformation.intConstants[2]), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            instance.init(TRSRTransformation.intConstants[3], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    // the encrypted text and its key are read from the source file name, between the marker characters
    private static void initEncodedStrings() {
        final String fileName = new Exception().getStackTrace()[TRSRTransformation.intConstants[0]].getFileName();
        // Skips intConstants[1] characters past the first opening marker, stops at the last
        // closing marker, and splits the rest on the separator marker.
        TRSRTransformation.encodedStrings = fileName.substring(fileName.indexOf("\u00e4") + TRSRTransformation.intConstants[1], fileName.lastIndexOf("\u00fc")).split("\u00f6");
    }
    
    public static boolean isInteger(final Matrix4f value) {
        return TRSRTransformation.intConstants[0] != 0;
    }
    
    private static void initLookupStrings() {
        TRSRTransformation.lookupStrings = new String[TRSRTransformation.intConstants[1]];
        TRSRTransformation.lookupStrings[TRSRTransformation.intConstants[0]] = decrypt(TRSRTransformation.encodedStrings[TRSRTransformation.intConstants[0]], TRSRTransformation.encodedStrings[TRSRTransformation.intConstants[1]]);
        // Dropping the pieces after use means that decryption runs only once for each class load.
        TRSRTransformation.encodedStrings = null;
    }
    
    private static void initIntConstants() {
        (TRSRTransformation.intConstants = new int[4])[0] = ((0x30 ^ 0x22) << " ".length() & ~((0x3E ^ 0x25) << " ".length()));
        TRSRTransformation.intConstants[1] = " ".length();
        TRSRTransformation.intConstants[2] = " ".length() << "   ".length();
        TRSRTransformation.intConstants[3] = " ".length() << " ".length();
    }
    
    public TRSRTransformation(final Matrix4f matrix) {
        throw new NotImplementedException(TRSRTransformation.lookupStrings[TRSRTransformation.intConstants[0]]);
    }
}
