/*
 * Adapts the ocelot model for entity rendering: it creates a ModelOcelot, resolves its renderer
 * parts by name through reflection, and builds a RenderOcelot around a given model. All part names
 * and the adapter name come from the static partNames array, which the static initializer fills
 * once before any constructor or method runs. That initializer computes intConstants, then splits
 * encodedParts out of a stack frame's file name, then decrypts each pair with DES, Blowfish or XOR
 * into partNames. Each step reads the previous step's array, so the order is fixed. The
 * name-to-index map is built on first use and cached in a static field.
 */
package net.elravan.entity.model;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelOcelot;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.entity.RenderOcelot;
import net.minecraft.entity.passive.EntityOcelot;
import net.elravan.reflect.Reflector;

public class ModelAdapterOcelot extends ModelAdapter
{
    /**
     * Filled once by initPartNames and read by every public method; entries whose decryption
     * failed hold null.
     */
    private static String[] partNames;
    /**
     * Shared index table used to address partNames, encodedParts, the renderer indices and a few
     * library arguments; it must be filled before anything else in the class runs.
     */
    private static int[] intConstants;
    /**
     * Stays null until getMapPartFields first runs, and after that it holds the cached map.
     */
    private static Map<String, Integer> mapPartFields = null;
    /**
     * Holds alternating data and key strings, and only exists between loadEncodedParts and the end
     * of initPartNames.
     */
    private static String[] encodedParts;

    public ModelAdapterOcelot()
    {
        // Safe to index here because the static initializer has already filled partNames before
        // any instance exists.
        super(EntityOcelot.class, partNames[intConstants[0]], 0.4F);
    }

    @Override
    public ModelBase makeModel()
    {
        return new ModelOcelot();
    }

    @Override
    public ModelRenderer getModelRenderer(ModelBase model, String modelPart)
    {
        // Any other model type has no ocelot parts, so the lookup yields null instead of failing
        // on the cast.
        if (!(model instanceof ModelOcelot))
        {
            return null;
        }
        else
        {
            ModelOcelot modelocelot = (ModelOcelot)model;
            Map<String, Integer> map = getMapPartFields();

            // Unknown part names return null rather than an error, so callers must check the
            // result.
            if (map.containsKey(modelPart))
            {
                int i = map.get(modelPart).intValue();
                // The map value is a position in ocelot's renderer field list, and Reflector reads
                // the field at that position from this model instance.
                return (ModelRenderer)Reflector.getFieldValue(modelocelot, Reflector.ModelOcelot_ModelRenderers, i);
            }
            else
            {
                return null;
            }
        }
    }

    @Override
    public String[] getModelRendererNames()
    {
        // A fresh array is returned on each call, so a caller that changes it cannot corrupt later
        // calls.
        return new String[] {partNames[intConstants[2]], partNames[intConstants[3]], partNames[intConstants[4]], partNames[intConstants[5]], partNames[intConstants[6]], partNames[intConstants[7]], partNames[intConstants[8]], partNames[intConstants[1]]};
    }

    @Override
    public IEntityRenderer makeEntityRender(ModelBase modelBase, float shadowSize)
    {
        // Takes the client-wide render manager so the new renderer shares it with the other entity
        // renderers.
        RenderManager rendermanager = Minecraft.getMinecraft().getRenderManager();
        return new RenderOcelot(rendermanager, modelBase, shadowSize);
    }

    private static Map<String, Integer> getMapPartFields()
    {
        // On later calls the cached map is reused, so the names are mapped only once.
        if (mapPartFields != null)
        {
            return mapPartFields;
        }
        else
        {
            mapPartFields = new HashMap<>();
            // Each key is a part name and each value is the renderer index that getModelRenderer
            // passes to Reflector; a null name would become a null key, which HashMap accepts.
            mapPartFields.put(partNames[intConstants[9]], intConstants[0]);
            mapPartFields.put(partNames[intConstants[10]], intConstants[2]);
            mapPartFields.put(partNames[intConstants[11]], intConstants[3]);
            mapPartFields.put(partNames[intConstants[12]], intConstants[4]);
            mapPartFields.put(partNames[intConstants[13]], intConstants[5]);
            mapPartFields.put(partNames[intConstants[14]], intConstants[6]);
            mapPartFields.put(partNames[intConstants[15]], intConstants[7]);
            mapPartFields.put(partNames[intConstants[16]], intConstants[8]);
            return mapPartFields;
        }
    }

