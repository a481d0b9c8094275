/*
 * Parses and rebuilds typed constant variable options from shader source lines. The static block
 * fills an index table, cuts eighteen parts out of the current stack frame's file name, decrypts
 * nine pairs of them into decodedStrings, and compiles the ninth into the pattern. parseOption
 * uses that pattern to pull type, name, value and description from a line, cuts a value-list
 * segment out of the description, and builds an option that keeps the type. matchesLine reuses the
 * pattern to compare a line's name, and getSourceLine writes a line back from four decoded strings
 * plus type, name and value.
 */
package net.elravan.shaders.config;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.elravan.util.StrUtils;

public class ShaderOptionVariableConst extends ShaderOptionVariable
{
    /**
     * Groups 1 to 4 of each match are read as type, name, value and description.
     */
    private static final Pattern PATTERN_CONST;
    /**
     * Index i holds i for 0 to 17. For example, index 0 is 0x25 & ~0x25, which is 0, and index 17
     * is 177 ^ 160, which is 17.
     */
    private static int[] indexConstants;
    /**
     * The declared type text from group 1; it is only stored here and written back by
     * getSourceLine.
     */
    private String type = null;
    private static String[] decodedStrings;
    private static String[] encryptedParts;

    static
    {
        ShaderOptionVariableConst.initializeConstants();
        ShaderOptionVariableConst.initializeEncryptedParts();
        ShaderOptionVariableConst.initializeDecodedStrings();
        // Decoded string 8 is the pattern; if its decryption failed it is null, and
        // Pattern.compile throws during class initialization.
        PATTERN_CONST = Pattern.compile(ShaderOptionVariableConst.decodedStrings[ShaderOptionVariableConst.indexConstants[8]]);
    }

    private static void initializeDecodedStrings()
    {
        // Nine entries, where entry i comes from part 2i as data and part 2i+1 as key. Blowfish,
        // XOR and DES are mixed, and each pair only decodes with the method called for it.
        ShaderOptionVariableConst.decodedStrings = new String[ShaderOptionVariableConst.indexConstants[9]];
        ShaderOptionVariableConst.decodedStrings[ShaderOptionVariableConst.indexConstants[0]] = decryptBlowfish(ShaderOptionVariableConst.encryptedParts[ShaderOptionVariableConst.indexConstants[0]], ShaderOptionVariableConst.encryptedParts[ShaderOptionVariableConst.indexConstants[1]]);
        ShaderOptionVariableConst.decodedStrings[ShaderOptionVariableConst.indexConstants[1]] = decryptBlowfish(ShaderOptionVariableConst.encryptedParts[ShaderOptionVariableConst.indexConstants[2]], ShaderOptionVariableConst.encryptedParts[ShaderOptionVariableConst.indexConstants[3]]);
        ShaderOptionVariableConst.decodedStrings[ShaderOptionVariableConst.indexConstants[2]] = decodeXor(ShaderOptionVariableConst.encryptedParts[ShaderOptionVariableConst.indexConstants[4]], ShaderOptionVariableConst.encryptedParts[ShaderOptionVariableConst.indexConstants[5]]);
        ShaderOptionVariableConst.decodedStrings[ShaderOptionVariableConst.indexConstants[3]] = decryptBlowfish(ShaderOptionVariableConst.encryptedParts[ShaderOptionVariableConst.indexConstants[6]], ShaderOptionVariableConst.encryptedParts[ShaderOptionVariableConst.indexConstants[7]]);
        ShaderOptionVariableConst.decodedStrings[ShaderOptionVariableConst.indexConstants[4]] = decodeXor(ShaderOptionVariableConst.encryptedParts[ShaderOptionVariableConst.indexConstants[8]], ShaderOptionVariableConst.encryptedParts[ShaderOptionVariableConst.indexConstants[9]]);
        ShaderOptionVariableConst.decodedStrings[ShaderOptionVariableConst.indexConstants[5]] = decryptDes(ShaderOptionVariableConst.encryptedParts[ShaderOptionVariableConst.indexConstants[10]], ShaderOptionVariableConst.encryptedParts[ShaderOptionVariableConst.indexConstants[11]]);
        ShaderOptionVariableConst.decodedStrings[ShaderOptionVariableConst.indexConstants[6]] = decodeXor(ShaderOptionVariableConst.encryptedParts[ShaderOptionVariableConst.indexConstants[12]], ShaderOptionVariableConst.encryptedParts[ShaderOptionVariableConst.indexConstants[13]]);
        ShaderOptionVariableConst.decodedStrings[ShaderOptionVariableConst.indexConstants[7]] = decodeXor(ShaderOptionVariableConst.encryptedParts[ShaderOptionVariableConst.indexConstants[14]], ShaderOptionVariableConst.encryptedParts[ShaderOptionVariableConst.indexConstants[15]]);
        ShaderOptionVariableConst.decodedStrings[ShaderOptionVariableConst.indexConstants[8]] = decryptBlowfish(ShaderOptionVariableConst.encryptedParts[ShaderOptionVariableConst.indexConstants[16]], ShaderOptionVariableConst.encryptedParts[ShaderOptionVariableConst.indexConstants[17]]);
        ShaderOptionVariableConst.encryptedParts = null;
    }

