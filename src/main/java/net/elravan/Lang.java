/*
 * Supplies localized client text by formatting translation keys through I18n and by merging
 * language files from the default and active resource packs into the locale map. The static
 * initializer runs in a fixed order: the integer table is filled, the encoded parts are read, each
 * lang key is decoded from a pair of parts, and only then are the splitter and pattern built,
 * because the pattern's source is itself a decoded key. resourcesReloaded builds resource paths
 * from decoded keys and the language setting, and loadResources passes each stream it finds to
 * loadLocaleData, which writes key/value pairs into the shared map.
 */
package net.elravan;

import com.google.common.base.Splitter;
import com.google.common.collect.Iterables;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.client.resources.I18n;
import net.minecraft.client.resources.IResourcePack;
import net.minecraft.src.Config;
import net.minecraft.util.ResourceLocation;

import org.apache.commons.io.Charsets;
import org.apache.commons.io.IOUtils;

public class Lang
{
    /**
     * Holds the segments of the file name found between two marker characters; initLangKeys clears
     * it once the segments have been decoded.
     */
    private static String[]  encodedParts;
    private static final Splitter  splitter;
    /**
     * Decoded strings used as translation keys, resource path pieces, a replacement text and a
     * regular expression; filled once during static initialization and only read afterwards.
     */
    private static String[]  langKeys;
    private static final Pattern  pattern;
    /**
     * Integer table indexed throughout the class for array sizes, indices, a cipher mode and
     * character values; it must be filled before any other static step reads it.
     */
    private static int[]  constants;
    
    /**
     * Formats a decoded key with an empty argument array, so the result is whatever I18n returns
     * for that key alone.
     */
    public static String getFast() {
        return I18n.format(Lang.langKeys[Lang.constants[7]], new Object[Lang.constants[0]]);
    }
    
    // The encoded strings and their keys are carried in this class's source file name
    private static void initEncodedParts() {
        // Takes the file name from the stack frame chosen by the table entry; if a marker is
        // absent, indexOf or lastIndexOf returns -1 and substring throws
        // StringIndexOutOfBoundsException during class initialization.
        final String fileName = new Exception().getStackTrace()[Lang.constants[0]].getFileName();
        final String s = fileName.substring(fileName.indexOf("\u00e4") + Lang.constants[1], fileName.lastIndexOf("\u00fc"));
        // The segment order matters because initLangKeys pairs the segments by index, as encoded
        // text followed by its key.
        Lang.encodedParts = s.split("\u00f6");
    }
    
    /**
     * Applies no fallback, unlike the two-argument overload, so an unknown key comes back exactly
     * as I18n returns it.
     */
    public static String get(final String key) {
        return I18n.format(key, new Object[Lang.constants[0]]);
    }
    
    public static String getFancy() {
        return I18n.format(Lang.langKeys[Lang.constants[8]], new Object[Lang.constants[0]]);
    }
    
    private static void initLangKeys() {
        Lang.langKeys = new String[Lang.constants[12]];
        // Each slot is decoded from an encoded segment and its key segment using one of three
        // decoders; the DES and Blowfish decoders print the exception and leave the slot null when
        // they fail.
        Lang.langKeys[Lang.constants[0]] = decryptDes(Lang.encodedParts[Lang.constants[0]], Lang.encodedParts[Lang.constants[1]]);
        Lang.langKeys[Lang.constants[1]] = decodeXor(Lang.encodedParts[Lang.constants[2]], Lang.encodedParts[Lang.constants[4]]);
        Lang.langKeys[Lang.constants[2]] = decodeXor(Lang.encodedParts[Lang.constants[5]], Lang.encodedParts[Lang.constants[6]]);
        Lang.langKeys[Lang.constants[4]] = decryptBlowfish(Lang.encodedParts[Lang.constants[7]], Lang.encodedParts[Lang.constants[8]]);
        Lang.langKeys[Lang.constants[5]] = decryptBlowfish(Lang.encodedParts[Lang.constants[9]], Lang.encodedParts[Lang.constants[11]]);
        Lang.langKeys[Lang.constants[6]] = decryptDes(Lang.encodedParts[Lang.constants[12]], Lang.encodedParts[Lang.constants[13]]);
        Lang.langKeys[Lang.constants[7]] = decryptBlowfish(Lang.encodedParts[Lang.constants[14]], Lang.encodedParts[Lang.constants[15]]);
        Lang.langKeys[Lang.constants[8]] = decryptBlowfish(Lang.encodedParts[Lang.constants[16]], Lang.encodedParts[Lang.constants[17]]);
        Lang.langKeys[Lang.constants[9]] = decodeXor(Lang.encodedParts[Lang.constants[18]], Lang.encodedParts[Lang.constants[19]]);
        Lang.langKeys[Lang.constants[11]] = decryptDes(Lang.encodedParts[Lang.constants[20]], Lang.encodedParts[Lang.constants[21]]);
        // Releases the segments once they are decoded, so they are not held for the rest of the
        // class's lifetime.
        Lang.encodedParts = null;
    }
    