    private static void initIntConstants()
    {
        // Every entry is fixed arithmetic on literals and string lengths, so the table is
        // identical on every run. Changing any expression shifts which string or index the rest of
        // the class uses.
        intConstants = new int[34];
        intConstants[0] = (0x37 ^ 0x30) << " ".length() & ~((0x6d ^ 0x6a) << " ".length());
        intConstants[1] = " ".length() << "   ".length();
        intConstants[2] = " ".length();
        intConstants[3] = " ".length() << " ".length();
        intConstants[4] = "   ".length();
        intConstants[5] = " ".length() << (" ".length() << " ".length());
        intConstants[6] = 0xce ^ 0x89 ^ (0x41 ^ 0x60) << " ".length();
        intConstants[7] = "   ".length() << " ".length();
        intConstants[8] = 0x2E ^ 0x29;
        intConstants[9] = 0x68 ^ 0x23 ^ (0x44 ^ 0x65) << " ".length();
        intConstants[10] = (0x39 ^ 0x3C) << " ".length();
        intConstants[11] = 17 + 10 - -90 + 16 ^ (0x84 ^ 0xc3) << " ".length();
        intConstants[12] = "   ".length() << (" ".length() << " ".length());
        intConstants[13] = 65 + 6 - -16 + 94 ^ (0x38 ^ 0x2f) << "   ".length();
        intConstants[14] = (0x31 ^ 0x42 ^ (0x71 ^ 0x6c) << (" ".length() << " ".length())) << " ".length();
        intConstants[15] = 0x74 ^ 0x3f ^ (0x4c ^ 0x5d) << (" ".length() << " ".length());
        intConstants[16] = " ".length() << (" ".length() << (" ".length() << " ".length()));
        intConstants[17] = 0x3F ^ 0x2E;
        intConstants[18] = (0x84 ^ 0x8D) << " ".length();
        intConstants[19] = 2 ^ 0x51 ^ " ".length() << ("   ".length() << " ".length());
        intConstants[20] = ((0x8f ^ 0x86) << " ".length() ^ (0x72 ^ 0x65)) << (" ".length() << " ".length());
        intConstants[21] = (0x1c ^ 0x4b) << " ".length() ^ 119 + 76 - 48 + 40;
        intConstants[22] = (0x40 ^ 3 ^ (0xa1 ^ 0xa8) << "   ".length()) << " ".length();
        intConstants[23] = 0x8d ^ 0x9c ^ "   ".length() << " ".length();
        intConstants[24] = "   ".length() << "   ".length();
        intConstants[25] = 109 + 33 - 22 + 35 ^ (0x5b ^ 0x1a) << " ".length();
        intConstants[26] = ((0x7b ^ 0x58) << " ".length() ^ (0x38 ^ 0x73)) << " ".length();
        intConstants[27] = 0x66 ^ 0x7d;
        intConstants[28] = (0x8b ^ 0x96 ^ (0x90 ^ 0x9d) << " ".length()) << (" ".length() << " ".length());
        intConstants[29] = 0x20 ^ 0x3d;
        intConstants[30] = ((0xe6 ^ 0xc3) << (" ".length() << " ".length()) ^ 39 + 13 - -102 + 1) << " ".length();
        intConstants[31] = 0x13 ^ 0xc;
        intConstants[32] = " ".length() << (0xd8 ^ 0xbd ^ "   ".length() << (0x3f ^ 0x3a));
        intConstants[33] = (0x35 ^ 0x70) << " ".length() ^ 159 + 132 - 270 + 150;
    }