    @Override
    public String getSourceLine()
    {
        // Joins decoded strings 0 to 3 with type, name and value, and the value is written twice,
        // after strings 2 and 3.
        return decodedStrings[indexConstants[0]] + this.type + decodedStrings[indexConstants[1]] + this.getName() + decodedStrings[indexConstants[2]] + this.getValue() + decodedStrings[indexConstants[3]] + this.getValue();
    }

    public ShaderOptionVariableConst(String name, String type, String description, String value, String[] values, String path)
    {
        super(name, description, value, values, path);
        // Set after the super call, so the field is still null while the superclass constructor
        // runs.
        this.type = type;
    }

    private static String decryptBlowfish(String b64, String key)
    {
        try
        {
            // The full 16-byte MD5 digest of the key part is the Blowfish key, and mode 2 is
            // Cipher.DECRYPT_MODE. Any exception prints the trace and returns null.
            byte[] keyHash = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec keySpec = new SecretKeySpec(keyHash, "Blowfish");
            Cipher desCipher = Cipher.getInstance("Blowfish");
            desCipher.init(indexConstants[2], keySpec);
            byte[] decodedB64 = Base64.getDecoder().decode(b64.getBytes(StandardCharsets.UTF_8));
            byte[] decrypted = desCipher.doFinal(decodedB64);
            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }

    }

    public static ShaderOption parseOption(String line, String path)
    {
        Matcher matcher = PATTERN_CONST.matcher(line);

        if (!matcher.matches())
        {
            // A line that does not match yields null.
            return null;
        } else
        {
            String type = matcher.group(ShaderOptionVariableConst.indexConstants[1]);
            String name = matcher.group(ShaderOptionVariableConst.indexConstants[2]);
            String value = matcher.group(ShaderOptionVariableConst.indexConstants[3]);
            String description = matcher.group(ShaderOptionVariableConst.indexConstants[4]);
            // StrUtils.getSegment takes the part of the description bounded by decoded strings 4
            // and 5; this segment later goes to parseValues as well.
            String descriptionBase = StrUtils.getSegment(description, decodedStrings[ShaderOptionVariableConst.indexConstants[4]], decodedStrings[ShaderOptionVariableConst.indexConstants[5]]);

            if (descriptionBase != null && descriptionBase.length() > 0)
            {
                // A non-empty segment is replaced in the description by decoded string 6 and the
                // result is trimmed, so the stored description no longer holds it.
                description = description.replace(descriptionBase, decodedStrings[ShaderOptionVariableConst.indexConstants[6]]).trim();
            }

            // This runs even when the segment is null or empty, so parseValues receives the raw
            // value together with whatever segment was found.
            String[] values = ShaderOptionVariable.parseValues(value, descriptionBase);

            // A missing or empty name still gives null, but only after the values have been
            // parsed.
            if (name != null && name.length() > 0)
            {
                // Removes decoded string 7 from the start of the path.
                path = StrUtils.removePrefix(path, decodedStrings[ShaderOptionVariableConst.indexConstants[7]]);
                return new ShaderOptionVariableConst(name, type, description, value, values, path);
            } else
            {
                return null;
            }
        }
    }

