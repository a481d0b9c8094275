/*
 * A background thread requests a remote text resource, takes the first token of the reply as a
 * release identifier, and hands it to Config.setNewRelease only when it compares newer than a
 * built-in value. All the text it uses is held in a static strings table filled at class load.
 * This includes the thread name, URL, header names and values, separator and log messages.
 * initIntConstants builds an index table, initFileNameParts splits the recorded source file name
 * into encoded pieces, and initStrings turns those pieces into text with a Base64/XOR decoder or
 * one of two DES decryptors. When the snooper setting is on, request headers carry client brand, a
 * system property, processor count and OpenGL details.
 */
package net.elravan;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.client.ClientBrandRetriever;
import net.minecraft.src.Config;

public class VersionCheckThread extends Thread {
    /**
     * Decoded text, always addressed through intConstants; written once by initStrings, then only
     * read by the constructor and run.
     */
    private static String[] strings;
    /**
     * Index, size and mode values read by every other initializer and method, so it must be filled
     * before anything else in the static block runs.
     */
    private static int[] intConstants;
    /**
     * Encoded pieces, live only from initFileNameParts until the end of initStrings, which drops
     * the reference.
     */
    private static String[] fileNameParts;

    static {
        // The order is fixed by the data flow: file name pieces are cut with intConstants values,
        // and strings are built from both.
        VersionCheckThread.initIntConstants();
        VersionCheckThread.initFileNameParts();
        VersionCheckThread.initStrings();
    }

    public VersionCheckThread() {
        // The thread name comes from the strings table; class initialization completes the static
        // block before any constructor can run, so the entry is already set.
        super(strings[intConstants[0]]);
    }

