/*
 * Assigns render layers to block ids from properties data and answers per-block-state layer
 * lookups. A static initializer first builds a table of small integer constants. It then pulls
 * encoded strings and their keys out of this class's own source file name and turns them into
 * plain strings with Blowfish, DES or a repeating XOR. Those strings supply the resource path,
 * property keys and log text. update() rebuilds a layer array indexed by block id from a resource
 * properties file and, when shaders are on, from the block alias properties; getRenderLayer reads
 * that array.
 */
package net.elravan;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Properties;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.block.state.BlockStateBase;
import net.minecraft.block.state.IBlockState;
import net.minecraft.src.Config;
import net.minecraft.util.EnumWorldBlockLayer;
import net.elravan.config.ConnectedParser;
import net.elravan.config.MatchBlock;
import net.elravan.shaders.BlockAliases;
import net.elravan.util.PropertiesOrdered;
import net.elravan.util.ResUtils;

public class CustomBlockLayers
{
    /**
     * Twelve decoded strings, each with a fixed role: 0 is the resource path read by update(), 4
     * to 7 are per-layer key suffixes and 8 is their shared prefix. A slot holds null if its
     * decryption failed.
     */
    private static String[] decodedStrings;
    /**
     * Filled by initConstants before anything else runs, since every other static method indexes
     * into it.
     */
    private static int[] constants;
    /**
     * Alternating data and key entries taken from the source file name; entry 2k is decoded with
     * key 2k+1 into decodedStrings[k]. Set to null once decoding is done.
     */
    private static String[] encodedStrings;

    /**
     * Layer per block id, with null for ids that have no assigned layer; the array itself is null
     * when update() found no entries.
     */
    private static EnumWorldBlockLayer[] renderLayers;
    /**
     * True only after an update() that assigned at least one block id.
     */
    public static boolean active;

    public static EnumWorldBlockLayer getRenderLayer(IBlockState blockState)
    {
        // Null means no override: nothing loaded, an opaque cube, a state type without a block id,
        // or an id outside 1 to length-1. If the highest configured id was 95, the array has
        // length 96, so ids 96 and 0 both give null.
        if (CustomBlockLayers.renderLayers == null)
        {
            return null;
        }
        else if (blockState.getBlock().isOpaqueCube())
        {
            return null;
        }
        else if (!(blockState instanceof BlockStateBase))
        {
            return null;
        }
        else {
            BlockStateBase blockstatebase = (BlockStateBase)blockState;
            int i = blockstatebase.getBlockId();
            return i > 0 && i < CustomBlockLayers.renderLayers.length ? CustomBlockLayers.renderLayers[i] : null;
        }
    }

