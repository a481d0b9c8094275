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

/**
 * Adapter for minecart models. Every name string it uses is decoded once, in the static
 * initializer, before any instance can be built.
 */
public class ModelAdapterMinecart extends ModelAdapter
{
    private static String[] encodedParts;
    private static int[] indices;
    private static String[] modelPartNames;

    public ModelAdapterMinecart()
    {
        // Entry 0 of the decoded names is this adapter's name. The value 0.5F is the default
        // shadow size.
        super(EntityMinecart.class, modelPartNames[indices[0]], 0.5F);
    }

    /**
     * Lets subclasses reuse the minecart part mapping for other entity classes, names and shadow
     * sizes.
     */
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
        if (!(model instanceof ModelMinecart))
        {
            return null;
        }
        else
        {
            ModelMinecart modelminecart = (ModelMinecart)model;
            // Decoded names 1 to 6 select sideModels 0 to 5, in that order. Any other part name,
            // or a model that is not a ModelMinecart, gives null.
            return modelPart.equals(modelPartNames[indices[1]]) ? modelminecart.sideModels[indices[0]] : (modelPart.equals(modelPartNames[indices[2]]) ? modelminecart.sideModels[indices[1]] : (modelPart.equals(modelPartNames[indices[3]]) ? modelminecart.sideModels[indices[2]] : (modelPart.equals(modelPartNames[indices[4]]) ? modelminecart.sideModels[indices[3]] : (modelPart.equals(modelPartNames[indices[5]]) ? modelminecart.sideModels[indices[4]] : (modelPart.equals(modelPartNames[indices[6]]) ? modelminecart.sideModels[indices[5]] : null)))));
        }
    }

    public String[] getModelRendererNames()
    {
        // indices[6] is 6, so the result holds one slot per side model. The slots are filled from
        // decoded names 7 to 12.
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

        // If the renderer's model field cannot be reached, a warning is logged and no renderer is
        // returned, rather than one drawing the default model.
        if (!Reflector.RenderMinecart_modelMinecart.exists())
        {
            Config.warn(modelPartNames[indices[13]]);
            return null;
        }
        else
        {
            // The given model replaces the renderer's own model through reflection.
            Reflector.setFieldValue(rendermodelminecart, Reflector.RenderMinecart_modelMinecart, modelBase);
            rendermodelminecart.shadowSize = shadowSize;
            return rendermodelminecart;
        }
    }

    static
    {
        // Order matters: every other step reads indices, and the names are decoded from
        // encodedParts, which must be filled first.
        initIndices();
        initEncodedParts();
        initModelPartNames();
    }

    private static void initIndices()
    {
        // Each entry ends up equal to its own position. For example, entry 1 is 1 & (93 - 47 +
        // 161) = 1 & 207 = 1, and entry 27 is 8 + 8 - 1 + 12 = 27.
        indices = new int[28];
        int[] aint = indices;
        int i = 0;
        int j = 0;
        aint[i] = j;
        int[] aint1 = indices;
        int k = 1;
        int l = 1 & 93 - (142 ^ 161) + 161;
        aint1[k] = l;
        int[] aint2 = indices;
        int i1 = 2;
        int j1 = 1 << 1;
        aint2[i1] = j1;
        int[] aint3 = indices;
        int k1 = 3;
        int l1 = 3;
        aint3[k1] = l1;
        int[] aint4 = indices;
        int i2 = 4;
        int j2 = 1 << 2;
        aint4[i2] = j2;
        int[] aint5 = indices;
        int k2 = 5;
        int l2 = 40 ^ 45;
        aint5[k2] = l2;
        int[] aint6 = indices;
        int i3 = 6;
        int j3 = 3 << 1;
        aint6[i3] = j3;
        int[] aint7 = indices;
        int k3 = 7;
        int l3 = 7;
        aint7[k3] = l3;
        int[] aint8 = indices;
        int i4 = 8;
        int j4 = 1 << 3;
        aint8[i4] = j4;
        int[] aint9 = indices;
        int k4 = 9;
        int l4 = 9;
        aint9[k4] = l4;
        int[] aint10 = indices;
        int i5 = 10;
        int j5 = 10;
        aint10[i5] = j5;
        int[] aint11 = indices;
        int k5 = 11;
        int l5 = 11;
        aint11[k5] = l5;
        int[] aint12 = indices;
        int i6 = 12;
        int j6 = 3 << (1 << 1);
        aint12[i6] = j6;
        int[] aint13 = indices;
        int k6 = 13;
        int l6 = 13;
        aint13[k6] = l6;
        int[] aint14 = indices;
        int i7 = 14;
        int j7 = 14;
        aint14[i7] = j7;
        int[] aint15 = indices;
        int k7 = 15;
        int l7 = 15;
        aint15[k7] = l7;
        int[] aint16 = indices;
        int i8 = 16;
        int j8 = 1 << (1 << (1 << 1));
        aint16[i8] = j8;
        int[] aint17 = indices;
        int k8 = 17;
        int l8 = 17;
        aint17[k8] = l8;
        int[] aint18 = indices;
        int i9 = 18;
        int j9 = 18;
        aint18[i9] = j9;
        int[] aint19 = indices;
        int k9 = 19;
        int l9 = 8 ^ 27;
        aint19[k9] = l9;
        int[] aint20 = indices;
        int i10 = 20;
        int j10 = 20;
        aint20[i10] = j10;
        int[] aint21 = indices;
        int k10 = 21;
        int l10 = 21;
        aint21[k10] = l10;
        int[] aint22 = indices;
        int i11 = 22;
        int j11 = 22;
        aint22[i11] = j11;
        int[] aint23 = indices;
        int k11 = 23;
        int l11 = 23;
        aint23[k11] = l11;
        int[] aint24 = indices;
        int i12 = 24;
        int j12 = 3 << 3;
        aint24[i12] = j12;
        int[] aint25 = indices;
        int k12 = 25;
        int l12 = 25;
        aint25[k12] = l12;
        int[] aint26 = indices;
        int i13 = 26;
        int j13 = 26;
        aint26[i13] = j13;
        int[] aint27 = indices;
        int k13 = 27;
        int l13 = 8 + 8 - 1 + 12;
        aint27[k13] = l13;
    }

    private static String decryptBlowfish(String encrypted, String key)
    {
        try
        {
            // The 16-byte MD5 digest of the key is used directly as the Blowfish key.
            SecretKeySpec secretkey = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            // Mode 2 is Cipher.DECRYPT_MODE.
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
        encrypted = new String(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder stringbuilder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = indices[0];
        char[] chars = encrypted.toCharArray();
        int length = chars.length;

        for (int index = indices[0]; index < length; ++index)
        {
            char c = chars[index];
            // The key repeats cyclically over the text. An empty key throws ArithmeticException
            // from the modulo, and an empty input gives an empty result.
            stringbuilder.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
        }

        return stringbuilder.toString();
    }

    private static String decryptDes(String encrypted, String key)
    {
        try
        {
            // DES needs an 8-byte key, so the 16-byte MD5 digest is cut to its first 8 bytes
            // (indices[8] is 8).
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
        // Frame 0 is this method itself, so the file name is the one recorded for this class. If
        // no file name is recorded, this throws and class initialization fails.
        String s = stackTrace[indices[0]].getFileName();
        // The text between the first ä (skipped by the +1) and the last ü is split on ö into
        // alternating encoded-value and key entries.
        encodedParts = s.substring(s.indexOf("\u00e4") + indices[1], s.lastIndexOf("\u00fc")).split("\u00f6");
    }

    private static void initModelPartNames()
    {
        // 14 names, decoded from the 28 parts taken pairwise as value and key.
        modelPartNames = new String[indices[14]];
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
        // The parts are dropped once decoded, so this method cannot run a second time.
        encodedParts = null;
    }
}