    /**
     * The key text's UTF-8 bytes are hashed, and Arrays.copyOf cuts or zero-pads the digest to
     * intConstants[8] bytes for the DES key. The Base64-decoded input is then run through the
     * cipher in mode intConstants[2], and the result is read back as UTF-8. Any exception is
     * printed and null is returned, so a strings entry built here may be null.
     */
    private static String decryptDesWithDigestKey(String obj, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[8]), "DES");
            Cipher des = Cipher.getInstance("DES");
            des.init(intConstants[2], keySpec);
            return new String(des.doFinal(Base64.getDecoder().decode(obj.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * This uses the same pipeline as decryptDesWithDigestKey, except the whole digest goes to
     * SecretKeySpec without being cut to a fixed length. Failures likewise print the stack trace
     * and yield null.
     */
    private static String decryptDesRawKey(String obj, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher des = Cipher.getInstance("");
            des.init(intConstants[2], keySpec);
            return new String(des.doFinal(Base64.getDecoder().decode(obj.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Index and size constants built from obfuscated expressions
    private static void initIntConstants() {
        // The 36 slots match the indices 0 through 35 assigned below.
        intConstants = new int[36];
        // Each value comes only from literals and string lengths, so the table is identical on
        // every run.
        intConstants[0] = (0x36 ^ 0x5b ^ (0x3d ^ 0x22) << (" ".length() << " ".length()))
                & (0x32 ^ 0x21 ^ " ".length() << " ".length() ^ -" ".length());
        intConstants[1] = " ".length();
        intConstants[2] = " ".length() << " ".length();
        intConstants[3] = "   ".length();
        intConstants[4] = " ".length() << (" ".length() << " ".length());
        intConstants[5] = 0x6b ^ 0xe ^ "   ".length() << (0x70 ^ 0x75);
        intConstants[6] = "   ".length() << " ".length();
        intConstants[7] = (0xc ^ 0x1b) << (" ".length() << " ".length()) ^ (0x1d ^ 0x46);
        intConstants[8] = " ".length() << "   ".length();
        intConstants[9] = (8 ^ 1) << " ".length() ^ (0x1c ^ 7);
        intConstants[10] = (0x1f ^ 0x1a) << " ".length();
        intConstants[11] = 0x8b ^ 0x80;
        intConstants[12] = "   ".length() << (" ".length() << " ".length());
        intConstants[13] = 0x23 ^ 0x2e;
        intConstants[14] = (0xfe ^ 0xb5 ^ (0xa4 ^ 0xb7) << (" ".length() << " ".length())) << " ".length();
        intConstants[15] = 0xb3 ^ 0xbc;
        intConstants[16] = " ".length() << (" ".length() << (" ".length() << " ".length()));
        intConstants[17] = 0x32 ^ 0x23;
        intConstants[18] = (0x1b ^ 0x12) << " ".length();
        intConstants[19] = (0x66 ^ 0x61) << " ".length() ^ (0xa ^ 0x17);
        intConstants[20] = (0x8c ^ 0x89) << (" ".length() << " ".length());
        intConstants[21] = "   ".length() << "   ".length() ^ (0x9d ^ 0x90);
        intConstants[22] = (0x53 ^ 0x58) << " ".length();
        intConstants[23] = 0x3a ^ 0x2d;
        intConstants[24] = "   ".length() << "   ".length();
        intConstants[25] = 0x35 ^ 0x14 ^ (0x71 ^ 0x76) << "   ".length();
        intConstants[26] = ((0x41 ^ 0x6c) << " ".length() ^ (0x79 ^ 0x2e)) << " ".length();
        intConstants[27] = (0x3f ^ 0x14) << (" ".length() << " ".length()) ^ 96 + 24 - -43 + 20;
        intConstants[28] = (0x4f ^ 0x48) << (" ".length() << " ".length());
        intConstants[29] = 0xb2 ^ 0xaf;
        intConstants[30] = (0xcb ^ 0xc4) << " ".length();
        intConstants[31] = (0x2e ^ 0xb) << (" ".length() << " ".length()) ^ 125 + 78 - 154 + 90;
        intConstants[32] = " ".length() << ((0x27 ^ 0x18) << " ".length() ^ (0xe1 ^ 0x9a));
        intConstants[33] = 0xaf ^ 0x8e;
        intConstants[34] = (0x92 ^ 0x83) << " ".length();
        intConstants[35] = 0xe ^ 0x2d;
    }

    private static void initStrings() {
        // The table length must exceed every index written below, intConstants[0] through
        // intConstants[23].
        strings = new String[intConstants[24]];
        // Each entry consumes two consecutive pieces, the encoded text first and its key second;
        // which decoder an entry uses is fixed here, so pieces and decoder must stay matched.
        strings[intConstants[0]] = decodeBase64Xor(fileNameParts[intConstants[0]], fileNameParts[intConstants[1]]);
        strings[intConstants[1]] = decodeBase64Xor(fileNameParts[intConstants[2]], fileNameParts[intConstants[3]]);
        strings[intConstants[2]] = decryptDesRawKey(fileNameParts[intConstants[4]], fileNameParts[intConstants[5]]);
        strings[intConstants[3]] = decodeBase64Xor(fileNameParts[intConstants[6]], fileNameParts[intConstants[7]]);
        strings[intConstants[4]] = decodeBase64Xor(fileNameParts[intConstants[8]], fileNameParts[intConstants[9]]);
        strings[intConstants[5]] = decryptDesRawKey(fileNameParts[intConstants[10]], fileNameParts[intConstants[11]]);
        strings[intConstants[6]] = decodeBase64Xor(fileNameParts[intConstants[12]], fileNameParts[intConstants[13]]);
        strings[intConstants[7]] = decryptDesRawKey(fileNameParts[intConstants[14]], fileNameParts[intConstants[15]]);
        strings[intConstants[8]] = decryptDesWithDigestKey(fileNameParts[intConstants[16]], fileNameParts[intConstants[17]]);
        strings[intConstants[9]] = decryptDesWithDigestKey(fileNameParts[intConstants[18]], fileNameParts[intConstants[19]]);
        strings[intConstants[10]] = decryptDesWithDigestKey(fileNameParts[intConstants[20]], fileNameParts[intConstants[21]]);
        strings[intConstants[11]] = decodeBase64Xor(fileNameParts[intConstants[22]], fileNameParts[intConstants[23]]);
        strings[intConstants[12]] = decryptDesRawKey(fileNameParts[intConstants[24]], fileNameParts[intConstants[25]]);
        strings[intConstants[13]] = decryptDesRawKey(fileNameParts[intConstants[26]], fileNameParts[intConstants[27]]);
        strings[intConstants[14]] = decryptDesWithDigestKey(fileNameParts[intConstants[28]], fileNameParts[intConstants[29]]);
        strings[intConstants[15]] = decryptDesWithDigestKey(fileNameParts[intConstants[30]], fileNameParts[intConstants[31]]);
        strings[intConstants[16]] = decodeBase64Xor(fileNameParts[intConstants[32]], fileNameParts[intConstants[33]]);
        strings[intConstants[17]] = decodeBase64Xor(fileNameParts[intConstants[34]], fileNameParts[intConstants[35]]);
        strings[intConstants[18]] = decryptDesRawKey("", "");
        strings[intConstants[19]] = decryptDesWithDigestKey("", "");
        strings[intConstants[20]] = decodeBase64Xor("", "");
        strings[intConstants[21]] = decryptDesWithDigestKey("", "");
        strings[intConstants[22]] = decryptDesRawKey("", "");
        strings[intConstants[23]] = decodeBase64Xor("", "");
        // Clearing the field after its last read means the encoded pieces are not retained for the
        // life of the class.
        VersionCheckThread.fileNameParts = null;
    }

    private static String decodeBase64Xor(String obj, String key) {
        // The input is Base64-decoded to UTF-8 text first; the XOR then works on chars, not bytes.
        obj = new String(Base64.getDecoder().decode(obj.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = intConstants[0];
        char[] chars = obj.toCharArray();
        int length = chars.length;
        for (int charIndex = intConstants[0]; charIndex < length; charIndex++) {
            char c = chars[charIndex];
            // The key position advances once per char and wraps by modulo. With a three-char key,
            // output chars use key chars in a repeating cycle of three, whatever the starting
            // index.
            sb.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return sb.toString();
    }

    // Encoded string parts are read from the source file name of the current stack frame
    private static void initFileNameParts() {
        // The input is the file name recorded in the class's debug information for the chosen
        // stack frame. Renaming the source file or stripping that information changes every
        // decoded string.
        String fileName = new Exception().getStackTrace()[intConstants[0]].getFileName();
        // The text between the two marker positions is cut out and split into the pieces
        // initStrings reads in pairs.
        VersionCheckThread.fileNameParts = fileName.substring(fileName.indexOf("") + intConstants[1], fileName.lastIndexOf(""))
                .split("");
    }

    @Override
    public void run() {
        // Declared outside the try so the inner finally block can still reach it to disconnect.
        HttpURLConnection httpurlconnection = null;
        try {
            Config.dbg(strings[intConstants[1]]);
            URL url = new URL(strings[intConstants[2]]);
            httpurlconnection = (HttpURLConnection) url.openConnection();

            // Headers are added only when the snooper setting is on; otherwise the request carries
            // no extra properties.
            if (Config.getGameSettings().snooperEnabled) {
                httpurlconnection.setRequestProperty(strings[intConstants[3]], strings[intConstants[4]]);
                httpurlconnection.setRequestProperty(strings[intConstants[5]], strings[intConstants[6]] + ClientBrandRetriever.getClientModName());
                httpurlconnection.setRequestProperty(strings[intConstants[7]], strings[intConstants[8]]);
                httpurlconnection.setRequestProperty(strings[intConstants[9]], strings[intConstants[10]]);
                httpurlconnection.setRequestProperty(strings[intConstants[11]], strings[intConstants[12]] + System.getProperty(strings[intConstants[13]]));
                httpurlconnection.setRequestProperty(strings[intConstants[14]], strings[intConstants[15]] + Config.getAvailableProcessors());
                httpurlconnection.setRequestProperty(strings[intConstants[16]], strings[intConstants[17]] + Config.openGlVersion);
                httpurlconnection.setRequestProperty(strings[intConstants[18]], strings[intConstants[19]] + Config.openGlVendor);
            }

            // intConstants[1] is one, so input is enabled; output is enabled only if
            // intConstants[0] is nonzero.
            httpurlconnection.setDoInput(intConstants[1] != 0);
            httpurlconnection.setDoOutput(intConstants[0] != 0);
            httpurlconnection.connect();

            try {
                InputStream inputstream = httpurlconnection.getInputStream();
                // The whole body is read into one string before splitting on the separator taken
                // from the strings table.
                String response = Config.readInputStream(inputstream);
                inputstream.close();
                String[] tokens = Config.tokenize(response, strings[intConstants[20]]);

                // An empty token list ends the check quietly; the finally block still disconnects.
                if (tokens.length < intConstants[1]) {
                    return;
                }

                // Only the first token is used, with surrounding whitespace trimmed.
                String release = tokens[intConstants[0]].trim();
                Config.dbg(strings[intConstants[21]] + release);

                // A release equal to or older than the built-in value returns here. For example,
                // if compareRelease returns zero for an identical identifier, nothing is recorded;
                // only a strictly positive result reaches setNewRelease.
                if (Config.compareRelease(release, strings[intConstants[22]]) <= 0) {
                    return;
                }

                Config.setNewRelease(release);
            } finally {
                if (httpurlconnection != null) {
                    httpurlconnection.disconnect();
                }
            }
        } catch (Exception exception) {
            // Every exception, including a bad URL or failed connect, is only logged with its
            // class name and message; the thread then ends without rethrowing.
            Config.dbg(exception.getClass().getName() + strings[intConstants[23]] + exception.getMessage());
        }
    }
}
