/*
 * Evaluates a function call on float-typed expression arguments. For SMOOTH with a non-constant
 * first argument, it sends the value and the up and down rates through Smoother under a slot id
 * that each instance takes lazily once. Any other type, or a constant first argument, goes to the
 * function type's own evalFloat. The text form puts the type between two strings. The static block
 * decrypts them once from pieces of this class's source file name, using DES and XOR.
 */
package net.elravan.expr;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.elravan.shaders.uniform.Smoother;

public class FunctionFloat implements IExpressionFloat
{
    private static String[] encodedStrings;
    private static int[] intTable;
    private static String[] strings;
    private FunctionType type;
    private IExpression[] arguments;
    /**
     * Starts at -1 to show that no Smoother slot is taken yet; once assigned, the id is kept for
     * the life of the instance.
     */
    private int smoothId;
    
    public FunctionFloat(final FunctionType type, final IExpression[] arguments) {
        super();
        this.smoothId = FunctionFloat.intTable[0];
        this.type = type;
        this.arguments = arguments;
    }
    
    @Override
    public ExpressionType getExpressionType() {
        return ExpressionType.FLOAT;
    }
    
    @Override
    public float eval() {
        final IExpression[] arguments = this.arguments;
        switch (this.type) {
            case SMOOTH: {
                final IExpression expression = arguments[FunctionFloat.intTable[1]];
                // With a constant first argument there is nothing to smooth, so control breaks out
                // and reaches the type's own evaluation below.
                if (!(expression instanceof ConstantFloat)) {
                    final float value = evalFloat(arguments, FunctionFloat.intTable[1]);
                    // Optional rates: with arguments [v] both rates are 1.0, and with [v, 0.5] the
                    // up rate is 0.5 and the down rate copies it.
                    final float smoothUp = (arguments.length > FunctionFloat.intTable[2]) ? evalFloat(arguments, FunctionFloat.intTable[2]) : 1.0f;
                    final float smoothDown = (arguments.length > FunctionFloat.intTable[3]) ? evalFloat(arguments, FunctionFloat.intTable[3]) : smoothUp;
                    // A slot is taken only on the first smoothed evaluation, so an instance that
                    // is never evaluated uses no id.
                    if (this.smoothId < 0) {
                        this.smoothId = Smoother.getNextId();
                    }
                    return Smoother.getSmoothValue(this.smoothId, value, smoothUp, smoothDown);
                }
                break;
            }
            default:
                break;
        }
        // Reached by every type other than SMOOTH and by SMOOTH with a constant first argument.
        return this.type.evalFloat(this.arguments);
    }
    
    private static float evalFloat(final IExpression[] expressions, final int index) {
        // Assumes a float-typed argument at this index; any other expression throws
        // ClassCastException.
        return ((IExpressionFloat)expressions[index]).eval();
    }
    
    @Override
    public String toString() {
        // strings[0] and strings[1] surround the type's own text.
        return String.valueOf(FunctionFloat.strings[FunctionFloat.intTable[1]]) + this.type + FunctionFloat.strings[FunctionFloat.intTable[2]];
    }
    
    /**
     * -1 is the unset smoothing id, then indexes 0 to 3, with 2 also serving as the cipher mode
     * and 8 as the DES key length.
     */
    private static void initIntTable() {
        (FunctionFloat.intTable = new int[6])[0] = -1;
        FunctionFloat.intTable[1] = 0;
        FunctionFloat.intTable[2] = 1;
        FunctionFloat.intTable[3] = (1 << 1);
        FunctionFloat.intTable[4] = 3;
        FunctionFloat.intTable[5] = (1 << 3);
    }
    
    /**
     * XORs each Base64-decoded char with the key, which repeats by position modulo its length; a
     * 4-char key gives char 5 key char 1.
     */
    private static String decryptXor(final String encoded, final String key) {
        final String decoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder stringBuilder = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = FunctionFloat.intTable[1];
        final char[] chars;
        final int length = (chars = decoded.toCharArray()).length;
        for (int i = FunctionFloat.intTable[1]; i < length; ++i) {
            final char c = chars[i];
            stringBuilder.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
        }
        return stringBuilder.toString();
    }
    
    private static String decryptDes(final String encoded, final String key) {
        try {
            final Cipher cipher = Cipher.getInstance("DES");
            // Mode 2 is Cipher.DECRYPT_MODE, and the 16-byte MD5 digest is cut to the first 8
            // bytes for DES.
            cipher.init(FunctionFloat.intTable[3], new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), FunctionFloat.intTable[5]), "DES"));
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    // The encoded strings are stored in the source file name between the marker characters
    private static void loadEncodedStrings() {
        final String fileName = new Exception().getStackTrace()[FunctionFloat.intTable[1]].getFileName();
        // Frame 0 is this method, so this reads this class's recorded file name; a missing closing
        // marker makes the substring throw and the class fail to load.
        FunctionFloat.encodedStrings = fileName.substring(fileName.indexOf("\u00e4") + FunctionFloat.intTable[2], fileName.lastIndexOf("\u00fc")).split("\u00f6");
    }
    
    private static void initStringTable() {
        FunctionFloat.strings = new String[FunctionFloat.intTable[3]];
        FunctionFloat.strings[FunctionFloat.intTable[1]] = decryptDes(FunctionFloat.encodedStrings[FunctionFloat.intTable[1]], FunctionFloat.encodedStrings[FunctionFloat.intTable[2]]);
        FunctionFloat.strings[FunctionFloat.intTable[2]] = decryptXor(FunctionFloat.encodedStrings[FunctionFloat.intTable[3]], FunctionFloat.encodedStrings[FunctionFloat.intTable[4]]);
        // Pieces 0 and 1 feed DES and pieces 2 and 3 feed XOR; the array is then dropped.
        FunctionFloat.encodedStrings = null;
    }
    
    static {
        initIntTable();
        loadEncodedStrings();
        initStringTable();
    }
}
