/*
 * Provides HTTP POST and GET helpers that open connections through the game client's proxy, plus a
 * lazily resolved player-items URL. All literal text the class uses comes from decodedStrings,
 * which the static initializer builds once. It fills the integer table, splits an encoded table
 * taken from a stack frame's file name, and decrypts each entry with one of three routines. Those
 * steps must run in that order because each reads the array the one before it filled. After
 * startup the methods only read these tables, so callers need nothing beyond class loading.
 */
package net.elravan.http;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.client.Minecraft;
import net.minecraft.src.Config;

public class HttpUtils
{
    /**
     * Split pieces of the encoded table. Only initDecodedStrings reads it, and it sets the field
     * back to null once all entries are decrypted, so data lives here only during class
     * initialization.
     */
    private static String[] encodedParts;
    /**
     * Integer table used throughout the class as array indices, cipher modes, flags, a divisor and
     * loop starts. It is filled first in the static block because every later step indexes into
     * it.
     */
    private static int[] intConstants;
    /**
     * Plain text built from encodedParts; the methods take their request method, header names and
     * values, charset, separator-free messages and property names from here. An entry produced by
     * the DES or Blowfish routine is null if that decryption failed, because those routines catch
     * exceptions and return null.
     */
    private static String[] decodedStrings;
    /**
     * Both constants are copied from decodedStrings during static initialization, so they exist
     * only after decryption and are not compile-time constants.
     */
    public static final String POST_URL;
    public static final String SERVER_URL;
    /**
     * Cached result of getPlayerItemsUrl; null means it has not been resolved yet.
     */
    private static String playerItemsUrl;

    /**
     * Reads the encoded string table that is carried in this class's source file name.
     */
    private static void loadEncodedParts()
    {
        String s = (new Exception()).getStackTrace()[intConstants[1]].getFileName();
        // The table lies between the first occurrence of one marker character and the last
        // occurrence of another, with the start offset by intConstants[0] from the first marker.
        String s1 = s.substring(s.indexOf("\u00e4") + intConstants[0], s.lastIndexOf("\u00fc"));
        // Entries are separated by a third marker; String.split drops trailing empty pieces, so
        // the number of pieces depends on the contents.
        HttpUtils.encodedParts = s1.split("\u00f6");
    }

