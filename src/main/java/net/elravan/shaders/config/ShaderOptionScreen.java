/*
 * Models a shader option that stands for a screen rather than a value, so it carries an empty
 * value list and builds its display name and description by passing name-based keys to
 * Shaders.translate. The static block fills an index table, then cuts text parts out of the
 * current stack frame's file name, then decrypts three pairs of those parts into decodedStrings2.
 * Every later method reads only that decoded table, so the three steps must keep their order.
 */
package net.elravan.shaders.config;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.elravan.shaders.Shaders;

public class ShaderOptionScreen extends ShaderOption
{
    /**
     * Index i holds i for indices 0 to 5, and index 6 holds 8. Index 0 works out as (0x15 << 1) &
     * ~(0x15 << 1), which is 0, and index 5 as 0x4F ^ 0x4A, which is 5.
     */
    private static int[] indexConstants;
    private static String[] encryptedParts;
    private static String[] decodedStrings2;

    static
    {
        ShaderOptionScreen.initializeConstants();
        ShaderOptionScreen.initializeEncryptedParts();
        // Runs last because it reads both the index table and the parts, and it needs at least six
        // parts (indices 0 to 5), or class initialization throws ArrayIndexOutOfBoundsException.
        ShaderOptionScreen.initializeDecryptedStrings2();
    }

    private static void initializeConstants()
    {
        ShaderOptionScreen.indexConstants = new int[7];
        ShaderOptionScreen.indexConstants[0] = ((0x83 ^ 0x96) << " ".length() & ~((0x77 ^ 0x62) << " ".length()));
        ShaderOptionScreen.indexConstants[1] = " ".length();
        ShaderOptionScreen.indexConstants[2] = " ".length() << " ".length();
        ShaderOptionScreen.indexConstants[3] = "   ".length();
        ShaderOptionScreen.indexConstants[4] = " ".length() << " ".length() << " ".length();
        ShaderOptionScreen.indexConstants[5] = (0x45 ^ 0xA ^ (0x47 ^ 0x62) << " ".length());
        ShaderOptionScreen.indexConstants[6] = " ".length() << "   ".length();
    }

    @Override
    public String getDescriptionText()
    {
        // Wraps the name between decoded strings 1 and 2 and passes null as the second translate
        // argument, whereas getNameText passes the name there.
        return Shaders.translate(decodedStrings2[ShaderOptionScreen.indexConstants[1]] + this.getName() + decodedStrings2[ShaderOptionScreen.indexConstants[2]], null);
    }

    private static String decodeXor(String b64, String key)
    {
        // Base64 and UTF-8 decoding come before the XOR, so the key cycles over characters, not
        // bytes; with a three-character key, character 4 uses key character 1. An empty key makes
        // the modulo throw ArithmeticException.
        b64 = new String(Base64.getDecoder().decode(b64.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        int keyIndex = ShaderOptionScreen.indexConstants[0];
        char[] keyChars = key.toCharArray();
        char[] b64Chars = b64.toCharArray();
        for (char cipherChar : b64Chars)
        {
            result.append((char) (cipherChar ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
        }

        return result.toString();
    }

    public ShaderOptionScreen(String name)
    {
        // Index 0 is 0, so the option is given a zero-length value array.
        super(name, null, null, new String[ShaderOptionScreen.indexConstants[0]], null, null);
    }

    private static void initializeDecryptedStrings2()
    {
        decodedStrings2 = new String[ShaderOptionScreen.indexConstants[3]];
        decodedStrings2[ShaderOptionScreen.indexConstants[0]] = decryptDes4(ShaderOptionScreen.encryptedParts[ShaderOptionScreen.indexConstants[0]], ShaderOptionScreen.encryptedParts[ShaderOptionScreen.indexConstants[1]]);
        decodedStrings2[ShaderOptionScreen.indexConstants[1]] = decodeXor(ShaderOptionScreen.encryptedParts[ShaderOptionScreen.indexConstants[2]], ShaderOptionScreen.encryptedParts[ShaderOptionScreen.indexConstants[3]]);
        decodedStrings2[ShaderOptionScreen.indexConstants[2]] = decodeXor(ShaderOptionScreen.encryptedParts[ShaderOptionScreen.indexConstants[4]], ShaderOptionScreen.encryptedParts[ShaderOptionScreen.indexConstants[5]]);
        // The parts are dropped once decoded, so any later decrypt step would meet a null array.
        ShaderOptionScreen.encryptedParts = null;
    }

    private static void initializeEncryptedParts()
    {
        // The encrypted string table is carried in the class's source file name attribute
        String fileName = new Exception().getStackTrace()[ShaderOptionScreen.indexConstants[0]].getFileName();
        // Keeps the text after the first U+00E4 and before the last U+00FC, then splits it on
        // U+00F6; frame 0 is this method's own frame.
        ShaderOptionScreen.encryptedParts = fileName.substring(fileName.indexOf("\u00e4") + ShaderOptionScreen.indexConstants[1], fileName.lastIndexOf("\u00fc")).split("\u00f6");
    }

    private static String decryptDes4(String b64, String key)
    {
        try
        {
            // The 16-byte MD5 digest of the key part is cut to its first 8 bytes (index 6 holds 8)
            // for the DES key, and mode 2 is Cipher.DECRYPT_MODE. Any failure prints the trace and
            // returns null, which is then stored in the table.
            byte[] keyHash = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(keyHash, ShaderOptionScreen.indexConstants[6]), "DES");
            Cipher desCipher = Cipher.getInstance("DES");
            desCipher.init(ShaderOptionScreen.indexConstants[2], keySpec);
            byte[] encryptedData = Base64.getDecoder().decode(b64.getBytes(StandardCharsets.UTF_8));
            byte[] decryptedData = desCipher.doFinal(encryptedData);
            return new String(decryptedData, StandardCharsets.UTF_8);
        } catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }

    }

    @Override
    public String getNameText()
    {
        // Prefixes the name with decoded string 0 and passes the bare name as the second translate
        // argument.
        return Shaders.translate(decodedStrings2[ShaderOptionScreen.indexConstants[0]] + this.getName(), this.getName());
    }
}
