/*
 * Parses and rebuilds switch options written as constant declarations in shader source lines. The
 * static block fills an index table, cuts ten parts out of the current stack frame's file name,
 * decrypts five pairs of them, and compiles the last decoded string into the pattern. parseOption
 * uses that pattern to turn a matching line into a hidden option, matchesLine uses it to test
 * whether a line names this option, and getSourceLine writes a line back from three other decoded
 * strings.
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

public class ShaderOptionSwitchConst extends ShaderOptionSwitch
{
    /**
     * Groups 1, 2 and 3 of each match are read as name, value and description.
     */
    private static final Pattern PATTERN_CONST;
    private static String[] decodedStrings;
    private static String[] encryptedParts;
    /**
     * Index i holds i for 0 to 9. For example, index 0 is 0x2D & ~0x2D, which is 0, and index 9 is
     * 127 ^ 118, which is 9.
     */
    private static int[] indexConstants;

    static
    {
        ShaderOptionSwitchConst.initializeConstants();
        ShaderOptionSwitchConst.initializeEncryptedParts();
        ShaderOptionSwitchConst.initializeDecodedStrings();
        // If decrypting this entry failed, it is null here and Pattern.compile throws, which fails
        // class initialization.
        PATTERN_CONST = Pattern.compile(ShaderOptionSwitchConst.decodedStrings[ShaderOptionSwitchConst.indexConstants[4]]);
    }

    public ShaderOptionSwitchConst(String name, String description, String value, String path)
    {
        super(name, description, value, path);
    }

    /**
     * Uses the full 16-byte MD5 digest of the key part as the Blowfish key and decrypts (mode 2)
     * with the provider's default mode and padding. Any exception prints the trace and gives null.
     */
    private static String decryptBlowfish(String b64, String key)
    {
        try
        {
            byte[] keyHash = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec keySpec = new SecretKeySpec(keyHash, "Blowfish");
            Cipher desCipher = Cipher.getInstance("Blowfish");
            desCipher.init(ShaderOptionSwitchConst.indexConstants[2], keySpec);
            byte[] decodedB64 = Base64.getDecoder().decode(b64.getBytes(StandardCharsets.UTF_8));
            byte[] decrypted = desCipher.doFinal(decodedB64);
            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }

    }

    private static String decodeXor(String b64, String key)
    {
        // Base64 and UTF-8 decoding run first, so the XOR works per character: with a
        // two-character key, characters alternate between key index 0 and 1. An empty key throws
        // ArithmeticException from the modulo.
        b64 = new String(Base64.getDecoder().decode(b64.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder secureBuilder = new StringBuilder();
        int charIndex = ShaderOptionSwitchConst.indexConstants[0];
        char[] keyChars = key.toCharArray();
        char[] b64Chars = b64.toCharArray();

        for (char b64Character : b64Chars)
        {
            secureBuilder.append((char) (b64Character ^ keyChars[charIndex % keyChars.length]));
            ++charIndex;
        }

        return secureBuilder.toString();
    }

    private static void initializeEncryptedParts()
    {
        // The encrypted string table is carried in the class's source file name attribute
        String stackFileName = new Exception().getStackTrace()[ShaderOptionSwitchConst.indexConstants[0]].getFileName();
        // Takes the text between the first U+00E4 (exclusive) and the last U+00FC, then splits it
        // on U+00F6; frame 0 belongs to this method.
        ShaderOptionSwitchConst.encryptedParts = stackFileName.substring(stackFileName.indexOf("\u00e4") + ShaderOptionSwitchConst.indexConstants[1], stackFileName.lastIndexOf("\u00fc")).split("\u00f6");
    }

    @Override
    public boolean matchesLine(String line)
    {
        Matcher matcher = ShaderOptionSwitchConst.PATTERN_CONST.matcher(line);

        if (!matcher.matches())
        {
            // Index 0 is 0, so a line that does not match the pattern gives false.
            return ShaderOptionSwitchConst.indexConstants[0] != 0;
        } else
        {
            String name = matcher.group(ShaderOptionSwitchConst.indexConstants[1]);
            // This option's name is treated as a regular expression that the whole captured name
            // must match, so regex metacharacters in the name take effect.
            return name.matches(this.getName());
        }
    }

    private static String decryptDes(String b64, String key)
    {
        try
        {
            byte[] keyHash = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            // Only the first 8 bytes of the 16-byte MD5 digest form the DES key, because index 8
            // holds 8.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(keyHash, ShaderOptionSwitchConst.indexConstants[8]), "DES");
            Cipher desCipher = Cipher.getInstance("DES");
            desCipher.init(ShaderOptionSwitchConst.indexConstants[2], keySpec);
            byte[] decodedB64 = Base64.getDecoder().decode(b64.getBytes(StandardCharsets.UTF_8));
            byte[] decrypted = desCipher.doFinal(decodedB64);
            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }

    }

    private static void initializeConstants()
    {
        ShaderOptionSwitchConst.indexConstants = new int[10];
        ShaderOptionSwitchConst.indexConstants[0] = ((0x50 ^ 0x6F) << " ".length() ^ (0x72 ^ 0x21)) & ((0x2F ^ 0x22) << " ".length() << " ".length() ^ (3 ^ 0x1A) ^ -" ".length());
        ShaderOptionSwitchConst.indexConstants[1] = " ".length();
        ShaderOptionSwitchConst.indexConstants[2] = " ".length() << " ".length();
        ShaderOptionSwitchConst.indexConstants[3] = "   ".length();
        ShaderOptionSwitchConst.indexConstants[4] = " ".length() << " ".length() << " ".length();
        ShaderOptionSwitchConst.indexConstants[5] = (0x72 ^ 0x3B ^ (0x28 ^ 0x3B) << " ".length() << " ".length());
        ShaderOptionSwitchConst.indexConstants[6] = "   ".length() << " ".length();
        ShaderOptionSwitchConst.indexConstants[7] = 5 ^ 2;
        ShaderOptionSwitchConst.indexConstants[8] = " ".length() << "   ".length();
        ShaderOptionSwitchConst.indexConstants[9] = (125 + 13 - 124 + 113 ^ (0x3E ^ 5) << " ".length());
    }

    @Override
    public String getSourceLine()
    {
        // Joins decoded strings 0, 1 and 2 with the name and value, and the value appears twice:
        // once after string 1 and once after string 2.
        return decodedStrings[ShaderOptionSwitchConst.indexConstants[0]] + this.getName() + decodedStrings[ShaderOptionSwitchConst.indexConstants[1]] + this.getValue() + decodedStrings[ShaderOptionSwitchConst.indexConstants[2]] + this.getValue();
    }

    public static ShaderOption parseOption(String line, String path)
    {
        Matcher matcher = ShaderOptionSwitchConst.PATTERN_CONST.matcher(line);

        if (!matcher.matches())
        {
            // A line that does not match yields null rather than an option.
            return null;
        } else
        {
            String name = matcher.group(ShaderOptionSwitchConst.indexConstants[1]);
            String value = matcher.group(ShaderOptionSwitchConst.indexConstants[2]);
            String description = matcher.group(ShaderOptionSwitchConst.indexConstants[3]);

            // A match whose name group is missing or empty is also rejected with null.
            if (name != null && name.length() > 0)
            {
                // Removes decoded string 3 from the start of the path before it is stored.
                path = StrUtils.removePrefix(path, decodedStrings[ShaderOptionSwitchConst.indexConstants[3]]);
                ShaderOption so = new ShaderOptionSwitchConst(name, description, value, path);
                // Index 0 is 0, so every option parsed here starts hidden.
                so.setVisible(ShaderOptionSwitchConst.indexConstants[0] != 0);
                return so;
            } else
            {
                return null;
            }
        }
    }

    @Override
    public boolean checkUsed()
    {
        // Index 0 is 0, so this always returns false.
        return ShaderOptionSwitchConst.indexConstants[0] != 0;
    }

    private static void initializeDecodedStrings()
    {
        // Sized 5 by index 5. Entry i is decrypted from part 2i as data and part 2i+1 as key, so
        // ten parts are needed, and each pair only decodes with the method called for it.
        ShaderOptionSwitchConst.decodedStrings = new String[ShaderOptionSwitchConst.indexConstants[5]];
        ShaderOptionSwitchConst.decodedStrings[ShaderOptionSwitchConst.indexConstants[0]] = decryptBlowfish(ShaderOptionSwitchConst.encryptedParts[ShaderOptionSwitchConst.indexConstants[0]], ShaderOptionSwitchConst.encryptedParts[ShaderOptionSwitchConst.indexConstants[1]]);
        ShaderOptionSwitchConst.decodedStrings[ShaderOptionSwitchConst.indexConstants[1]] = decryptDes(ShaderOptionSwitchConst.encryptedParts[ShaderOptionSwitchConst.indexConstants[2]], ShaderOptionSwitchConst.encryptedParts[ShaderOptionSwitchConst.indexConstants[3]]);
        ShaderOptionSwitchConst.decodedStrings[ShaderOptionSwitchConst.indexConstants[2]] = decodeXor(ShaderOptionSwitchConst.encryptedParts[ShaderOptionSwitchConst.indexConstants[4]], ShaderOptionSwitchConst.encryptedParts[ShaderOptionSwitchConst.indexConstants[5]]);
        ShaderOptionSwitchConst.decodedStrings[ShaderOptionSwitchConst.indexConstants[3]] = decryptBlowfish(ShaderOptionSwitchConst.encryptedParts[ShaderOptionSwitchConst.indexConstants[6]], ShaderOptionSwitchConst.encryptedParts[ShaderOptionSwitchConst.indexConstants[7]]);
        ShaderOptionSwitchConst.decodedStrings[ShaderOptionSwitchConst.indexConstants[4]] = decryptBlowfish(ShaderOptionSwitchConst.encryptedParts[ShaderOptionSwitchConst.indexConstants[8]], ShaderOptionSwitchConst.encryptedParts[ShaderOptionSwitchConst.indexConstants[9]]);
        // The parts are released after decoding, since nothing shown reads them again.
        ShaderOptionSwitchConst.encryptedParts = null;
    }
}
