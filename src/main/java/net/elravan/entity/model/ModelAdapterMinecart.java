/*
 * Adapts the minecart entity model for custom rendering. makeModel builds a ModelMinecart,
 * getModelRenderer maps six part names onto its sideModels array, and makeEntityRender puts a
 * given model into a fresh RenderMinecart through a reflected field. Every string it uses lives in
 * modelPartNames: the adapter name, the part names and a warning. The static block fills that
 * array once at class load by cutting payloads and keys out of the class's source file name and
 * decoding each pair with XOR, Blowfish or DES. The int table indices supplies every array
 * position and constant.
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
import net.minecraft.client.model.ModelMinecart;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.entity.RenderMinecart;
import net.minecraft.entity.item.EntityMinecart;
import net.minecraft.src.Config;
import net.elravan.reflect.Reflector;

public class ModelAdapterMinecart extends ModelAdapter
{
    /**
     * Holds the text cut from the file name as payload and key pairs; it is cleared once
     * modelPartNames is built.
     */
    private static String[] encodedParts;
    /**
     * Each entry equals its own position, e.g. indices[5] = 40 ^ 45 = 5 and indices[27] = 8 + 8 -
     * 1 + 12 = 27, so indices[k] reads as k throughout.
     */
    private static int[] indices;
    /**
     * Fourteen decoded strings: entry 0 is the adapter name, 1 to 6 are matched in
     * getModelRenderer, 7 to 12 are listed by getModelRendererNames, and 13 is the warning for a
     * missing reflected field.
     */
    private static String[] modelPartNames;

    public ModelAdapterMinecart()
    {
        // Class initialization runs the static block before any constructor, so modelPartNames is
        // already filled here.
        super(EntityMinecart.class, modelPartNames[indices[0]], 0.5F);
    }

    protected ModelAdapterMinecart(Class entityClass, String name, float shadowSize)
    {
        super(entityClass, name, shadowSize);
    }

    public ModelBase makeModel()
    {
        return new ModelMinecart();
    }

    public ModelRenderer getModelRenderer(ModelBase model, String modelPart)
    {
        // Any other model type, null included, yields null.
        if (!(model instanceof ModelMinecart))
        {
            return null;
        }
        else
        {
            ModelMinecart modelminecart = (ModelMinecart)model;
            // The n-th name among entries 1 to 6 selects sideModels[n-1], e.g. a match on entry 3
            // returns sideModels[2]; an unknown name falls through to null.
            return modelPart.equals(modelPartNames[indices[1]]) ? modelminecart.sideModels[indices[0]] : (modelPart.equals(modelPartNames[indices[2]]) ? modelminecart.sideModels[indices[1]] : (modelPart.equals(modelPartNames[indices[3]]) ? modelminecart.sideModels[indices[2]] : (modelPart.equals(modelPartNames[indices[4]]) ? modelminecart.sideModels[indices[3]] : (modelPart.equals(modelPartNames[indices[5]]) ? modelminecart.sideModels[indices[4]] : (modelPart.equals(modelPartNames[indices[6]]) ? modelminecart.sideModels[indices[5]] : null)))));
        }
    }

    public String[] getModelRendererNames()
    {
        // Six slots, one per side model, filled in order from entries 7 to 12.
        String[] astring = new String[indices[6]];
        astring[indices[0]] = modelPartNames[indices[7]];
        astring[indices[1]] = modelPartNames[indices[8]];
        astring[indices[2]] = modelPartNames[indices[9]];
        astring[indices[3]] = modelPartNames[indices[10]];
        astring[indices[4]] = modelPartNames[indices[11]];
        astring[indices[5]] = modelPartNames[indices[12]];
        return astring;
    }

    public IEntityRenderer makeEntityRender(ModelBase modelBase, float shadowSize)
    {
        RenderManager rendermanager = Minecraft.getMinecraft().getRenderManager();
        RenderMinecart rendermodelminecart = new RenderMinecart(rendermanager);

        // RenderMinecart keeps its model in a field reached only by reflection, and without that
        // field the supplied model can't be applied, so the method logs entry 13 and returns null.
        if (!Reflector.RenderMinecart_modelMinecart.exists())
        {
            Config.warn(modelPartNames[indices[13]]);
            return null;
        }
        else
        {
            Reflector.setFieldValue(rendermodelminecart, Reflector.RenderMinecart_modelMinecart, modelBase);
            rendermodelminecart.shadowSize = shadowSize;
            return rendermodelminecart;
        }
    }

    static
    {
        // Order matters: every step indexes through indices, and initModelPartNames reads
        // encodedParts, which must be split first.
        initIndices();
        initEncodedParts();
        initModelPartNames();
    }

    private static void initIndices()
    {
        indices = new int[28];
        indices[0] = 0;
        // 142 ^ 161 = 47, so this is 1 & (93 - 47 + 161) = 1 & 207 = 1.
        indices[1] = 1 & 93 - (142 ^ 161) + 161;
        indices[2] = 1 << 1;
        indices[3] = 3;
        indices[4] = 1 << 2;
        indices[5] = 40 ^ 45;
        indices[6] = 3 << 1;
        indices[7] = 7;
        indices[8] = 1 << 3;
        indices[9] = 9;
        indices[10] = 10;
        indices[11] = 11;
        indices[12] = 3 << (1 << 1);
        indices[13] = 13;
        indices[14] = 14;
        indices[15] = 15;
        indices[16] = 1 << (1 << (1 << 1));
        indices[17] = 17;
        indices[18] = 18;
        indices[19] = 8 ^ 27;
        indices[20] = 20;
        indices[21] = 21;
        indices[22] = 22;
        indices[23] = 23;
        indices[24] = 3 << 3;
        indices[25] = 25;
        indices[26] = 26;
        indices[27] = 8 + 8 - 1 + 12;
    }

    private static String decryptBlowfish(String encrypted, String key)
    {
        try
        {
            // The key string is hashed to a 16-byte MD5 digest that serves as the Blowfish key;
            // any failure is printed and gives null.
            SecretKeySpec secretkey = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            // indices[2] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(indices[2], secretkey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
            return null;
        }
    }

    private static String decryptXor(String encrypted, String key)
    {
        // The payload is Base64 text. Its decoded chars are XORed one by one with the key, which
        // repeats: with a three-char key, char 4 uses keyChars[1].
        encrypted = new String(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder stringbuilder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = indices[0];
        char[] chars = encrypted.toCharArray();
        int length = chars.length;

        for (int index = indices[0]; index < length; ++index)
        {
            char c = chars[index];
            stringbuilder.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
        }

        return stringbuilder.toString();
    }

    private static String decryptDes(String encrypted, String key)
    {
        try
        {
            // DES takes an 8-byte key, so only the first indices[8] = 8 bytes of the 16-byte MD5
            // digest are kept.
            SecretKeySpec secretkey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), indices[8]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(indices[2], secretkey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
            return null;
        }
    }

    private static void initEncodedParts()
    {
        // The encoded strings and their keys are carried in the source file name of the stack trace
        StackTraceElement[] stackTrace = (new Exception()).getStackTrace();
        // Frame 0 is this method, so the name is this class's recorded source file; the text
        // between the first ä marker and the last ü marker is split on ö.
        String s = stackTrace[indices[0]].getFileName();
        encodedParts = s.substring(s.indexOf("\u00e4") + indices[1], s.lastIndexOf("\u00fc")).split("\u00f6");
    }

    private static void initModelPartNames()
    {
        modelPartNames = new String[indices[14]];
        // Each call pairs an even slot, the payload, with the next odd slot, its key, so
        // modelPartNames[k] comes from encodedParts[2k] and [2k+1]; the decoder chosen per entry
        // must match how that pair was encoded.
        modelPartNames[indices[0]] = decryptXor(encodedParts[indices[0]], encodedParts[indices[1]]);
        modelPartNames[indices[1]] = decryptXor(encodedParts[indices[2]], encodedParts[indices[3]]);
        modelPartNames[indices[2]] = decryptBlowfish(encodedParts[indices[4]], encodedParts[indices[5]]);
        modelPartNames[indices[3]] = decryptXor(encodedParts[indices[6]], encodedParts[indices[7]]);
        modelPartNames[indices[4]] = decryptXor(encodedParts[indices[8]], encodedParts[indices[9]]);
        modelPartNames[indices[5]] = decryptDes(encodedParts[indices[10]], encodedParts[indices[11]]);
        modelPartNames[indices[6]] = decryptDes(encodedParts[indices[12]], encodedParts[indices[13]]);
        modelPartNames[indices[7]] = decryptXor(encodedParts[indices[14]], encodedParts[indices[15]]);
        modelPartNames[indices[8]] = decryptBlowfish(encodedParts[indices[16]], encodedParts[indices[17]]);
        modelPartNames[indices[9]] = decryptXor(encodedParts[indices[18]], encodedParts[indices[19]]);
        modelPartNames[indices[10]] = decryptXor(encodedParts[indices[20]], encodedParts[indices[21]]);
        modelPartNames[indices[11]] = decryptDes(encodedParts[indices[22]], encodedParts[indices[23]]);
        modelPartNames[indices[12]] = decryptBlowfish(encodedParts[indices[24]], encodedParts[indices[25]]);
        modelPartNames[indices[13]] = decryptBlowfish(encodedParts[indices[26]], encodedParts[indices[27]]);
        // Dropped after decoding so the raw parts are not held for the life of the class.
        encodedParts = null;
    }
}