    private static void initIntConstants()
    {
        // The size must cover the highest index assigned below, 36.
        HttpUtils.intConstants = new int[37];
        // Each entry is computed from string lengths, shifts and XORs rather than written as a
        // literal. Changing any one entry changes the meaning of every place that indexes with it.
        HttpUtils.intConstants[0] = " ".length();
        HttpUtils.intConstants[1] = (0xac ^ 0xb7) << " ".length() & ~((0xb4 ^ 0xaf) << " ".length());
        HttpUtils.intConstants[2] = (3 ^ 0x1a) << (" ".length() << " ".length());
        HttpUtils.intConstants[3] = " ".length() << " ".length();
        HttpUtils.intConstants[4] = "   ".length();
        HttpUtils.intConstants[5] = " ".length() << (" ".length() << " ".length());
        HttpUtils.intConstants[6] = (0x1f ^ 0xa) << "   ".length() ^ 114 + 46 - 82 + 95;
        HttpUtils.intConstants[7] = "   ".length() << " ".length();
        HttpUtils.intConstants[8] = 0xc2 ^ 0xc5;
        HttpUtils.intConstants[9] = " ".length() << "   ".length();
        HttpUtils.intConstants[10] = "   ".length() << "   ".length() ^ (0x6b ^ 0x7a);
        HttpUtils.intConstants[11] = (24 + 132 - 16 + 25 ^ (0x52 ^ 0x57) << (0x60 ^ 0x65)) << " ".length();
        HttpUtils.intConstants[12] = (0x60 ^ 0x7f) << " ".length() ^ (0x55 ^ 0x66);
        HttpUtils.intConstants[13] = (3 ^ 0x14) << (" ".length() << " ".length()) ^ (0xfc ^ 0xab);
        HttpUtils.intConstants[14] = "   ".length() << (" ".length() << " ".length());
        HttpUtils.intConstants[15] = (0x80 ^ 0x87) << " ".length();
        HttpUtils.intConstants[16] = 0x4d ^ 0x42;
        HttpUtils.intConstants[17] = " ".length() << (" ".length() << (" ".length() << " ".length()));
        HttpUtils.intConstants[18] = 0x67 ^ 0x76;
        HttpUtils.intConstants[19] = ((0x40 ^ 0x71) << " ".length() ^ (0x1f ^ 0x74)) << " ".length();
        HttpUtils.intConstants[20] = 155 + 107 - 261 + 186 ^ (0xa ^ 0x1f) << "   ".length();
        HttpUtils.intConstants[21] = (0x84 ^ 0x81) << (" ".length() << " ".length());
        HttpUtils.intConstants[22] = 0x82 ^ 0x97;
        HttpUtils.intConstants[23] = (0xad ^ 0xa6) << " ".length();
        HttpUtils.intConstants[24] = 4 ^ 0x13;
        HttpUtils.intConstants[25] = "   ".length() << "   ".length();
        HttpUtils.intConstants[26] = 0x63 ^ 0x7a;
        HttpUtils.intConstants[27] = (0xb8 ^ 0xb5) << " ".length();
        HttpUtils.intConstants[28] = 0x4f ^ 0x54;
        HttpUtils.intConstants[29] = ((0x21 ^ 0x7c) << " ".length() ^ 16 + 163 - 28 + 38) << (" ".length() << " ".length());
        HttpUtils.intConstants[30] = 0x7e ^ 0x63;
        HttpUtils.intConstants[31] = (44 + 113 - 123 + 137 ^ (0x8f ^ 0xa6) << (" ".length() << " ".length())) << " ".length();
        HttpUtils.intConstants[32] = 195 + 42 - 47 + 31 ^ (0x78 ^ 0x19) << " ".length();
        HttpUtils.intConstants[33] = " ".length() << ((0x68 ^ 0x61) << "   ".length() ^ (0x30 ^ 0x7d));
        HttpUtils.intConstants[34] = 0xe7 ^ 0xc6;
        HttpUtils.intConstants[35] = ((0x20 ^ 0x35) << (" ".length() << " ".length()) ^ (0x38 ^ 0x7d)) << " ".length();
        HttpUtils.intConstants[36] = 0x72 ^ 0x51;
    }

    static
    {
        // Order is required: loadEncodedParts indexes with intConstants, and initDecodedStrings
        // reads encodedParts.
        initIntConstants();
        loadEncodedParts();
        initDecodedStrings();
        // These reads must follow initDecodedStrings; moved above it, they would throw
        // NullPointerException because decodedStrings would still be unset.
        POST_URL = HttpUtils.decodedStrings[intConstants[17]];
        SERVER_URL = HttpUtils.decodedStrings[intConstants[18]];
        // Leaves resolution to the first call of getPlayerItemsUrl.
        HttpUtils.playerItemsUrl = null;
    }

    /**
     * Resolves the URL at most once, under the class lock, and caches it. Later calls return the
     * cached string even if the system property changes.
     */
    public static synchronized String getPlayerItemsUrl()
    {
        if (HttpUtils.playerItemsUrl == null)
        {
            try
            {
                // Reads a system property, whose name comes from decodedStrings, as a boolean,
                // passing intConstants[1] != 0 as the default.
                boolean flag = Config.parseBoolean(System.getProperty(HttpUtils.decodedStrings[intConstants[13]]), intConstants[1] != 0);

                if (flag)
                {
                    // Builds a file URL under the game's data directory; toURI yields an absolute
                    // file form, so the result names a local path.
                    File file1 = Minecraft.getMinecraft().mcDataDir;
                    File file2 = new File(file1, HttpUtils.decodedStrings[intConstants[14]]);
                    HttpUtils.playerItemsUrl = file2.toURI().toURL().toExternalForm();
                }
            }
            catch (Exception exception)
            {
                // Any failure, including one from reaching the game instance, is logged as a
                // warning with the exception class and message, and the method then falls through
                // to the fallback below.
                Config.warn(HttpUtils.decodedStrings[intConstants[12]] + exception.getClass().getName() + HttpUtils.decodedStrings[intConstants[15]] + exception.getMessage());
            }

            // Covers both the flag being false and the exception path.
            if (HttpUtils.playerItemsUrl == null)
            {
                HttpUtils.playerItemsUrl = HttpUtils.decodedStrings[intConstants[16]];
            }
        }

        return HttpUtils.playerItemsUrl;
    }

