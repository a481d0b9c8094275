/*
 * Supplies the custom entity model system with a chicken model, its renderer and the names of its
 * eight parts. The entity name and every part name are decrypted once in the static initializer,
 * from a string table read out of the class's own source file name. Each table entry is decrypted
 * with XOR, DES or Blowfish, keyed by the entry that follows it. After that the instance methods
 * only read modelPartNames, through indices held in intConstants.
 */
package net.elravan.entity.model;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelChicken;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.client.renderer.entity.RenderChicken;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.entity.passive.EntityChicken;

public class ModelAdapterChicken extends ModelAdapter
{
    /**
     * Ciphertext and key strings split out of the source file name, taken in pairs; set to null
     * once modelPartNames has been filled.
     */
    private static String[] encodedStrings;
    /**
     * Index table that every array access and loop bound in this class goes through, so it must be
     * filled before anything else runs.
     */
    private static int[] intConstants;
    /**
     * Decrypted names: the entity name at intConstants[0], the part names looked up by
     * getModelRenderer and the list returned by getModelRendererNames.
     */
    private static String[] modelPartNames;

    /**
     * The order is required: both later steps index through intConstants, and initModelPartNames
     * reads the encodedStrings that initStringsFromFileName produces.
     */
    static
    {
        initIntConstants();
        initStringsFromFileName();
        initModelPartNames();
    }

    public ModelAdapterChicken()
    {
        // The entity name comes from the decrypted table, so it is already set when the first
        // instance is built, with 0.3F as the shadow size.
        super(EntityChicken.class, modelPartNames[intConstants[0]], 0.3F);
    }

    @Override
    public ModelBase makeModel()
    {
        return new ModelChicken();
    }

    @Override
    public IEntityRenderer makeEntityRender(ModelBase modelBase, float shadowSize)
    {
        // The renderer is attached to the client's global RenderManager, so this only works once a
        // Minecraft client instance exists.
        RenderManager renderManager = Minecraft.getMinecraft().getRenderManager();
        return new RenderChicken(renderManager, modelBase, shadowSize);
    }

    @Override
    public ModelRenderer getModelRenderer(ModelBase model, String modelPart)
    {
        // Any other model type yields null, the same result as an unknown part name.
        if (!(model instanceof ModelChicken))
        {
            return null;
        }
        else
        {
            ModelChicken modelChicken = (ModelChicken)model;
            // Compares the requested name with the decrypted names at intConstants[1] to
            // intConstants[8] in turn and returns the matching ModelChicken field. If a decryption
            // failed and left a null entry, equals(null) is false, so that part can never be
            // matched.
            return modelPart.equals(modelPartNames[intConstants[1]]) ? modelChicken.head : (modelPart.equals(modelPartNames[intConstants[2]]) ? modelChicken.body : (modelPart.equals(modelPartNames[intConstants[3]]) ? modelChicken.rightLeg : (modelPart.equals(modelPartNames[intConstants[4]]) ? modelChicken.leftLeg : (modelPart.equals(modelPartNames[intConstants[5]]) ? modelChicken.rightWing : (modelPart.equals(modelPartNames[intConstants[6]]) ? modelChicken.leftWing : (modelPart.equals(modelPartNames[intConstants[7]]) ? modelChicken.bill : (modelPart.equals(modelPartNames[intConstants[8]]) ? modelChicken.chin : null)))))));
        }
    }

    @Override
    public String[] getModelRendererNames()
    {
        // Builds a new array on each call from the eight names at intConstants[9] to
        // intConstants[16], so callers may change it without touching modelPartNames.
        return new String[] {modelPartNames[intConstants[9]], modelPartNames[intConstants[10]], modelPartNames[intConstants[11]], modelPartNames[intConstants[12]], modelPartNames[intConstants[13]], modelPartNames[intConstants[14]], modelPartNames[intConstants[15]], modelPartNames[intConstants[16]]};
    }

