/*
 * Connects the guardian entity to the custom model system by creating a ModelGuardian, wrapping a
 * model in a RenderGuardian, and mapping part names to the model's body, eye, spine and tail
 * renderers, which are read through Reflector. Every name it compares or returns comes from
 * decodedStrings, which the static initializer fills once. That initializer needs a fixed order:
 * intConstants first, because every later step indexes into it, then the encoded parts taken from
 * the source file name, then decoding them into 22 strings. After that, intConstants and
 * decodedStrings are only read.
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
import net.minecraft.client.model.ModelGuardian;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.client.renderer.entity.RenderGuardian;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.entity.monster.EntityGuardian;
import net.minecraft.src.Config;
import net.elravan.reflect.Reflector;

public class ModelAdapterGuardian extends ModelAdapter
{
    /**
     * Alternating ciphertext and key pieces: string k is decoded from the pieces at 2k and 2k+1,
     * for 44 pieces in all. The array is cleared once decoding ends.
     */
    private static String[] encodedParts = null;
    /**
     * Holds 22 strings. Index 0 goes to the base constructor, 1 to 4 are the names and prefixes
     * tested in getModelRenderer, and 5 to 21 form the list returned by getModelRendererNames.
     */
    private static String[] decodedStrings = null;
    private static int[] intConstants = null;

    static
    {
        // The order matters: loadEncodedParts and initDecodedStrings both index intConstants, and
        // decoding needs encodedParts to be filled already.
        initIntConstants();
        loadEncodedParts();
        initDecodedStrings();
    }

    public ModelAdapterGuardian()
    {
        // Passes the entity class, decodedStrings[0] and a shadow size of 0.5 to the base adapter.
        super(EntityGuardian.class, decodedStrings[intConstants[0]], 0.5F);
    }

    @Override
    public ModelBase makeModel()
    {
        return new ModelGuardian();
    }

    @Override
    public IEntityRenderer makeEntityRender(ModelBase modelBase, float shadowSize)
    {
        RenderManager rendermanager = Minecraft.getMinecraft().getRenderManager();
        RenderGuardian renderguardian = new RenderGuardian(rendermanager);
        // Swaps in the given model so the renderer draws it instead of the one it built itself.
        renderguardian.mainModel = modelBase;
        renderguardian.shadowSize = shadowSize;
        return renderguardian;
    }

    @Override
    public ModelRenderer getModelRenderer(ModelBase model, String modelPart)
    {
        // Any model other than a ModelGuardian has none of these parts, so the result is null.
        if (!(model instanceof ModelGuardian))
        {
            return null;
        }
        else
        {
            ModelGuardian modelguardian = (ModelGuardian)model;

            // Exact names are tested before the prefixes, and the spine prefix before the tail
            // prefix. A name matching both prefixes therefore resolves as a spine.
            if (modelPart.equals(decodedStrings[intConstants[1]]))
            {
                return (ModelRenderer)Reflector.getFieldValue(modelguardian, Reflector.ModelGuardian_body);
            }
            else if (modelPart.equals(decodedStrings[intConstants[2]]))
            {
                return (ModelRenderer)Reflector.getFieldValue(modelguardian, Reflector.ModelGuardian_eye);
            }
            else
            {
                // Spine and tail parts are addressed as the prefix followed by a number counted
                // from 1.
                String spinePrefix = decodedStrings[intConstants[3]];

                if (modelPart.startsWith(spinePrefix))
                {
                    ModelRenderer[] spines = (ModelRenderer[])Reflector.getFieldValue(modelguardian, Reflector.ModelGuardian_spines);

                    if (spines == null)
                    {
                        return null;
                    }
                    else
                    {
                        String s2 = modelPart.substring(spinePrefix.length());
                        // intConstants[4] (-1) is the second argument to parseInt, and subtracting
                        // one turns the 1-based suffix into an array index. For example, suffix
                        // "3" gives index 2, while a parse result of -1 gives -2, which the bounds
                        // check turns into null.
                        int l = Config.parseInt(s2, intConstants[4]) - 1;
                        return l >= 0 && l < spines.length ? spines[l] : null;
                    }
                }
                else
                {
                    String tailPrefix = decodedStrings[intConstants[5]];

                    if (modelPart.startsWith(tailPrefix))
                    {
                        ModelRenderer[] tails = (ModelRenderer[])Reflector.getFieldValue(modelguardian, Reflector.ModelGuardian_tail);

                        if (tails == null)
                        {
                            return null;
                        }
                        else
                        {
                            String s3 = modelPart.substring(tailPrefix.length());
                            // The same 1-based parsing and bounds check as for spines, applied to
                            // the tail array.
                            int i1 = Config.parseInt(s3, intConstants[4]) - 1;
                            return i1 >= 0 && i1 < tails.length ? tails[i1] : null;
                        }
                    }
                    else
                    {
                        return null;
                    }
                }
            }
        }
    }

    // The encoded string parts and their keys are stored in the source file name
    private static void loadEncodedParts()
    {
        // Element 0 of a freshly made exception's trace is this method's own frame, so getFileName
        // yields this class's source file name.
        String s = (new Exception()).getStackTrace()[intConstants[0]].getFileName();
        // Keeps the text after the first ä and before the last ü. The +1 (intConstants[1]) skips
        // the ä marker itself, and the result is then split on ö into the pieces.
        s = s.substring(s.indexOf("\u00e4") + intConstants[1], s.lastIndexOf("\u00fc"));
        encodedParts = s.split("\u00f6");
    }

    private static void initIntConstants()
    {
        // Table values: slots 0 to 3 hold 0 to 3, slot 4 holds -1, slot 5 holds 4, slot 6 holds
        // 17, slots 7 to 18 hold 5 to 16, and slots 19 to 44 hold 18 to 43. Every index written
        // elsewhere in the class goes through this table.
        intConstants = new int[45];
        intConstants[0] = 0;
        intConstants[1] = 1;
        intConstants[2] = 2;
        intConstants[3] = 3;
        intConstants[4] = -1;
        intConstants[5] = 4;
        intConstants[6] = 17;
        intConstants[7] = 5;
        intConstants[8] = 6;
        intConstants[9] = 7;
        intConstants[10] = 8;
        intConstants[11] = 9;
        intConstants[12] = 10;
        intConstants[13] = 11;
        intConstants[14] = 12;
        intConstants[15] = 13;
        intConstants[16] = 14;
        intConstants[17] = 15;
        intConstants[18] = 16;
        intConstants[19] = 18;
        intConstants[20] = 19;
        intConstants[21] = 20;
        intConstants[22] = 21;
        intConstants[23] = 22;
        intConstants[24] = 23;
        intConstants[25] = 24;
        intConstants[26] = 25;
        intConstants[27] = 26;
        intConstants[28] = 27;
        intConstants[29] = 28;
        intConstants[30] = 29;
        intConstants[31] = 30;
        intConstants[32] = 31;
        intConstants[33] = 32;
        intConstants[34] = 33;
        intConstants[35] = 34;
        intConstants[36] = 35;
        intConstants[37] = 36;
        intConstants[38] = 37;
        intConstants[39] = 38;
        intConstants[40] = 39;
        intConstants[41] = 40;
        intConstants[42] = 41;
        intConstants[43] = 42;
        intConstants[44] = 43;
    }

    @Override
    public String[] getModelRendererNames()
    {
        // Creates 17 slots (intConstants[6]) and fills every index from 0 to 16 with
        // decodedStrings 5 to 21 in order. Slot 12 reads decodedStrings[17] through
        // intConstants[6], because that entry holds 17, not 6.
        String[] names = new String[intConstants[6]];
        names[intConstants[0]] = decodedStrings[intConstants[7]];
        names[intConstants[1]] = decodedStrings[intConstants[8]];
        names[intConstants[2]] = decodedStrings[intConstants[9]];
        names[intConstants[3]] = decodedStrings[intConstants[10]];
        names[intConstants[5]] = decodedStrings[intConstants[11]];
        names[intConstants[7]] = decodedStrings[intConstants[12]];
        names[intConstants[8]] = decodedStrings[intConstants[13]];
        names[intConstants[9]] = decodedStrings[intConstants[14]];
        names[intConstants[10]] = decodedStrings[intConstants[15]];
        names[intConstants[11]] = decodedStrings[intConstants[16]];
        names[intConstants[12]] = decodedStrings[intConstants[17]];
        names[intConstants[13]] = decodedStrings[intConstants[18]];
        names[intConstants[14]] = decodedStrings[intConstants[6]];
        names[intConstants[15]] = decodedStrings[intConstants[19]];
        names[intConstants[16]] = decodedStrings[intConstants[20]];
        names[intConstants[17]] = decodedStrings[intConstants[21]];
        names[intConstants[18]] = decodedStrings[intConstants[22]];
        return names;
    }

    private static String decryptXor(String enc, String key)
    {
        // The Base64 text is decoded first, and its bytes are read as UTF-8 before the XOR step.
        enc = new String(Base64.getDecoder().decode(enc.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] chars = key.toCharArray();
        int index = intConstants[0];
        char[] encChars = enc.toCharArray();
        int length = encChars.length;

        for (int pos = intConstants[0]; pos < length; ++pos)
        {
            char c = encChars[pos];
            // index starts at 0 and rises with pos, so the key repeats over the text. With a
            // 3-character key, position 4 uses key character 4 % 3 = 1.
            c = (char)(c ^ chars[index % chars.length]);
            sb.append(c);
            ++index;
        }

        return sb.toString();
    }

    private static String decryptDes(String enc, String skey)
    {
        try
        {
            // The DES key is the first 8 bytes (intConstants[10]) of the MD5 digest of the key
            // string. Mode intConstants[2] is 2, the value of Cipher.DECRYPT_MODE.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(skey.getBytes(StandardCharsets.UTF_8)), intConstants[10]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(enc.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            // Any failure (digest, cipher setup, Base64 or padding) is printed, and the method
            // returns null, which is then stored as that decoded string.
            e.printStackTrace();
            return null;
        }
    }

    private static void initDecodedStrings()
    {
        // Each slot k is decrypted from pieces 2k and 2k+1, using one of three schemes that differ
        // from slot to slot. Slot 17 is written through intConstants[6], between slots 16 and 18.
        decodedStrings = new String[intConstants[23]];
        decodedStrings[intConstants[0]] = decryptBlowfish(encodedParts[intConstants[0]], encodedParts[intConstants[1]]);
        decodedStrings[intConstants[1]] = decryptBlowfish(encodedParts[intConstants[2]], encodedParts[intConstants[3]]);
        decodedStrings[intConstants[2]] = decryptXor(encodedParts[intConstants[5]], encodedParts[intConstants[7]]);
        decodedStrings[intConstants[3]] = decryptBlowfish(encodedParts[intConstants[8]], encodedParts[intConstants[9]]);
        decodedStrings[intConstants[5]] = decryptDes(encodedParts[intConstants[10]], encodedParts[intConstants[11]]);
        decodedStrings[intConstants[7]] = decryptDes(encodedParts[intConstants[12]], encodedParts[intConstants[13]]);
        decodedStrings[intConstants[8]] = decryptXor(encodedParts[intConstants[14]], encodedParts[intConstants[15]]);
        decodedStrings[intConstants[9]] = decryptBlowfish(encodedParts[intConstants[16]], encodedParts[intConstants[17]]);
        decodedStrings[intConstants[10]] = decryptDes(encodedParts[intConstants[18]], encodedParts[intConstants[6]]);
        decodedStrings[intConstants[11]] = decryptBlowfish(encodedParts[intConstants[19]], encodedParts[intConstants[20]]);
        decodedStrings[intConstants[12]] = decryptDes(encodedParts[intConstants[21]], encodedParts[intConstants[22]]);
        decodedStrings[intConstants[13]] = decryptXor(encodedParts[intConstants[23]], encodedParts[intConstants[24]]);
        decodedStrings[intConstants[14]] = decryptXor(encodedParts[intConstants[25]], encodedParts[intConstants[26]]);
        decodedStrings[intConstants[15]] = decryptDes(encodedParts[intConstants[27]], encodedParts[intConstants[28]]);
        decodedStrings[intConstants[16]] = decryptDes(encodedParts[intConstants[29]], encodedParts[intConstants[30]]);
        decodedStrings[intConstants[17]] = decryptXor(encodedParts[intConstants[31]], encodedParts[intConstants[32]]);
        decodedStrings[intConstants[18]] = decryptBlowfish(encodedParts[intConstants[33]], encodedParts[intConstants[34]]);
        decodedStrings[intConstants[6]] = decryptXor(encodedParts[intConstants[35]], encodedParts[intConstants[36]]);
        decodedStrings[intConstants[19]] = decryptDes(encodedParts[intConstants[37]], encodedParts[intConstants[38]]);
        decodedStrings[intConstants[20]] = decryptBlowfish(encodedParts[intConstants[39]], encodedParts[intConstants[40]]);
        decodedStrings[intConstants[21]] = decryptXor(encodedParts[intConstants[41]], encodedParts[intConstants[42]]);
        decodedStrings[intConstants[22]] = decryptDes(encodedParts[intConstants[43]], encodedParts[intConstants[44]]);
        // The pieces are needed only for this one pass, so the reference is dropped afterwards.
        encodedParts = null;
    }

    private static String decryptBlowfish(String enc, String skey)
    {
        try
        {
            // Unlike DES, Blowfish takes the whole 16-byte MD5 digest as its key. The Base64 input
            // is then decrypted in mode 2.
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(skey.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(intConstants[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(enc.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            // Errors are handled as in decryptDes: they are printed, and null is returned instead
            // of the string.
            e.printStackTrace();
            return null;
        }
    }
}