    private static void initPartNames()
    {
        // The array length also comes from the table, and every slot written below must fall
        // inside it.
        partNames = new String[intConstants[17]];
        // Each slot is decrypted from an adjacent data and key pair in encodedParts, and each pair
        // uses the routine chosen for that slot.
        partNames[intConstants[0]] = decryptDes(encodedParts[intConstants[0]], encodedParts[intConstants[2]]);
        partNames[intConstants[2]] = decryptBlowfish(encodedParts[intConstants[3]], encodedParts[intConstants[4]]);
        partNames[intConstants[3]] = decryptBlowfish(encodedParts[intConstants[5]], encodedParts[intConstants[6]]);
        partNames[intConstants[4]] = decryptBlowfish(encodedParts[intConstants[7]], encodedParts[intConstants[8]]);
        partNames[intConstants[5]] = decryptDes(encodedParts[intConstants[1]], encodedParts[intConstants[9]]);
        partNames[intConstants[6]] = decryptDes(encodedParts[intConstants[10]], encodedParts[intConstants[11]]);
        partNames[intConstants[7]] = decryptXor(encodedParts[intConstants[12]], encodedParts[intConstants[13]]);
        partNames[intConstants[8]] = decryptDes(encodedParts[intConstants[14]], encodedParts[intConstants[15]]);
        partNames[intConstants[1]] = decryptXor(encodedParts[intConstants[16]], encodedParts[intConstants[17]]);
        partNames[intConstants[9]] = decryptBlowfish(encodedParts[intConstants[18]], encodedParts[intConstants[19]]);
        partNames[intConstants[10]] = decryptDes(encodedParts[intConstants[20]], encodedParts[intConstants[21]]);
        partNames[intConstants[11]] = decryptDes(encodedParts[intConstants[22]], encodedParts[intConstants[23]]);
        partNames[intConstants[12]] = decryptBlowfish(encodedParts[intConstants[24]], encodedParts[intConstants[25]]);
        partNames[intConstants[13]] = decryptBlowfish(encodedParts[intConstants[26]], encodedParts[intConstants[27]]);
        partNames[intConstants[14]] = decryptBlowfish(encodedParts[intConstants[28]], encodedParts[intConstants[29]]);
        partNames[intConstants[15]] = decryptDes(encodedParts[intConstants[30]], encodedParts[intConstants[31]]);
        partNames[intConstants[16]] = decryptBlowfish(encodedParts[intConstants[32]], encodedParts[intConstants[33]]);
        // Dropped once all names are decrypted, so this method cannot run a second time and
        // loadEncodedParts must always come first.
        encodedParts = null;
    }

    // The encoded strings and their keys are packed into the class's source file name
    private static void loadEncodedParts()
    {
        // The file name of the selected stack frame carries the payload; the substring starts just
        // past the first ä, stops before the last ü, and splits into pieces at each ö.
        String s = new Exception().getStackTrace()[intConstants[0]].getFileName();
        encodedParts = s.substring(s.indexOf("\u00e4") + intConstants[2], s.lastIndexOf("\u00fc")).split("\u00f6");
    }

    private static String decryptDes(String data, String key)
    {
        try
        {
            // The key is the MD5 digest of the key text, cut to the length given by the table,
            // because DES takes a shorter key than the digest's 16 bytes.
            SecretKeySpec secretkeyspec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[1]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // The first argument to Cipher.init is the operation mode, taken from the table.
            cipher.init(intConstants[3], secretkeyspec);
            // Data is Base64 text; the decoded bytes are deciphered and read back as UTF-8.
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception)
        {
            // Any failure, such as a bad key, bad padding or bad Base64, is printed and turns into
            // a null name.
            exception.printStackTrace();
            return null;
        }
    }

    private static String decryptBlowfish(String data, String key)
    {
        try
        {
            // Blowfish accepts the full 16-byte MD5 digest as its key, so no truncation is needed
            // here.
            SecretKeySpec secretkeyspec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(intConstants[3], secretkeyspec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
            return null;
        }
    }

    private static String decryptXor(String data, String key)
    {
        // Unlike the cipher routines, this one has no catch block, so malformed Base64 throws out
        // of the static initializer.
        data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder stringbuilder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int i = intConstants[0];

        for (char c : data.toCharArray())
        {
            // The key repeats over the data; for example, with a 3-character key, index 4 uses
            // keyChars[4 % 3], which is keyChars[1]. An empty key would divide by zero.
            stringbuilder.append((char)(c ^ keyChars[i % keyChars.length]));
            ++i;
        }

        return stringbuilder.toString();
    }

    static
    {
        // The order is required: the constants index everything, the encoded parts feed
        // decryption, and initPartNames consumes and then clears them.
        initIntConstants();
        loadEncodedParts();
        initPartNames();
    }
}
