/*
 * Wraps another float-array expression and evaluates it at most once until reset is called,
 * returning the stored result in between. The cached flag is the only state that eval and reset
 * share: eval sets it after storing the wrapped result, and reset clears it so the next eval
 * computes again. The text form puts two strings around the wrapped expression. The static block
 * decrypts them once from pieces of this class's source file name, the first with Blowfish and the
 * second with DES.
 */
package net.elravan.expr;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class ExpressionFloatArrayCached implements IExpressionFloatArray, IExpressionCached
{
    /**
     * Read only by eval and toString; a null here fails only when eval runs with the flag clear.
     */
    private IExpressionFloatArray expression;
    private float[] value;
    private boolean cached;
    private static String[] strings;
    private static String[] encodedStrings;
    private static int[] intTable;
    
    public ExpressionFloatArrayCached(final IExpressionFloatArray expression) {
        super();
        this.expression = expression;
    }
    
    @Override
    public ExpressionType getExpressionType() {
        return ExpressionType.FLOAT;
    }
    
    @Override
    public float[] eval() {
        // intTable[0] is 1, so the flag becomes true; later calls return the same array reference
        // until reset, so a caller's changes to that array show up in later results.
        if (!this.cached) {
            this.value = this.expression.eval();
            this.cached = (ExpressionFloatArrayCached.intTable[0] != 0);
        }
        return this.value;
    }
    
    @Override
    public void reset() {
        // intTable[1] is 0, so this clears the flag; the old array stays stored until the next
        // eval replaces it.
        this.cached = (ExpressionFloatArrayCached.intTable[1] != 0);
    }
    
    @Override
    public String toString() {
        // The prefix is strings[0] and the suffix is strings[1]; a null left by a failed
        // decryption prints as null.
        return String.valueOf(ExpressionFloatArrayCached.strings[ExpressionFloatArrayCached.intTable[1]]) + this.expression + ExpressionFloatArrayCached.strings[ExpressionFloatArrayCached.intTable[0]];
    }
    
    /**
     * Holds indexes 0 to 3, the cipher mode 2 and the DES key length 8; it must be filled before
     * any other static method runs.
     */
    private static void initIntTable() {
        (ExpressionFloatArrayCached.intTable = new int[5])[0] = 1;
        ExpressionFloatArrayCached.intTable[1] = 0;
        ExpressionFloatArrayCached.intTable[2] = (1 << 1);
        ExpressionFloatArrayCached.intTable[3] = 3;
        ExpressionFloatArrayCached.intTable[4] = (1 << 3);
    }
    
    private static String decryptDes(final String encoded, final String key) {
        try {
            final Cipher cipher = Cipher.getInstance("DES");
            // DES takes an 8-byte key, so the 16-byte MD5 digest is cut to its first 8 bytes; mode
            // 2 is Cipher.DECRYPT_MODE.
            cipher.init(ExpressionFloatArrayCached.intTable[2], new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), ExpressionFloatArrayCached.intTable[4]), "DES"));
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            // On any failure the slot is left null rather than stopping class loading.
            ex.printStackTrace();
            return null;
        }
    }
    
    private static String decryptBlowfish(final String encoded, final String key) {
        try {
            // Blowfish accepts the whole 16-byte MD5 digest as its key.
            final SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(ExpressionFloatArrayCached.intTable[2], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    // The encoded strings are stored in the source file name between the marker characters
    private static void loadEncodedStrings() {
        final String fileName = new Exception().getStackTrace()[ExpressionFloatArrayCached.intTable[1]].getFileName();
        // Adding 1 skips the opening marker, and the cut ends before the last closing marker; the
        // split must give at least four pieces, used as text-key pairs 0 with 1 and 2 with 3.
        ExpressionFloatArrayCached.encodedStrings = fileName.substring(fileName.indexOf("\u00e4") + ExpressionFloatArrayCached.intTable[0], fileName.lastIndexOf("\u00fc")).split("\u00f6");
    }
    
    private static void initStringTable() {
        ExpressionFloatArrayCached.strings = new String[ExpressionFloatArrayCached.intTable[2]];
        ExpressionFloatArrayCached.strings[ExpressionFloatArrayCached.intTable[1]] = decryptBlowfish(ExpressionFloatArrayCached.encodedStrings[ExpressionFloatArrayCached.intTable[1]], ExpressionFloatArrayCached.encodedStrings[ExpressionFloatArrayCached.intTable[0]]);
        ExpressionFloatArrayCached.strings[ExpressionFloatArrayCached.intTable[0]] = decryptDes(ExpressionFloatArrayCached.encodedStrings[ExpressionFloatArrayCached.intTable[2]], ExpressionFloatArrayCached.encodedStrings[ExpressionFloatArrayCached.intTable[3]]);
        // Released after both decryptions, since the pieces are read only during class loading.
        ExpressionFloatArrayCached.encodedStrings = null;
    }
    
    static {
        initIntTable();
        loadEncodedStrings();
        initStringTable();
    }
}