    private static String decryptDes(String b64, String key)
    {
        try
        {
            byte[] keyHash = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            // The DES key is the first 8 digest bytes; index 8 holds 8.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(keyHash, ShaderOptionVariableConst.indexConstants[8]), "DES");
            Cipher desCipher = Cipher.getInstance("DES");
            desCipher.init(indexConstants[2], keySpec);
            byte[] decodedB64 = Base64.getDecoder().decode(b64.getBytes(StandardCharsets.UTF_8));
            byte[] decrypted = desCipher.doFinal(decodedB64);
            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }

    }

    @Override
    public boolean matchesLine(String line)
    {
        Matcher matcher = PATTERN_CONST.matcher(line);

        if (!matcher.matches())
        {
            // Index 0 is 0, so a non-matching line gives false.
            return ShaderOptionVariableConst.indexConstants[0] != 0;
        } else
        {
            String name = matcher.group(ShaderOptionVariableConst.indexConstants[2]);
            // The name is read from group 2 because group 1 is the type, and this option's name is
            // the regex that the whole captured name must match.
            return name.matches(this.getName());
        }
    }

    private static void initializeConstants()
    {
        ShaderOptionVariableConst.indexConstants = new int[18];
        ShaderOptionVariableConst.indexConstants[0] = (0x64 ^ 0x41) & ~(0x5F ^ 0x7A);
        ShaderOptionVariableConst.indexConstants[1] = " ".length();
        ShaderOptionVariableConst.indexConstants[2] = " ".length() << " ".length();
        ShaderOptionVariableConst.indexConstants[3] = "   ".length();
        ShaderOptionVariableConst.indexConstants[4] = " ".length() << " ".length() << " ".length();
        ShaderOptionVariableConst.indexConstants[5] = (0x57 ^ 0x42) ^ " ".length() << (" ".length() << (" ".length() << " ".length()));
        ShaderOptionVariableConst.indexConstants[6] = "   ".length() << " ".length();
        ShaderOptionVariableConst.indexConstants[7] = 0 ^ 0xC2 ^ 0xC5;
        ShaderOptionVariableConst.indexConstants[8] = " ".length() << "   ".length();
        ShaderOptionVariableConst.indexConstants[9] = (0x99 ^ 0x90);
        ShaderOptionVariableConst.indexConstants[10] = (0x4A ^ 0x4F) << " ".length();
        ShaderOptionVariableConst.indexConstants[11] = (0x86 ^ 0x8D);
        ShaderOptionVariableConst.indexConstants[12] = "   ".length() << " ".length() << " ".length();
        ShaderOptionVariableConst.indexConstants[13] = (0xC1 ^ 0x8C) ^ " ".length() << ("   ".length() << " ".length());
        ShaderOptionVariableConst.indexConstants[14] = (0x71 ^ 0x76) << " ".length();
        ShaderOptionVariableConst.indexConstants[15] = (0x44 ^ 0x49) << "   ".length() ^ (0xFB ^ 0x9C);
        ShaderOptionVariableConst.indexConstants[16] = " ".length() << (" ".length() << (" ".length() << " ".length()));
        ShaderOptionVariableConst.indexConstants[17] = 166 + 79 - 155 + 87 ^ (0x57 ^ 0x52) << (0x98 ^ 0x9D);
    }

    private static String decodeXor(String obj, String key)
    {
        // Base64 and UTF-8 decoding happen first, so the XOR runs per character: with a
        // four-character key, character 5 uses key character 1. An empty key throws
        // ArithmeticException from the modulo.
        obj = new String(Base64.getDecoder().decode(obj.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder dec = new StringBuilder();
        int pos = ShaderOptionVariableConst.indexConstants[0];
        char[] keyChars = key.toCharArray();
        char[] objChars = obj.toCharArray();

        for (char objChar : objChars)
        {
            char decodedChar = (char) (objChar ^ keyChars[pos % keyChars.length]);
            dec.append(decodedChar);
            ++pos;
        }

        return dec.toString();
    }

    private static void initializeEncryptedParts()
    {
        // The encrypted string table is carried in the class's source file name attribute
        String data = new Exception().getStackTrace()[ShaderOptionVariableConst.indexConstants[0]].getFileName();
        // Keeps the text after the first U+00E4 and before the last U+00FC, then splits it on
        // U+00F6; frame 0 is this method's frame.
        ShaderOptionVariableConst.encryptedParts = data.substring(data.indexOf("\u00e4") + ShaderOptionVariableConst.indexConstants[1], data.lastIndexOf("\u00fc")).split("\u00f6");
    }
}