    private static String decryptBlowfish(String encrypted, String key)
    {
        try
        {
            // The key is the 16-byte MD5 digest of the key string's UTF-8 bytes, used whole as a
            // Blowfish key.
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            // The cipher mode is read from the index table, not from a Cipher constant.
            cipher.init(intConstants[2], keySpec);
            // The input is Base64 text; the plaintext bytes are read back as UTF-8.
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            // Any failure, such as bad Base64, bad padding or a wrong key, is only printed, and
            // the caller stores null as that name.
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptXor(String encrypted, String key)
    {
        // Unlike the cipher helpers, there is no catch here, so invalid Base64 throws out of the
        // static initializer and class loading fails.
        encrypted = new String(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        // keyIndex starts at the same value as i and steps with it, so the key repeats over the
        // text. For example, with a 3-character key the fifth character (index 4) is XORed with
        // key character 4 % 3 = 1.
        int keyIndex = intConstants[0];
        char[] chars = encrypted.toCharArray();
        int length = chars.length;

        for (int i = intConstants[0]; i < length; ++i)
        {
            char c = chars[i];
            // An empty key makes the modulus zero and throws ArithmeticException.
            result.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
        }

        return result.toString();
    }

    private static String decryptDes(String encrypted, String key)
    {
        try
        {
            // DES takes only the first intConstants[8] bytes of the MD5 digest as its key. The
            // default "DES" transformation is ECB with PKCS5 padding.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[8]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    private static void initModelPartNames()
    {
        // The array length is intConstants[17], one slot for each of the 17 assignments below.
        modelPartNames = new String[intConstants[17]];
        // Each name uses ciphertext entry 2k and key entry 2k+1 of encodedStrings, so the
        // file-name table must hold 34 entries in this exact order.
        modelPartNames[intConstants[0]] = decryptDes(encodedStrings[intConstants[0]], encodedStrings[intConstants[1]]);
        modelPartNames[intConstants[1]] = decryptXor(encodedStrings[intConstants[2]], encodedStrings[intConstants[3]]);
        modelPartNames[intConstants[2]] = decryptXor(encodedStrings[intConstants[4]], encodedStrings[intConstants[5]]);
        modelPartNames[intConstants[3]] = decryptXor(encodedStrings[intConstants[6]], encodedStrings[intConstants[7]]);
        modelPartNames[intConstants[4]] = decryptBlowfish(encodedStrings[intConstants[8]], encodedStrings[intConstants[9]]);
        modelPartNames[intConstants[5]] = decryptXor(encodedStrings[intConstants[10]], encodedStrings[intConstants[11]]);
        modelPartNames[intConstants[6]] = decryptDes(encodedStrings[intConstants[12]], encodedStrings[intConstants[13]]);
        modelPartNames[intConstants[7]] = decryptDes(encodedStrings[intConstants[14]], encodedStrings[intConstants[15]]);
        modelPartNames[intConstants[8]] = decryptBlowfish(encodedStrings[intConstants[16]], encodedStrings[intConstants[17]]);
        modelPartNames[intConstants[9]] = decryptDes(encodedStrings[intConstants[18]], encodedStrings[intConstants[19]]);
        modelPartNames[intConstants[10]] = decryptDes(encodedStrings[intConstants[20]], encodedStrings[intConstants[21]]);
        modelPartNames[intConstants[11]] = decryptBlowfish(encodedStrings[intConstants[22]], encodedStrings[intConstants[23]]);
        modelPartNames[intConstants[12]] = decryptXor(encodedStrings[intConstants[24]], encodedStrings[intConstants[25]]);
        modelPartNames[intConstants[13]] = decryptDes(encodedStrings[intConstants[26]], encodedStrings[intConstants[27]]);
        modelPartNames[intConstants[14]] = decryptXor(encodedStrings[intConstants[28]], encodedStrings[intConstants[29]]);
        modelPartNames[intConstants[15]] = decryptXor(encodedStrings[intConstants[30]], encodedStrings[intConstants[31]]);
        modelPartNames[intConstants[16]] = decryptXor(encodedStrings[intConstants[32]], encodedStrings[intConstants[33]]);
        // The raw table is dropped once every name has been decrypted.
        encodedStrings = null;
    }

    // The encoded string table is carried in the source file name recorded in the stack trace
    private static void initStringsFromFileName()
    {
        // Frame intConstants[0] of a freshly built exception lies inside this method, so its file
        // name is the one compiled into this class.
        String fileName = (new Exception()).getStackTrace()[intConstants[0]].getFileName();
        // The table is the text after the first "ä" (the +1 skips that character) and before the
        // last "ü", split on "ö". If "ü" is missing, lastIndexOf gives -1 and substring throws
        // during class initialization.
        encodedStrings = fileName.substring(fileName.indexOf("ä") + intConstants[1], fileName.lastIndexOf("ü")).split("ö");
    }

    private static void initIntConstants()
    {
        // Each entry is worked out from string lengths, shifts and XORs of literals, not written
        // as a plain number.
        intConstants = new int[34];
        intConstants[0] = (0xad ^ 0xb0) << " ".length() & ~((2 ^ 0x1f) << " ".length());
        intConstants[1] = " ".length();
        intConstants[2] = " ".length() << " ".length();
        intConstants[3] = "   ".length();
        intConstants[4] = " ".length() << (" ".length() << " ".length());
        intConstants[5] = (0x84 ^ 0x97) << " ".length() ^ (0x81 ^ 0xa2);
        intConstants[6] = "   ".length() << " ".length();
        intConstants[7] = "   ".length() << (0x61 ^ 0x64) ^ (0x5b ^ 0x3c);
        intConstants[8] = " ".length() << "   ".length();
        intConstants[9] = 13 + 84 - 32 + 72 ^ " ".length() << (0xac ^ 0xab);
        intConstants[10] = (0x59 ^ 0x5c) << " ".length();
        intConstants[11] = 0x94 ^ 0x9f;
        intConstants[12] = "   ".length() << (" ".length() << " ".length());
        intConstants[13] = 134 + 28 - 150 + 159 ^ (0x6b ^ 0x38) << " ".length();
        intConstants[14] = ((0x3d ^ 0x38) << (0x92 ^ 0x97) ^ 95 + 73 - 94 + 93) << " ".length();
        intConstants[15] = 0x5c ^ 0x53;
        intConstants[16] = " ".length() << (" ".length() << (" ".length() << " ".length()));
        intConstants[17] = (0x64 ^ 0x21) << " ".length() ^ 134 + 141 - 178 + 58;
        intConstants[18] = (0x7f ^ 0x76) << " ".length();
        intConstants[19] = (0x68 ^ 0x4f) << (" ".length() << " ".length()) ^ 35 + 33 - 29 + 104;
        intConstants[20] = (0x65 ^ 0x60) << (" ".length() << " ".length());
        intConstants[21] = 0xff ^ 0xa8 ^ (0xb1 ^ 0x90) << " ".length();
        intConstants[22] = (0x74 ^ 0x7f) << " ".length();
        intConstants[23] = 0x57 ^ 0x40;
        intConstants[24] = "   ".length() << "   ".length();
        intConstants[25] = (0x22 ^ 0x25) << "   ".length() ^ (0x55 ^ 0x74);
        intConstants[26] = (0xe ^ 3) << " ".length();
        intConstants[27] = 0x7d ^ 0xe ^ (0x47 ^ 0x4a) << "   ".length();
        intConstants[28] = (90 + 104 - 90 + 77 ^ (0x60 ^ 0x39) << " ".length()) << (" ".length() << " ".length());
        intConstants[29] = (0x83 ^ 0x98) << "   ".length() ^ 96 + 189 - 137 + 49;
        intConstants[30] = (94 + 125 - 105 + 15 ^ (0xd4 ^ 0x93) << " ".length()) << " ".length();
        intConstants[31] = 29 + 43 - 23 + 78 ^ "   ".length() << (0xe ^ 0xb);
        intConstants[32] = " ".length() << (0x63 ^ 0x66);
        intConstants[33] = 34 + 136 - 24 + 11 ^ (0xba ^ 0x95) << (" ".length() << " ".length());
    }
}
