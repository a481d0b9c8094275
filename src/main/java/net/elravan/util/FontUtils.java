/*
 * Reads font settings: it finds a properties resource beside a font texture, parses boolean, float
 * and per-character width entries from such properties, and swaps a font location for an alternate
 * one when that resource exists. The key prefixes, suffixes, comparison words and log texts used
 * by the public methods come from the strings table rather than from literals. The static
 * initializer fills that table once at class load in three dependent steps: build intConstants,
 * split a source file name into encodedStrings, then decrypt pairs of those entries. Each step
 * reads the arrays set by the one before, so the order cannot change.
 */
package net.elravan.util;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.src.Config;
import net.minecraft.util.ResourceLocation;

public class FontUtils
{
    /**
     * Raw pieces cut from the source file name; read only by initStrings, which then sets the
     * field to null, so it is used only during class initialization.
     */
    private static String[] encodedStrings;
    /**
     * Decoded texts, addressed through intConstants indices; written once in initStrings and only
     * read afterwards.
     */
    private static String[] strings;
    /**
     * Index and number table read by every method, including the loaders, so it has to be built
     * before anything else runs.
     */
    private static int[] intConstants;

    public FontUtils()
    {
    }

    /**
     * Returns defVal when the key is absent. Otherwise the value is matched against two pairs of
     * table words, and each pair yields a result taken from an intConstants entry. Any other value
     * logs a warning and also returns defVal, so a bad entry never throws.
     */
    public static boolean readBoolean(Properties props, String key, boolean defVal)
    {
        String value = props.getProperty(key);

        if (value == null)
        {
            return defVal;
        }
        else
        {
            // Lower-casing and trimming make case and surrounding spaces irrelevant to the match.
            String normalized = value.toLowerCase().trim();

            if (normalized.equals(strings[intConstants[7]]) || normalized.equals(strings[intConstants[8]]))
            {
                return intConstants[1] != 0;
            }
            else if (normalized.equals(strings[intConstants[9]]) || normalized.equals(strings[intConstants[10]]))
            {
                return intConstants[0] != 0;
            }
            else
            {
                // The warning shows the raw value, before trimming or lower-casing.
                Config.warn(strings[intConstants[11]] + key + strings[intConstants[12]] + value);
                return defVal;
            }
        }
    }

    // The encoded string table is carried in the source file name reported by the stack trace
    private static void loadEncodedStrings()
    {
        // The exception is never thrown; it exists only so its stack trace can report a source
        // file name.
        Exception exception = new Exception();
        StackTraceElement[] stackTrace = exception.getStackTrace();
        StackTraceElement element = stackTrace[intConstants[0]];
        String fileName = element.getFileName();
        // Keeps the text between the first "ä" (moved on by intConstants[1] characters) and the
        // last "ü". Splitting that text on "ö" gives alternating data and key entries.
        String encoded = fileName.substring(fileName.indexOf("ä") + intConstants[1], fileName.lastIndexOf("ü"));
        encodedStrings = encoded.split("ö");
    }

