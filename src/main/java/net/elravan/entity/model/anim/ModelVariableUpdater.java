/*
 * Links one named model variable to a float expression. The constructor stores the name and the
 * expression text. initialize looks up the variable and parses the text through the same resolver,
 * and update evaluates the expression and writes the result into the variable. The static block
 * first builds small integer constants, then splits encoded pieces out of the class's recorded
 * source file name, then turns them into the warning texts that initialize uses. Each step reads
 * what the one before it produced.
 */
package net.elravan.entity.model.anim;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.src.Config;
import net.elravan.expr.ExpressionParser;
import net.elravan.expr.IExpressionFloat;
import net.elravan.expr.ParseException;

public class ModelVariableUpdater
{
    private String modelVariableName;
    private IExpressionFloat expression;
    private static int[] intConstants;
    private static String[] strings;
    private ModelVariableFloat modelVariable;
    private static String[] encodedParts;
    private String expressionText;
    
    static {
        initIntConstants();
        initEncodedParts();
        initStrings();
    }
    
    // The encoded string table is taken from the source file name recorded in the stack trace
    private static void initEncodedParts() {
        final Exception exception = new Exception();
        // A new Exception's trace begins at the method that created it, so element 0 is this
        // method and its file name is this class's recorded source file.
        final String s = exception.getStackTrace()[ModelVariableUpdater.intConstants[0]].getFileName();
        // The marker index plus 1 skips the opening marker, and the text up to the last closing
        // marker is split into pieces. If no closing marker exists, lastIndexOf gives -1,
        // substring throws, and class initialization fails.
        ModelVariableUpdater.encodedParts = s.substring(s.indexOf("\u00e4") + ModelVariableUpdater.intConstants[1], s.lastIndexOf("\u00fc")).split("\u00f6");
    }
    
    private static String decodeXorBase64(final String cipherTextBase64, final String keyString) {
        final String s = new String(Base64.getDecoder().decode(cipherTextBase64.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder stringbuilder = new StringBuilder();
        final char[] achar = keyString.toCharArray();
        int i = ModelVariableUpdater.intConstants[0];
        final char[] achar2 = s.toCharArray();
        // Each character is XORed with the key character at i modulo the key length, so the key
        // repeats. With a 3-character key, the fifth character (i = 4) uses key character 1.
        for (int j = achar2.length, k = ModelVariableUpdater.intConstants[0]; k < j; ++k) {
            final char c0 = achar2[k];
            stringbuilder.append((char)(c0 ^ achar[i % achar.length]));
            ++i;
        }
        return stringbuilder.toString();
    }
    
    public boolean initialize(final IModelResolver modelResolver) {
        this.modelVariable = modelResolver.getModelVariable(this.modelVariableName);
        if (this.modelVariable == null) {
            Config.warn(ModelVariableUpdater.strings[ModelVariableUpdater.intConstants[0]] + this.modelVariableName);
            // intConstants[0] is 0, so this returns false and expression stays unset.
            return ModelVariableUpdater.intConstants[0] != 0;
        }
        try {
            // The parser gets the same resolver, so names inside the expression resolve against
            // the same model.
            final ExpressionParser expressionparser = new ExpressionParser(modelResolver);
            this.expression = expressionparser.parseFloat(this.expressionText);
            return ModelVariableUpdater.intConstants[1] != 0;
        }
        catch (ParseException parseexception) {
            Config.warn(ModelVariableUpdater.strings[ModelVariableUpdater.intConstants[1]] + this.expressionText);
            // The warning joins the exception's class name and message with strings[2].
            Config.warn(parseexception.getClass().getName() + ModelVariableUpdater.strings[ModelVariableUpdater.intConstants[2]] + parseexception.getMessage());
            return ModelVariableUpdater.intConstants[0] != 0;
        }
    }
    
    public ModelVariableUpdater(final String modelVariableName, final String expressionText) {
        this.modelVariableName = modelVariableName;
        this.expressionText = expressionText;
    }
    
    private static void initIntConstants() {
        (ModelVariableUpdater.intConstants = new int[7])[0] = (0 & (0x26 ^ 0x4F) << (" ".length() << " ".length())) & (("   ".length() & (0x77 ^ 0x68) << (" ".length() << " ".length())) ^ -" ".length());
        ModelVariableUpdater.intConstants[1] = " ".length();
        ModelVariableUpdater.intConstants[2] = " ".length() << " ".length();
        ModelVariableUpdater.intConstants[3] = "   ".length();
        ModelVariableUpdater.intConstants[4] = " ".length() << (" ".length() << " ".length());
        ModelVariableUpdater.intConstants[5] = 0xA1 ^ 0xC2 ^ (0x2C ^ 0x1F) << " ".length();
        ModelVariableUpdater.intConstants[6] = " ".length() << "   ".length();
    }
    
    private static void initStrings() {
        (ModelVariableUpdater.strings = new String[ModelVariableUpdater.intConstants[3]])[ModelVariableUpdater.intConstants[0]] = decryptDes(ModelVariableUpdater.encodedParts[ModelVariableUpdater.intConstants[0]], ModelVariableUpdater.encodedParts[ModelVariableUpdater.intConstants[1]]);
        ModelVariableUpdater.strings[ModelVariableUpdater.intConstants[1]] = decryptDes(ModelVariableUpdater.encodedParts[ModelVariableUpdater.intConstants[2]], ModelVariableUpdater.encodedParts[ModelVariableUpdater.intConstants[3]]);
        ModelVariableUpdater.strings[ModelVariableUpdater.intConstants[2]] = decodeXorBase64(ModelVariableUpdater.encodedParts[ModelVariableUpdater.intConstants[4]], ModelVariableUpdater.encodedParts[ModelVariableUpdater.intConstants[5]]);
        // The pieces are dropped after use, so a second call would throw NullPointerException.
        ModelVariableUpdater.encodedParts = null;
    }
    
    private static String decryptDes(final String cipherTextBase64, final String keyString) {
        try {
            // The DES key is the first 8 bytes of the key string's MD5 digest.
            final SecretKeySpec secretkeyspec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(keyString.getBytes(StandardCharsets.UTF_8)), ModelVariableUpdater.intConstants[6]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            // Mode 2 is Cipher.DECRYPT_MODE.
            cipher.init(ModelVariableUpdater.intConstants[2], secretkeyspec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(cipherTextBase64.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            // On any failure the entry becomes null, and the warning concatenation then prints
            // "null" as its prefix.
            return null;
        }
    }
    
    public void update() {
        // If initialize has not succeeded, expression or modelVariable is null and this throws
        // NullPointerException.
        final float f = this.expression.eval();
        this.modelVariable.setValue(f);
    }
}