    private static void initDecodedStrings()
    {
        // The array length comes from intConstants[19]; every index assigned below must stay under
        // it.
        HttpUtils.decodedStrings = new String[intConstants[19]];
        // Each line pairs two encodedParts entries, data then key, and picks DES, XOR or Blowfish.
        // The pairing and routine for each entry must match how the table was produced, or the
        // entry comes out garbled or null.
        HttpUtils.decodedStrings[intConstants[1]] = decryptDes(HttpUtils.encodedParts[intConstants[1]], HttpUtils.encodedParts[intConstants[0]]);
        HttpUtils.decodedStrings[intConstants[0]] = decryptXor(HttpUtils.encodedParts[intConstants[3]], HttpUtils.encodedParts[intConstants[4]]);
        HttpUtils.decodedStrings[intConstants[3]] = decryptDes(HttpUtils.encodedParts[intConstants[5]], HttpUtils.encodedParts[intConstants[6]]);
        HttpUtils.decodedStrings[intConstants[4]] = decryptXor(HttpUtils.encodedParts[intConstants[7]], HttpUtils.encodedParts[intConstants[8]]);
        HttpUtils.decodedStrings[intConstants[5]] = decryptDes(HttpUtils.encodedParts[intConstants[9]], HttpUtils.encodedParts[intConstants[10]]);
        HttpUtils.decodedStrings[intConstants[6]] = decryptXor(HttpUtils.encodedParts[intConstants[11]], HttpUtils.encodedParts[intConstants[13]]);
        HttpUtils.decodedStrings[intConstants[7]] = decryptXor(HttpUtils.encodedParts[intConstants[14]], HttpUtils.encodedParts[intConstants[12]]);
        HttpUtils.decodedStrings[intConstants[8]] = decryptDes(HttpUtils.encodedParts[intConstants[15]], HttpUtils.encodedParts[intConstants[16]]);
        HttpUtils.decodedStrings[intConstants[9]] = decryptDes(HttpUtils.encodedParts[intConstants[17]], HttpUtils.encodedParts[intConstants[18]]);
        HttpUtils.decodedStrings[intConstants[10]] = decryptDes(HttpUtils.encodedParts[intConstants[19]], HttpUtils.encodedParts[intConstants[20]]);
        HttpUtils.decodedStrings[intConstants[11]] = decryptBlowfish(HttpUtils.encodedParts[intConstants[21]], HttpUtils.encodedParts[intConstants[22]]);
        HttpUtils.decodedStrings[intConstants[13]] = decryptBlowfish(HttpUtils.encodedParts[intConstants[23]], HttpUtils.encodedParts[intConstants[24]]);
        HttpUtils.decodedStrings[intConstants[14]] = decryptBlowfish(HttpUtils.encodedParts[intConstants[25]], HttpUtils.encodedParts[intConstants[26]]);
        HttpUtils.decodedStrings[intConstants[12]] = decryptDes(HttpUtils.encodedParts[intConstants[27]], HttpUtils.encodedParts[intConstants[28]]);
        HttpUtils.decodedStrings[intConstants[15]] = decryptDes(HttpUtils.encodedParts[intConstants[29]], HttpUtils.encodedParts[intConstants[30]]);
        HttpUtils.decodedStrings[intConstants[16]] = decryptDes(HttpUtils.encodedParts[intConstants[31]], HttpUtils.encodedParts[intConstants[32]]);
        HttpUtils.decodedStrings[intConstants[17]] = decryptBlowfish(HttpUtils.encodedParts[intConstants[33]], HttpUtils.encodedParts[intConstants[34]]);
        HttpUtils.decodedStrings[intConstants[18]] = decryptDes(HttpUtils.encodedParts[intConstants[35]], HttpUtils.encodedParts[intConstants[36]]);
        // Drops the raw table; nothing reads it afterwards.
        HttpUtils.encodedParts = null;
    }