    private static String decryptDes(String string, String key)
    {
        try
        {
            // DES takes an 8-byte key, so the 16-byte MD5 digest of the key text is cut to its
            // first constants[8] = 8 bytes; decryptBlowfish uses all 16.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), CustomBlockLayers.constants[8]), "DES");
            // The bare algorithm name uses the provider's default mode and padding, which must
            // match how the data was encrypted.
            final Cipher instance = Cipher.getInstance("DES");
            // constants[2] is 2, the same Cipher.DECRYPT_MODE that decryptBlowfish passes.
            instance.init(CustomBlockLayers.constants[2], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex)
        {
            // Any failure, such as bad Base64, a wrong key or bad padding, is printed and becomes
            // a null result, which decodeStrings stores as is.
            ex.printStackTrace();
            return null;
        }
    }

    private static void readLayer(String path, EnumWorldBlockLayer defaultLayer, Properties props, List<EnumWorldBlockLayer> listLayers)
    {
        // The property key is the shared prefix decodedStrings[8] followed by the layer-specific
        // suffix passed as path.
        String s = CustomBlockLayers.decodedStrings[CustomBlockLayers.constants[8]] + path;
        String s1 = props.getProperty(s);

        if (s1 != null)
        {
            ConnectedParser connectedparser = new ConnectedParser(CustomBlockLayers.decodedStrings[CustomBlockLayers.constants[9]]);
            MatchBlock[] amatchblock = connectedparser.parseMatchBlocks(s1);

            if (amatchblock != null)
            {
                for (int i = CustomBlockLayers.constants[0]; i < amatchblock.length; ++i)
                {
                    MatchBlock matchblock = amatchblock[i];
                    int j = matchblock.getBlockId();

                    // Ids of zero or below are skipped, matching getRenderLayer, which never
                    // returns a layer for id 0.
                    if (j > 0)
                    {
                        // Pads with nulls until index j exists. With size 3 and j = 5 it adds
                        // three nulls, giving size 6.
                        while (listLayers.size() < j + CustomBlockLayers.constants[1])
                        {
                            listLayers.add(null);
                        }

                        // A block that already has a layer from an earlier key or source is warned
                        // about and then overwritten, so the last assignment read wins.
                        if (listLayers.get(j) != null)
                        {
                            Config.warn(CustomBlockLayers.decodedStrings[CustomBlockLayers.constants[10]] + j + CustomBlockLayers.decodedStrings[CustomBlockLayers.constants[11]] + path);
                        }

                        listLayers.set(j, defaultLayer);
                    }
                }
            }
        }
    }

    // The encoded strings and their keys are stored in this class's source file name
    private static void parseEncodedStrings()
    {
        // Frame 0 of a freshly created exception's stack trace is this method, so the file name is
        // this class's own source file name.
        final Exception ex = new Exception();
        final StackTraceElement[] array = ex.getStackTrace();
        final StackTraceElement stackTraceElement = array[CustomBlockLayers.constants[0]];
        final String fileName = stackTraceElement.getFileName();
        // The payload lies between the first "ä" and the last "ü". With no "ä" present, indexOf
        // gives -1 and the substring starts at 0.
        final int index = fileName.indexOf("ä");
        final int lastIndex = fileName.lastIndexOf("ü");
        final String substring = fileName.substring(index + CustomBlockLayers.constants[1], lastIndex);
        // The split must yield at least 24 entries, because decodeStrings reads indices 0 through
        // 23.
        CustomBlockLayers.encodedStrings = substring.split("ö");
    }

    private static void decodeStrings()
    {
        (CustomBlockLayers.decodedStrings = new String[CustomBlockLayers.constants[12]])[CustomBlockLayers.constants[0]] = decryptBlowfish(CustomBlockLayers.encodedStrings[CustomBlockLayers.constants[0]], CustomBlockLayers.encodedStrings[CustomBlockLayers.constants[1]]);
        // Each slot has its own fixed decoder, so the stored data for a slot must be encoded with
        // that same method.
        CustomBlockLayers.decodedStrings[CustomBlockLayers.constants[1]] = decryptBlowfish(CustomBlockLayers.encodedStrings[CustomBlockLayers.constants[2]], CustomBlockLayers.encodedStrings[CustomBlockLayers.constants[3]]);
        CustomBlockLayers.decodedStrings[CustomBlockLayers.constants[2]] = decryptDes(CustomBlockLayers.encodedStrings[CustomBlockLayers.constants[4]], CustomBlockLayers.encodedStrings[CustomBlockLayers.constants[5]]);
        CustomBlockLayers.decodedStrings[CustomBlockLayers.constants[3]] = decryptBlowfish(CustomBlockLayers.encodedStrings[CustomBlockLayers.constants[6]], CustomBlockLayers.encodedStrings[CustomBlockLayers.constants[7]]);
        CustomBlockLayers.decodedStrings[CustomBlockLayers.constants[4]] = decryptDes(CustomBlockLayers.encodedStrings[CustomBlockLayers.constants[8]], CustomBlockLayers.encodedStrings[CustomBlockLayers.constants[9]]);
        CustomBlockLayers.decodedStrings[CustomBlockLayers.constants[5]] = decodeXor(CustomBlockLayers.encodedStrings[CustomBlockLayers.constants[10]], CustomBlockLayers.encodedStrings[CustomBlockLayers.constants[11]]);
        CustomBlockLayers.decodedStrings[CustomBlockLayers.constants[6]] = decryptDes(CustomBlockLayers.encodedStrings[CustomBlockLayers.constants[12]], CustomBlockLayers.encodedStrings[CustomBlockLayers.constants[13]]);
        CustomBlockLayers.decodedStrings[CustomBlockLayers.constants[7]] = decryptBlowfish(CustomBlockLayers.encodedStrings[CustomBlockLayers.constants[14]], CustomBlockLayers.encodedStrings[CustomBlockLayers.constants[15]]);
        CustomBlockLayers.decodedStrings[CustomBlockLayers.constants[8]] = decryptDes(CustomBlockLayers.encodedStrings[CustomBlockLayers.constants[16]], CustomBlockLayers.encodedStrings[CustomBlockLayers.constants[17]]);
        CustomBlockLayers.decodedStrings[CustomBlockLayers.constants[9]] = decodeXor(CustomBlockLayers.encodedStrings[CustomBlockLayers.constants[18]], CustomBlockLayers.encodedStrings[CustomBlockLayers.constants[19]]);
        CustomBlockLayers.decodedStrings[CustomBlockLayers.constants[10]] = decryptBlowfish(CustomBlockLayers.encodedStrings[CustomBlockLayers.constants[20]], CustomBlockLayers.encodedStrings[CustomBlockLayers.constants[21]]);
        CustomBlockLayers.decodedStrings[CustomBlockLayers.constants[11]] = decodeXor(CustomBlockLayers.encodedStrings[CustomBlockLayers.constants[22]], CustomBlockLayers.encodedStrings[CustomBlockLayers.constants[23]]);
        // Only the decoded values remain afterwards; parseEncodedStrings would have to run again
        // before decoding could be repeated.
        CustomBlockLayers.encodedStrings = null;
    }

    public static boolean isActive()
    {
        return CustomBlockLayers.active;
    }

    private static void readLayers(String path, Properties props, List<EnumWorldBlockLayer> list)
    {
        // The path argument is used only for this debug message; the entries come from props.
        Config.dbg(CustomBlockLayers.decodedStrings[CustomBlockLayers.constants[3]] + path);
        // Layers are read in this order, so a block listed under several layer keys keeps the last
        // one: translucent over cutout-mipped over cutout over solid.
        readLayer(CustomBlockLayers.decodedStrings[CustomBlockLayers.constants[4]], EnumWorldBlockLayer.SOLID, props, list);
        readLayer(CustomBlockLayers.decodedStrings[CustomBlockLayers.constants[5]], EnumWorldBlockLayer.CUTOUT, props, list);
        readLayer(CustomBlockLayers.decodedStrings[CustomBlockLayers.constants[6]], EnumWorldBlockLayer.CUTOUT_MIPPED, props, list);
        readLayer(CustomBlockLayers.decodedStrings[CustomBlockLayers.constants[7]], EnumWorldBlockLayer.TRANSLUCENT, props, list);
    }

    private static String decryptBlowfish(final String string, final String key) {
        try {
            // Blowfish accepts the full 16-byte MD5 digest of the key text as its key.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher instance = Cipher.getInstance("Blowfish");
            instance.init(Cipher.DECRYPT_MODE, secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (final Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    public static void update()
    {
        // Clearing the previous result first means a reload with no entries leaves the feature
        // off.
        CustomBlockLayers.renderLayers = null;
        // constants[0] compared with itself, so active becomes false.
        CustomBlockLayers.active = (CustomBlockLayers.constants[0] != CustomBlockLayers.constants[0]);
        List<EnumWorldBlockLayer> list = new ArrayList<EnumWorldBlockLayer>();
        final String decodedString = CustomBlockLayers.decodedStrings[CustomBlockLayers.constants[0]];
        Properties properties = ResUtils.readProperties(decodedString, CustomBlockLayers.decodedStrings[CustomBlockLayers.constants[1]]);

        if (properties != null)
        {
            readLayers(decodedString, properties, list);
        }

        // Shader alias layers go into the same list after the resource file, so they override file
        // entries for the same id, with a warning.
        if (Config.isShaders())
        {
            PropertiesOrdered propertiesordered = BlockAliases.getBlockLayerPropertes();

            if (propertiesordered != null)
            {
                // This string only labels the debug message in readLayers.
                String s1 = CustomBlockLayers.decodedStrings[CustomBlockLayers.constants[2]];
                readLayers(s1, propertiesordered, list);
            }
        }

        // An empty list means no ids were assigned, so renderLayers stays null and active stays
        // false.
        if (!list.isEmpty())
        {
            CustomBlockLayers.renderLayers = list.toArray(new EnumWorldBlockLayer[list.size()]);
            // 1 != 0, so active becomes true.
            CustomBlockLayers.active = (CustomBlockLayers.constants[1] != CustomBlockLayers.constants[0]);
        }
    }

    private static String decodeXor(final String string, final String key) {
        // Base64-decodes first and then XORs the resulting UTF-8 characters, not the raw bytes.
        final String decoded = new String(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        int i = 0;
        final char[] keyChars = key.toCharArray();
        final char[] decodedChars = decoded.toCharArray();
        for (int length = decodedChars.length, j = CustomBlockLayers.constants[0]; j < length; ++j) {
            // Key characters repeat cyclically: with a 3-character key, index 4 uses keyChars[1].
            // i always equals j here. An empty key with non-empty data throws ArithmeticException
            // from the modulo, and unlike the cipher methods nothing catches it.
            sb.append((char)(decodedChars[j] ^ keyChars[i % keyChars.length]));
            ++i;
        }
        return sb.toString();
    }

    // Each entry evaluates to its own index
    private static void initConstants() {
        (CustomBlockLayers.constants = new int[24])[0] = (0x27 ^ 0x62) & ~(0xD8 ^ 0x9D);
        CustomBlockLayers.constants[1] = " ".length();
        CustomBlockLayers.constants[2] = " ".length() << " ".length();
        CustomBlockLayers.constants[3] = "   ".length();
        CustomBlockLayers.constants[4] = " ".length() << (" ".length() << " ".length());
        CustomBlockLayers.constants[5] = 0x85 ^ 0x80;
        CustomBlockLayers.constants[6] = "   ".length() << " ".length();
        // Worked through: + and - bind tighter than <<, which binds tighter than ^. So
        // 16+167-107+109 = 185, (0xF1^0xAE)<<1 = 95<<1 = 190, and 185 ^ 190 = 7.
        CustomBlockLayers.constants[7] = 16 + 167 - 107 + 109 ^ (0xF1 ^ 0xAE) << " ".length();
        CustomBlockLayers.constants[8] = " ".length() << "   ".length();
        CustomBlockLayers.constants[9] = (0x6D ^ 0x44) << " ".length() ^ (0xD5 ^ 0x8E);
        CustomBlockLayers.constants[10] = (0x66 ^ 0x63) << " ".length();
        CustomBlockLayers.constants[11] = (0xB9 ^ 0xBE) << (" ".length() << " ".length()) ^ (0xA9 ^ 0xBE);
        CustomBlockLayers.constants[12] = "   ".length() << (" ".length() << " ".length());
        CustomBlockLayers.constants[13] = (0x86 ^ 0x97) << "   ".length() ^ 15 + 103 - 65 + 80;
        CustomBlockLayers.constants[14] = (0x6C ^ 0x6B) << " ".length();
        CustomBlockLayers.constants[15] = 3 ^ 0xC;
        CustomBlockLayers.constants[16] = " ".length() << (" ".length() << (" ".length() << " ".length()));
        CustomBlockLayers.constants[17] = 0x70 ^ 0x61;
        CustomBlockLayers.constants[18] = (" ".length() << (" ".length() << (" ".length() << " ".length())) ^ (0x42 ^ 0x5B)) << " ".length();
        CustomBlockLayers.constants[19] = 112 + 86 - 92 + 51 ^ (0x86 ^ 0xC1) << " ".length();
        CustomBlockLayers.constants[20] = (3 ^ 6) << (" ".length() << " ".length());
        CustomBlockLayers.constants[21] = (0x50 ^ 0x13) << " ".length() ^ 120 + 88 - 85 + 24;
        CustomBlockLayers.constants[22] = ((0xDB ^ 0x90) << " ".length() ^ 35 + 56 - 22 + 88) << " ".length();
        CustomBlockLayers.constants[23] = 0x7B ^ 0x6C;
    }

    static {
        // The order matters. Every method indexes constants, and parseEncodedStrings must fill
        // encodedStrings before decodeStrings consumes it. An exception thrown here fails class
        // initialization.
        initConstants();
        parseEncodedStrings();
        decodeStrings();
        CustomBlockLayers.renderLayers = null;
        // constants[0] is 0, so the class starts inactive until update() runs.
        CustomBlockLayers.active = (CustomBlockLayers.constants[0] != 0);
    }
}