    /**
     * Treats a null result, or a result equal to the key itself, as a miss and returns def
     * instead; def may itself be null.
     */
    public static String get(final String key, final String def) {
        final String format = I18n.format(key, new Object[Lang.constants[0]]);
        return (format != null && !format.equals(key)) ? format : def;
    }
    
    /**
     * Reads the whole stream as UTF-8 lines, and put overwrites any earlier value for the same
     * key, so data loaded later by loadResources replaces earlier data.
     */
    public static void loadLocaleData(final InputStream is, final Map localeProperties) throws IOException {
        final Iterator<String> iterator = IOUtils.readLines(is, Charsets.UTF_8).iterator();
        while (iterator.hasNext()) {
            final String s = iterator.next();
            // Skips empty lines and lines that begin with the character held in the table.
            if (!s.isEmpty() && s.charAt(Lang.constants[0]) != Lang.constants[3]) {
                // The splitter's limit matches the required piece count, so any further separators
                // stay inside the value, and a line with too few pieces fails the length check and
                // is dropped.
                final String[] array = Iterables.toArray(Lang.splitter.split(s), String.class);
                if (array != null && array.length == Lang.constants[2]) {
                    final String key = array[Lang.constants[0]];
                    // Replaces every match of the decoded pattern with another decoded string;
                    // because this is replaceAll, '$' and '\' in that replacement are read as
                    // group references and escapes.
                    final String value = Lang.pattern.matcher(array[Lang.constants[1]]).replaceAll(Lang.langKeys[Lang.constants[4]]);
                    localeProperties.put(key, value);
                }
            }
        }
    }
    
    public static String getOn() {
        return I18n.format(Lang.langKeys[Lang.constants[5]], new Object[Lang.constants[0]]);
    }
    
    public static String getDefault() {
        return I18n.format(Lang.langKeys[Lang.constants[9]], new Object[Lang.constants[0]]);
    }
    