    private static String decryptBlowfish(String data, String key)
    {
        try
        {
            // The Blowfish key is the full 16-byte MD5 digest of the UTF-8 key text. The data is
            // Base64 text decoded before decryption, and the plaintext is read as UTF-8.
            SecretKeySpec secretkeyspec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            // The operation mode is passed as intConstants[3].
            cipher.init(intConstants[3], secretkeyspec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception)
        {
            // Failure is printed and null returned, so a bad entry shows up only later, where the
            // string is used.
            exception.printStackTrace();
            return null;
        }
    }

    private static String decryptDes(String data, String key)
    {
        try
        {
            // DES keys are 8 bytes, so the 16-byte MD5 digest is cut with Arrays.copyOf to
            // intConstants[9] bytes. A key length DES rejects makes the call throw, and the method
            // returns null.
            SecretKeySpec secretkeyspec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[9]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[3], secretkeyspec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
            return null;
        }
    }

    /**
     * HTTP POST request
     */
    public static String post(String urlStr, Map headers, byte[] content) throws IOException
    {
        HttpURLConnection httpurlconnection = null;
        String s;

        try
        {
            URL url = new URL(urlStr);
            httpurlconnection = (HttpURLConnection)url.openConnection(Minecraft.getMinecraft().getProxy());
            // The request method name comes from decodedStrings.
            httpurlconnection.setRequestMethod(HttpUtils.decodedStrings[intConstants[3]]);

            // Each header value is prefixed with a fixed decoded string before it is set. Keys
            // must be Strings or the cast throws ClassCastException, and a null value is
            // concatenated as the text null.
            if (headers != null)
            {
                for (Object key : headers.keySet())
                {
                    String s1 = (String)key;
                    String s2 = HttpUtils.decodedStrings[intConstants[4]] + headers.get(s1);
                    httpurlconnection.setRequestProperty(s1, s2);
                }
            }

            // Three fixed headers are set after the caller's, so setRequestProperty replaces any
            // caller header of the same name. The second value ends with content.length, so a null
            // content throws NullPointerException here, before the body is written.
            httpurlconnection.setRequestProperty(HttpUtils.decodedStrings[intConstants[5]], HttpUtils.decodedStrings[intConstants[6]]);
            httpurlconnection.setRequestProperty(HttpUtils.decodedStrings[intConstants[7]], HttpUtils.decodedStrings[intConstants[8]] + content.length);
            httpurlconnection.setRequestProperty(HttpUtils.decodedStrings[intConstants[9]], HttpUtils.decodedStrings[intConstants[10]]);
            httpurlconnection.setUseCaches(intConstants[1] != 0);
            httpurlconnection.setDoInput(intConstants[0] != 0);
            httpurlconnection.setDoOutput(intConstants[0] != 0);
            // Writing and closing the body must finish before getInputStream, which sends the
            // request and waits for the response. An error status makes getInputStream throw
            // IOException out of this method.
            OutputStream outputstream = httpurlconnection.getOutputStream();
            outputstream.write(content);
            outputstream.flush();
            outputstream.close();
            InputStream inputstream = httpurlconnection.getInputStream();
            // The charset name comes from decodedStrings.
            InputStreamReader inputstreamreader = new InputStreamReader(inputstream, HttpUtils.decodedStrings[intConstants[11]]);
            BufferedReader bufferedreader = new BufferedReader(inputstreamreader);
            StringBuffer stringbuffer = new StringBuffer();

            String s3;

            // readLine strips line terminators, so each line is followed by the character from
            // intConstants[12]. A non-empty body therefore always ends with that character, and an
            // empty body gives an empty string.
            while ((s3 = bufferedreader.readLine()) != null)
            {
                stringbuffer.append(s3);
                stringbuffer.append((char)intConstants[12]);
            }

            bufferedreader.close();
            s = stringbuffer.toString();
        }
        finally
        {
            // disconnect runs even when an exception escapes, releasing the connection.
            if (httpurlconnection != null)
            {
                httpurlconnection.disconnect();
            }
        }

        return s;
    }

    /**
     * HTTP GET request, returns the content as byte[]
     */
    public static byte[] get(String urlStr) throws IOException
    {
        HttpURLConnection httpurlconnection = null;
        byte[] abyte;

        try
        {
            // Fetches the whole response body into memory and throws IOException for a rejected
            // status or a body shorter than its declared length.
            URL url = new URL(urlStr);
            httpurlconnection = (HttpURLConnection)url.openConnection(Minecraft.getMinecraft().getProxy());
            httpurlconnection.setDoInput(intConstants[0] != 0);
            httpurlconnection.setDoOutput(intConstants[1] != 0);
            httpurlconnection.connect();

            // A status is rejected unless dividing it by intConstants[2] gives intConstants[3].
            // The error stream is drained first, then an IOException carrying the status code is
            // thrown.
            if (httpurlconnection.getResponseCode() / intConstants[2] != intConstants[3])
            {
                if (httpurlconnection.getErrorStream() != null)
                {
                    Config.readAll(httpurlconnection.getErrorStream());
                }

                throw new IOException(HttpUtils.decodedStrings[intConstants[1]] + httpurlconnection.getResponseCode());
            }

            InputStream inputstream = httpurlconnection.getInputStream();
            // getContentLength returns -1 when the length is unknown; the loop below handles both
            // cases.
            int k = httpurlconnection.getContentLength();
            ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
            byte[] abyte1 = new byte[1024];
            int i = intConstants[1];

            // With a known length k, each pass reads at most k - i bytes, so reading stops at
            // exactly k. For example, k = 2500 reads 1024, 1024, then 476. With an unknown length
            // it reads up to 1024 bytes per pass until end of stream. A declared length of 0 skips
            // the loop and returns an empty array.
            while (k < 0 || i < k)
            {
                int l = k < 0 ? abyte1.length : Math.min(abyte1.length, k - i);
                int j = inputstream.read(abyte1, 0, l);

                // End of stream is normal only when the length is unknown. If the server declared
                // a length but closed early, an IOException naming the URL is thrown.
                if (j < 0)
                {
                    if (k < 0)
                    {
                        break;
                    }

                    throw new IOException(HttpUtils.decodedStrings[intConstants[0]] + urlStr);
                }

                bytearrayoutputstream.write(abyte1, 0, j);
                i += j;
            }

            abyte = bytearrayoutputstream.toByteArray();
        }
        finally
        {
            if (httpurlconnection != null)
            {
                httpurlconnection.disconnect();
            }
        }

        return abyte;
    }

    private static String decryptXor(String s, String key)
    {
        // The data is Base64-decoded and read as UTF-8 before the XOR, so the XOR works on chars,
        // not bytes.
        s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder stringbuilder = new StringBuilder();
        char[] achar = key.toCharArray();
        int i = intConstants[1];
        char[] achar1 = s.toCharArray();
        int j = achar1.length;

        for (int k = intConstants[1]; k < j; ++k)
        {
            char c0 = achar1[k];
            // Each char is XORed with the key char at i modulo the key length, and i advances once
            // per input char. The key therefore repeats, so a 3-char key cycles every 3 input
            // chars.
            stringbuilder.append((char)(c0 ^ achar[i % achar.length]));
            ++i;
        }

        return stringbuilder.toString();
    }
}
