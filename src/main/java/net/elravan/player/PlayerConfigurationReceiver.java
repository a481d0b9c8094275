/*
 * Turns a downloaded JSON document into a PlayerConfiguration for one player name and stores it in
 * PlayerConfigurations. The static initializer first fills an index table, then pulls a set of
 * encoded pieces out of this class's source file name and turns them into the four text values
 * used for the charset name and the log message. fileDownloadFinished depends on those values, so
 * the initializer must finish before any download callback arrives.
 */
package net.elravan.player;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.src.Config;
import net.elravan.http.IFileDownloadListener;

public class PlayerConfigurationReceiver implements IFileDownloadListener
{
    private String player = null;
    /**
     * Holds 0 to 8 at matching indices and is used for every array index, the digest length and
     * the cipher mode.
     */
    private static int[] intConstants = new int[9];
    private static String[] strings = null;
    private static String[] stringSource = null;

    public PlayerConfigurationReceiver(String player)
    {
        this.player = player;
    }

    @Override
    public void fileDownloadFinished(String url, byte[] bytes, Throwable exception)
    {
        // A null body does nothing, and the exception argument is not read here.
        if (bytes != null)
        {
            try
            {
                String s = new String(bytes, strings[intConstants[0]]);
                JsonParser jsonparser = new JsonParser();
                JsonElement jsonelement = jsonparser.parse(s);
                PlayerConfigurationParser playerconfigurationparser = new PlayerConfigurationParser(this.player);
                PlayerConfiguration playerconfiguration = playerconfigurationparser.parsePlayerConfiguration(jsonelement);

                // A null result leaves any configuration already stored for the player in place.
                if (playerconfiguration != null)
                {
                    // intConstants[1] is 1, so this always passes true.
                    playerconfiguration.setInitialized(intConstants[1] != 0);
                    PlayerConfigurations.setPlayerConfiguration(this.player, playerconfiguration);
                }
            }
            catch (Exception e)
            {
                // Any failure, including bad JSON, is logged with the URL, the exception class and
                // its message instead of being thrown.
                Config.dbg(strings[intConstants[1]] + url + strings[intConstants[2]] + e.getClass().getName() + strings[intConstants[3]] + e.getMessage());
            }
        }
    }

    private static void initIntConstants()
    {
        intConstants[0] = 0;
        intConstants[1] = '\001';
        intConstants[2] = 2;
        intConstants[3] = 3;
        intConstants[4] = 4;
        intConstants[5] = 5;
        intConstants[6] = 6;
        intConstants[7] = 7;
        intConstants[8] = 8;
    }

    /**
     * Needs at least eight pieces in stringSource, paired as text and key, and fills four slots.
     */
    private static void initStrings()
    {
        strings = new String[intConstants[4]];
        strings[intConstants[0]] = decryptBlowfish(stringSource[intConstants[0]], stringSource[intConstants[1]]);
        strings[intConstants[1]] = decryptXor(stringSource[intConstants[2]], stringSource[intConstants[3]]);
        strings[intConstants[2]] = decryptXor(stringSource[intConstants[4]], stringSource[intConstants[5]]);
        strings[intConstants[3]] = decryptDes(stringSource[intConstants[6]], stringSource[intConstants[7]]);
        // Dropping the pieces after use means initStrings cannot run a second time.
        stringSource = null;
    }

    private static String decryptBlowfish(String obj, String key)
    {
        try
        {
            // Uses the whole digest output as the Blowfish key.
            SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(intConstants[2], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(obj.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            // On failure, the slot gets null, and later use of that slot fails inside the try
            // block of fileDownloadFinished.
            e.printStackTrace();
            return null;
        }
    }

    static
    {
        // The order matters: the next two calls index through intConstants, and initStrings reads
        // what loadStringSource sets.
        initIntConstants();
        loadStringSource();
        initStrings();
    }

    private static void loadStringSource()
    {
        // The encoded string table is carried in the source file name of this class
        String cs = new Exception().getStackTrace()[intConstants[0]].getFileName();
        stringSource = cs.substring(cs.indexOf("") + intConstants[1], cs.lastIndexOf("")).split("");
    }

    private static String decryptDes(String obj, String key)
    {
        try
        {
            // The digest is cut to 8 bytes to fit a DES key.
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[8]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[2], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(obj.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptXor(String obj, String key)
    {
        obj = new String(Base64.getDecoder().decode(obj.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder stringbuilder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int i = intConstants[0];

        for (char c : obj.toCharArray())
        {
            // The key repeats: with a 3-character key, the character at index 4 is XORed with
            // keyChars[1]. An empty key throws on the modulo, and this method has no catch.
            stringbuilder.append((char)(c ^ keyChars[i % keyChars.length]));
            ++i;
        }

        return stringbuilder.toString();
    }
}