    /**
     * Uses the MD5 digest of key, truncated to a length taken from the table, as the DES key, then
     * Base64-decodes the text and runs the cipher in the table-given mode; any exception is
     * printed and null is returned.
     */
    private static String decryptDes(final String encoded, final String key) {
        try {
            final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), Lang.constants[9]), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            instance.init(Lang.constants[2], keySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    
    /**
     * Every entry is computed from fixed literal arithmetic and depends on no other state, which
     * is why this step can run first.
     */
    private static void initConstants() {
        (Lang.constants = new int[22])[0] = ((0xF5 ^ 0xC0) & ~(0x52 ^ 0x67));
        Lang.constants[1] = " ".length();
        Lang.constants[2] = (" ".length() << " ".length());
        Lang.constants[3] = (0x57 ^ 0x74);
        Lang.constants[4] = "   ".length();
        Lang.constants[5] = (" ".length() << (" ".length() << " ".length()));
        Lang.constants[6] = ("   ".length() << (" ".length() << " ".length()) ^ (0x38 ^ 0x31));
        Lang.constants[7] = ("   ".length() << " ".length());
        Lang.constants[8] = (0x5D ^ 0x5A);
        Lang.constants[9] = (" ".length() << "   ".length());
        Lang.constants[10] = ((0x70 ^ 0x23) << " ".length() ^ 40 + 128 - 74 + 61);
        Lang.constants[11] = (0x16 ^ 0x1F);
        Lang.constants[12] = (((4 ^ 0x15) << "   ".length() ^ 84 + 125 - 113 + 45) << " ".length());
        Lang.constants[13] = ("   ".length() << "   ".length() ^ (0x93 ^ 0x80));
        Lang.constants[14] = ("   ".length() << (" ".length() << " ".length()));
        Lang.constants[15] = (13 + 27 - -68 + 35 ^ (0x77 ^ 0x36) << " ".length());
        Lang.constants[16] = ((0x4B ^ 0x4C) << " ".length());
        Lang.constants[17] = (" ".length() << "   ".length() ^ (0x1E ^ 0x19));
        Lang.constants[18] = (" ".length() << (" ".length() << (" ".length() << " ".length())));
        Lang.constants[19] = ((0x18 ^ 0x3) << " ".length() ^ (0x20 ^ 0x7));
        Lang.constants[20] = (((0x9B ^ 0x8C) << "   ".length() ^ 97 + 175 - 124 + 29) << " ".length());
        Lang.constants[21] = ((0x99 ^ 0x94) << (" ".length() << (" ".length() << " ".length())) ^ 64 + 58 - 84 + 157);
    }
    
    /**
     * Follows the same flow as decryptDes, but the full MD5 digest serves as the Blowfish key.
     */
    private static String decryptBlowfish(final String encoded, final String key) {
        try {
            final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher instance = Cipher.getInstance("Blowfish");
            instance.init(Lang.constants[2], keySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    
    /**
     * Wraps a language code between a decoded prefix P and suffix S; with base code B and a
     * differing setting L, the list becomes [P+B+S, P+L+S], and when the setting equals B only the
     * first path is used.
     */
    public static void resourcesReloaded() {
        final Map localeProperties = I18n.getLocaleProperties();
        final ArrayList<String> list = new ArrayList<String>();
        final String s = Lang.langKeys[Lang.constants[0]];
        final String s2 = Lang.langKeys[Lang.constants[1]];
        final String s3 = Lang.langKeys[Lang.constants[2]];
        list.add(s + s2 + s3);
        if (!Config.getGameSettings().language.equals(s2)) {
            list.add(s + Config.getGameSettings().language + s3);
        }
        final String[] array = list.toArray(new String[list.size()]);
        // The default pack loads before the active packs, which then load in array order, so
        // entries from later packs overwrite earlier ones in the shared map.
        loadResources(Config.getDefaultResourcePack(), array, localeProperties);
        final IResourcePack[] resourcePacks = Config.getResourcePacks();
        for (int length = resourcePacks.length, i = Lang.constants[0]; i < length; ++i) {
            loadResources(resourcePacks[i], array, localeProperties);
        }
    }
    
    public static String getOff() {
        return I18n.format(Lang.langKeys[Lang.constants[6]], new Object[Lang.constants[0]]);
    }
    
    /**
     * Base64-decodes the text as UTF-8, then XORs each char with the key, cycling through it; with
     * a three-char key, chars 0 and 3 both use key[0]. An empty key makes the modulo throw
     * ArithmeticException.
     */
    private static String decodeXor(String encoded, final String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = key.toCharArray();
        int n = Lang.constants[0];
        for (final char c : encoded.toCharArray()) {
            sb.append((char)(c ^ charArray[n % charArray.length]));
            ++n;
        }
        return sb.toString();
    }
    
    /**
     * The IOException handler sits outside the loop, so one failure skips the remaining paths for
     * this pack only, while try-with-resources closes each stream after parsing.
     */
    private static void loadResources(final IResourcePack rp, final String[] res, final Map localeProperties) {
        try {
            for (int i = Lang.constants[0]; i < res.length; ++i) {
                final String s = res[i];
                final ResourceLocation resourceLocation = new ResourceLocation(s);
                if (rp.resourceExists(resourceLocation)) {
                    final InputStream inputstream = rp.getInputStream(resourceLocation);
                    if (inputstream != null) {
                        try (inputstream) {
                            loadLocaleData(inputstream, localeProperties);
                        }
                    }
                }
            }
        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }
    
    static {
        initConstants();
        initEncodedParts();
        initLangKeys();
        // The splitter's character and limit come from the table and the pattern comes from a
        // decoded key, so both depend on the earlier steps; a null key here would make
        // Pattern.compile throw.
        splitter = Splitter.on((char)Lang.constants[10]).limit(Lang.constants[2]);
        pattern = Pattern.compile(Lang.langKeys[Lang.constants[11]]);
    }
}