    /**
     * Base64-decodes the data, reads the bytes as UTF-8, then XORs each resulting char with the
     * key char at the same position modulo the key length. The loop runs over chars, not bytes, so
     * the output length follows the decoded text.
     */
    private static String xorBase64Decode(String data, String key)
    {
        byte[] decoded = Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8));
        data = new String(decoded, StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = intConstants[0];
        char[] dataChars = data.toCharArray();
        int length = dataChars.length;

        for (int i = intConstants[0]; i < length; ++i)
        {
            char c = dataChars[i];
            // The modulo reuses the key from its start. With a key of length 3, keyIndex 4 uses
            // key char 1.
            sb.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
        }

        return sb.toString();
    }

    /**
     * Returns defOffset when the key is absent. Config.parseFloat is given Float.MIN_VALUE as a
     * sentinel, so a result equal to it is treated as unparsable: it logs a warning with the key
     * and value and returns the default.
     */
    public static float readFloat(Properties props, String key, float defOffset)
    {
        String value = props.getProperty(key);

        if (value == null)
        {
            return defOffset;
        }
        else
        {
            float parsed = Config.parseFloat(value, Float.MIN_VALUE);

            if (parsed == Float.MIN_VALUE)
            {
                Config.warn(strings[intConstants[5]] + key + strings[intConstants[6]] + value);
                return defOffset;
            }
            else
            {
                return parsed;
            }
        }
    }

    // Index table used throughout the class; the expressions evaluate to fixed integers
    private static void initIntConstants()
    {
        // Every other initializer indexes into this 29-entry array, so the static block calls this
        // method first.
        intConstants = new int [29];
        intConstants[0] = "".length() & ~("".length() & "".length());
        intConstants[1] = " ".length();
        intConstants[2] = " ".length() << " ".length();
        intConstants[3] = "   ".length();
        intConstants[4] = -" ".length();
        intConstants[5] = " ".length() << (" ".length() << " ".length());
        intConstants[6] = 0x87 ^ 0x82;
        intConstants[7] = "   ".length() << " ".length();
        intConstants[8] = 0x3d ^ 0x3a;
        intConstants[9] = " ".length() << "   ".length();
        intConstants[10] = (0x6c ^ 0x7b) << " ".length() ^ (0x52 ^ 0x75);
        intConstants[11] = (0x43 ^ 0x46) << " ".length();
        intConstants[12] = 0x34 ^ 0x3f;
        intConstants[13] = "   ".length() << (" ".length() << " ".length());
        intConstants[14] = (0x83 ^ 0x9e) << (" ".length() << " ".length()) ^ (0x42 ^ 0x3b);
        intConstants[15] = (0x95 ^ 0x86 ^ (0x31 ^ 0x34) << (" ".length() << " ".length())) << " ".length();
        intConstants[16] = (0xcc ^ 0xc7) << (" ".length() << (" ".length() << " ".length())) ^ 186 + 189 - 352 + 168;
        intConstants[17] = " ".length() << (" ".length() << (" ".length() << " ".length()));
        intConstants[18] = 0x3b ^ 0 ^ (0xbc ^ 0xa9) << " ".length();
        intConstants[19] = ((0x9f ^ 0x96) << " ".length() ^ (0x45 ^ 0x5e)) << " ".length();
        intConstants[20] = 112 + 92 - 85 + 24 ^ (0x93 ^ 0xb4) << (" ".length() << " ".length());
        intConstants[21] = (37 + 125 - 95 + 66 ^ " ".length() << (0x93 ^ 0x94)) << (" ".length() << " ".length());
        intConstants[22] = 0x53 ^ 0x46;
        intConstants[23] = (0x6d ^ 0x66) << " ".length();
        intConstants[24] = (0x86 ^ 0x89) << " ".length() ^ (0x4d ^ 0x44);
        intConstants[25] = "   ".length() << "   ".length();
        intConstants[26] = 0x32 ^ 0x17 ^ (0xa6 ^ 0xa9) << (" ".length() << " ".length());
        intConstants[27] = (0x10 ^ 0x1d) << " ".length();
        intConstants[28] = 0x41 ^ 0x5a;
    }

    /**
     * Turns a texture path that ends with the table suffix into a properties path in the same
     * domain, then loads it into an ordered Properties. It never returns null. A path without the
     * suffix, a missing stream or a FileNotFoundException gives an empty object. Another
     * IOException is printed and the method returns whatever loaded before it.
     */
    public static Properties readFontProperties(ResourceLocation locationFontTexture)
    {
        String path = locationFontTexture.getResourcePath();
        Properties properties = new PropertiesOrdered();
        String suffix = strings[intConstants[0]];

        if (!path.endsWith(suffix))
        {
            return properties;
        }
        else
        {
            // Drops exactly suffix.length() characters from the end and appends the replacement
            // text from the table.
            String propertiesPath = path.substring(intConstants[0], path.length() - suffix.length()) + strings[intConstants[1]];

            try
            {
                ResourceLocation location = new ResourceLocation(locationFontTexture.getResourceDomain(), propertiesPath);
                InputStream stream = Config.getResourceStream(Config.getResourceManager(), location);

                if (stream == null)
                {
                    return properties;
                }

                Config.log(strings[intConstants[2]] + propertiesPath);
                // Try-with-resources on the existing variable closes the stream even when load
                // throws.
                try (stream)
                {
                    properties.load(stream);
                }
            }
            catch (FileNotFoundException e)
            {
                // A missing properties file is expected and is ignored without logging.
                ;
            }
            catch (IOException ioexception)
            {
                ioexception.printStackTrace();
            }

            return properties;
        }
    }

    /**
     * Returns fontLoc unchanged unless custom fonts are enabled, the location is non-null, the
     * call runs on the Minecraft thread and the path starts with the table prefix. Otherwise the
     * prefix is swapped for the second table text, and the new location is returned only if the
     * resource manager has it. For example, prefix + "rest" becomes hdPrefix + "rest".
     */
    public static ResourceLocation getHdFontLocation(ResourceLocation fontLoc)
    {
        if (!Config.isCustomFonts())
        {
            return fontLoc;
        }
        else if (fontLoc == null)
        {
            return fontLoc;
        }
        else if (!Config.isMinecraftThread())
        {
            return fontLoc;
        }
        else
        {
            String path = fontLoc.getResourcePath();
            String prefix = strings[intConstants[13]];
            String hdPrefix = strings[intConstants[14]];

            if (!path.startsWith(prefix))
            {
                return fontLoc;
            }
            else
            {
                path = path.substring(prefix.length());
                path = hdPrefix + path;
                ResourceLocation hdLocation = new ResourceLocation(fontLoc.getResourceDomain(), path);
                return Config.hasResource(Config.getResourceManager(), hdLocation) ? hdLocation : fontLoc;
            }
        }
    }

    /**
     * Hashes the UTF-8 key with MD5 and keeps the first intConstants[9] bytes of the 16-byte
     * digest as the DES key. The plain "DES" transformation leaves mode and padding to the
     * provider defaults. Any failure prints the trace and returns null, which leaves that strings
     * entry null.
     */
    private static String decryptDes(String data, String key)
    {
        try
        {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[9]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptBlowfish(String data, String key)
    {
        try
        {
            // Blowfish takes the full 16-byte MD5 digest as its key, with no truncation.
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(intConstants[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Fills each strings slot from a (data, key) pair of adjacent encodedStrings entries, with a
     * fixed decoder per slot: DES, Blowfish or XOR-Base64. The array size comes from
     * intConstants[15]. It must run after loadEncodedStrings.
     */
    private static void initStrings()
    {
        strings = new String[intConstants[15]];
        strings[intConstants[0]] = decryptDes(encodedStrings[intConstants[0]], encodedStrings[intConstants[1]]);
        strings[intConstants[1]] = decryptDes(encodedStrings[intConstants[2]], encodedStrings[intConstants[3]]);
        strings[intConstants[2]] = decryptBlowfish(encodedStrings[intConstants[5]], encodedStrings[intConstants[6]]);
        strings[intConstants[3]] = xorBase64Decode(encodedStrings[intConstants[7]], encodedStrings[intConstants[8]]);
        strings[intConstants[5]] = xorBase64Decode(encodedStrings[intConstants[9]], encodedStrings[intConstants[10]]);
        strings[intConstants[6]] = decryptDes(encodedStrings[intConstants[11]], encodedStrings[intConstants[12]]);
        strings[intConstants[7]] = decryptDes(encodedStrings[intConstants[13]], encodedStrings[intConstants[14]]);
        strings[intConstants[8]] = decryptBlowfish(encodedStrings[intConstants[15]], encodedStrings[intConstants[16]]);
        strings[intConstants[9]] = xorBase64Decode(encodedStrings[intConstants[17]], encodedStrings[intConstants[18]]);
        strings[intConstants[10]] = decryptDes(encodedStrings[intConstants[19]], encodedStrings[intConstants[20]]);
        strings[intConstants[11]] = xorBase64Decode(encodedStrings[intConstants[21]], encodedStrings[intConstants[22]]);
        strings[intConstants[12]] = xorBase64Decode(encodedStrings[intConstants[23]], encodedStrings[intConstants[24]]);
        strings[intConstants[13]] = decryptBlowfish(encodedStrings[intConstants[25]], encodedStrings[intConstants[26]]);
        strings[intConstants[14]] = decryptBlowfish(encodedStrings[intConstants[27]], encodedStrings[intConstants[28]]);
        // Dropping the pieces means the table cannot be rebuilt later in the run.
        encodedStrings = null;
    }

    /**
     * Scans every key that starts with the table prefix and reads the rest of the key as a char
     * index. Only an index inside charWidth and a width that parses to zero or more overwrite the
     * array; anything else is skipped silently. Example: with length 256, prefix+"65" = "3.5" sets
     * charWidth[65] to 3.5, while prefix+"300" is ignored.
     */
    public static void readCustomCharWidths(Properties props, float[] charWidth)
    {
        Set keys = props.keySet();
        Iterator iterator = keys.iterator();

        while (iterator.hasNext())
        {
            Object keyObj = iterator.next();
            String name = (String)keyObj;
            String prefix = strings[intConstants[3]];

            if (name.startsWith(prefix))
            {
                String indexStr = name.substring(prefix.length());
                // An unparsable index becomes intConstants[4], so the range check below decides
                // whether the key is used.
                int index = Config.parseInt(indexStr, intConstants[4]);

                if (index >= 0 && index < charWidth.length)
                {
                    String widthStr = props.getProperty(name);
                    // -1 acts as the failure marker; the check below drops it along with any
                    // negative width.
                    float width = Config.parseFloat(widthStr, -1.0F);

                    if (width >= 0.0F)
                    {
                        charWidth[index] = width;
                    }
                }
            }
        }
    }

    /**
     * The three calls depend on each other's output and must keep this order. A failure here stops
     * the class from loading.
     */
    static
    {
        initIntConstants();
        loadEncodedStrings();
        initStrings();
    }
}
