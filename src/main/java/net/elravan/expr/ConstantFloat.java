/*
 * Holds a fixed float that eval returns unchanged, so evaluating it costs nothing. Its text form
 * puts one prefix string before the value. The static block builds that string once, at class
 * load: it reads this class's source file name from a stack frame, cuts out the part between two
 * marker characters, splits it into pieces, and decrypts piece 0 using piece 1 as the key.
 */
package net.elravan.expr;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class ConstantFloat implements IExpressionFloat
{
    private static String[] encodedStrings;
    private static String[] strings;
    private static int[] intTable;
    private float value;
    
    public ConstantFloat(final float value) {
        super();
        this.value = value;
    }
    
    @Override
    public ExpressionType getExpressionType() {
        return ExpressionType.FLOAT;
    }
    
    @Override
    public float eval() {
        return this.value;
    }
    
    @Override
    public String toString() {
        return ConstantFloat.strings[ConstantFloat.intTable[0]] + this.value;
    }
    
    /**
     * Fills indexes 0 and 1 and the cipher mode 2, which every other static method reads, so the
     * static block must run this first.
     */
    private static void initIntTable() {
        (ConstantFloat.intTable = new int[3])[0] = 0;
        ConstantFloat.intTable[1] = 1;
        ConstantFloat.intTable[2] = (1 << 1);
    }
    
    private static String decryptBlowfish(final String encoded, final String key) {
        try {
            final SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher cipher = Cipher.getInstance("Blowfish");
            // Mode 2 is Cipher.DECRYPT_MODE, and the key is the full 16-byte MD5 digest of the key
            // text.
            cipher.init(ConstantFloat.intTable[2], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            // Any failure, such as bad Base64 or bad padding, returns null, which toString then
            // prints as the text null.
            ex.printStackTrace();
            return null;
        }
    }
    
    // The encoded strings are stored in the source file name between the marker characters
    private static void loadEncodedStrings() {
        // Frame 0 is this method, so the name is the file recorded for this class; if that name is
        // null or lacks the closing marker, the static block throws and the class fails to load.
        final String fileName = new Exception().getStackTrace()[ConstantFloat.intTable[0]].getFileName();
        ConstantFloat.encodedStrings = fileName.substring(fileName.indexOf("\u00e4") + ConstantFloat.intTable[1], fileName.lastIndexOf("\u00fc")).split("\u00f6");
    }
    
    private static void initStringTable() {
        ConstantFloat.strings = new String[ConstantFloat.intTable[1]];
        strings[ConstantFloat.intTable[0]] = decryptBlowfish(ConstantFloat.encodedStrings[ConstantFloat.intTable[0]], ConstantFloat.encodedStrings[ConstantFloat.intTable[1]]);
        // Cleared once decrypted, since the pieces are needed only while the class loads.
        ConstantFloat.encodedStrings = null;
    }
    
    static {
        initIntTable();
        loadEncodedStrings();
        initStringTable();
    }
}
