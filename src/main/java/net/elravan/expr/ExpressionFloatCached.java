/*
 * Wraps a float expression so that its value is computed once and then served from a field until
 * reset clears the flag. The flow is eval, then reset, then eval again; only the eval after each
 * reset calls the wrapped expression. The text form puts two strings around the wrapped
 * expression. The static block builds them at class load from pieces of this class's source file
 * name: the first by a repeating-key XOR and the second by DES.
 */
package net.elravan.expr;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class ExpressionFloatCached implements IExpressionFloat, IExpressionCached
{
    private static String[] strings;
    private static String[] encodedStrings;
    private static int[] intTable;
    /**
     * Evaluated only when the flag is clear, so its side effects happen once per reset.
     */
    private IExpressionFloat expression;
    private float value;
    private boolean cached;
    
    public ExpressionFloatCached(final IExpressionFloat expression) {
        super();
        this.expression = expression;
    }
    
    @Override
    public ExpressionType getExpressionType() {
        return ExpressionType.FLOAT;
    }
    
    @Override
    public float eval() {
        // The field starts false, so the first call always evaluates.
        if (!this.cached) {
            this.value = this.expression.eval();
            // intTable[0] is 1, so this sets the flag to true.
            this.cached = (ExpressionFloatCached.intTable[0] != 0);
        }
        return this.value;
    }
    
    @Override
    public void reset() {
        // intTable[1] is 0, so this clears the flag; the stored value stays until the next eval
        // overwrites it.
        this.cached = (ExpressionFloatCached.intTable[1] != 0);
    }
    
    @Override
    public String toString() {
        // A null string left by a failed DES decryption prints as null.
        return String.valueOf(ExpressionFloatCached.strings[ExpressionFloatCached.intTable[1]]) + this.expression + ExpressionFloatCached.strings[ExpressionFloatCached.intTable[0]];
    }
    
    private static void initIntTable() {
        (ExpressionFloatCached.intTable = new int[5])[0] = 1;
        ExpressionFloatCached.intTable[1] = 0;
        ExpressionFloatCached.intTable[2] = (1 << 1);
        ExpressionFloatCached.intTable[3] = 3;
        ExpressionFloatCached.intTable[4] = (1 << 3);
    }
    
    /**
     * Base64-decodes the text as UTF-8, then XORs each char with the key char at the same position
     * modulo the key length; with a 3-char key, char 4 uses key char 1. It has no catch, so bad
     * input throws from the static block.
     */
    private static String decryptXor(final String encoded, final String key) {
        final String decoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder stringBuilder = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = ExpressionFloatCached.intTable[1];
        final char[] chars;
        final int length = (chars = decoded.toCharArray()).length;
        for (int i = ExpressionFloatCached.intTable[1]; i < length; ++i) {
            final char c = chars[i];
            stringBuilder.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
        }
        return stringBuilder.toString();
    }
    
    private static String decryptDes(final String encoded, final String key) {
        try {
            final Cipher cipher = Cipher.getInstance("DES");
            // The MD5 digest is cut to the 8 bytes DES needs, and mode 2 is Cipher.DECRYPT_MODE.
            cipher.init(ExpressionFloatCached.intTable[2], new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), ExpressionFloatCached.intTable[4]), "DES"));
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    // The encoded strings are stored in the source file name between the marker characters
    private static void loadEncodedStrings() {
        final String fileName = new Exception().getStackTrace()[ExpressionFloatCached.intTable[1]].getFileName();
        // The cut skips the opening marker and ends before the last closing marker; the split must
        // give four pieces, used as pairs 0 with 1 and 2 with 3.
        ExpressionFloatCached.encodedStrings = fileName.substring(fileName.indexOf("\u00e4") + ExpressionFloatCached.intTable[0], fileName.lastIndexOf("\u00fc")).split("\u00f6");
    }
    
    private static void initStringTable() {
        ExpressionFloatCached.strings = new String[ExpressionFloatCached.intTable[2]];
        ExpressionFloatCached.strings[ExpressionFloatCached.intTable[1]] = decryptXor(ExpressionFloatCached.encodedStrings[ExpressionFloatCached.intTable[1]], ExpressionFloatCached.encodedStrings[ExpressionFloatCached.intTable[0]]);
        ExpressionFloatCached.strings[ExpressionFloatCached.intTable[0]] = decryptDes(ExpressionFloatCached.encodedStrings[ExpressionFloatCached.intTable[2]], ExpressionFloatCached.encodedStrings[ExpressionFloatCached.intTable[3]]);
        // Released after use, since only the decrypted strings are needed later.
        ExpressionFloatCached.encodedStrings = null;
    }
    
    static {
        initIntTable();
        loadEncodedStrings();
        initStringTable();
    }
}
