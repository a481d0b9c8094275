/*
 * Adapts the vanilla bat model to a named-part model system. It creates a ModelBat, resolves part
 * names to ModelRenderer objects by position, lists the part names it exposes, and builds a
 * RenderBat that carries a supplied model and shadow size. The adapter name and part names are
 * rebuilt once, in the static initializer, from segments packed into the class's source file name.
 * Each segment goes through Base64 and then a repeating XOR, DES or Blowfish with a key derived by
 * MD5. Every method indexes through intConstants, so that array must be filled before anything
 * else runs.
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
import net.minecraft.client.model.ModelBat;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.client.renderer.entity.RenderBat;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.entity.passive.EntityBat;
import net.elravan.reflect.Reflector;

public class ModelAdapterBat extends ModelAdapter
{
    /**
     * Each of the 26 slots evaluates to its own index, so intConstants[k] is simply k throughout
     * this class.
     */
    private static int[] intConstants;
    /**
     * Ciphertext and key segments alternate, so pair k sits at positions 2k and 2k+1. The field is
     * set to null once partNames is built and is not read again.
     */
    private static String[] encodedStrings;
    /**
     * Holds thirteen decoded names. Entry 0 is the adapter name given to the superclass, entries 1
     * to 6 are the names getModelRenderer matches, and entries 7 to 12 are what
     * getModelRendererNames returns. A failed DES or Blowfish decryption leaves null in its slot.
     */
    private static String[] partNames;

    /**
     * The order is required because both loaders index through intConstants and initPartNames
     * reads encodedStrings. An exception escaping here, such as malformed Base64 in decodeXor,
     * surfaces as ExceptionInInitializerError when the class is first used.
     */
    static
    {
        initIntConstants();
        loadEncodedStrings();
        initPartNames();
    }

    public ModelAdapterBat()
    {
        // partNames[0] has already been decoded by the static initializer before any instance can
        // exist, and 0.25F is the shadow size.
        super(EntityBat.class, partNames[intConstants[0]], 0.25F);
    }

    public ModelBase makeModel()
    {
        return new ModelBat();
    }

    public ModelRenderer getModelRenderer(ModelBase model, String modelPart)
    {
        // Any other model type yields null rather than failing the cast below.
        if (!(model instanceof ModelBat))
        {
            return null;
        }
        else
        {
            ModelBat modelbat = (ModelBat)model;
            // Names 1 to 6 select renderer positions 0 to 5, which are passed along with
            // Reflector.ModelBat_ModelRenderers. For example, a part equal to partNames[3] gets
            // position 2. An unmatched name gives null, and a null modelPart throws
            // NullPointerException because equals is called on it.
            return modelPart.equals(partNames[intConstants[1]]) ? (ModelRenderer)Reflector.getFieldValue(modelbat, Reflector.ModelBat_ModelRenderers, intConstants[0]) : (modelPart.equals(partNames[intConstants[2]]) ? (ModelRenderer)Reflector.getFieldValue(modelbat, Reflector.ModelBat_ModelRenderers, intConstants[1]) : (modelPart.equals(partNames[intConstants[3]]) ? (ModelRenderer)Reflector.getFieldValue(modelbat, Reflector.ModelBat_ModelRenderers, intConstants[2]) : (modelPart.equals(partNames[intConstants[4]]) ? (ModelRenderer)Reflector.getFieldValue(modelbat, Reflector.ModelBat_ModelRenderers, intConstants[3]) : (modelPart.equals(partNames[intConstants[5]]) ? (ModelRenderer)Reflector.getFieldValue(modelbat, Reflector.ModelBat_ModelRenderers, intConstants[4]) : (modelPart.equals(partNames[intConstants[6]]) ? (ModelRenderer)Reflector.getFieldValue(modelbat, Reflector.ModelBat_ModelRenderers, intConstants[5]) : null)))));
        }
    }

    public String[] getModelRendererNames()
    {
        // Builds a fresh six-element array on every call, filled from partNames 7 to 12 in order,
        // so a caller can change it without touching the static table.
        String[] astring = new String[intConstants[6]];
        astring[intConstants[0]] = partNames[intConstants[7]];
        astring[intConstants[1]] = partNames[intConstants[8]];
        astring[intConstants[2]] = partNames[intConstants[9]];
        astring[intConstants[3]] = partNames[intConstants[10]];
        astring[intConstants[4]] = partNames[intConstants[11]];
        astring[intConstants[5]] = partNames[intConstants[12]];
        return astring;
    }

    public IEntityRenderer makeEntityRender(ModelBase modelBase, float shadowSize)
    {
        // The renderer is built against the client's shared RenderManager, and then its default
        // model and shadow size are overwritten with the arguments.
        RenderManager rendermanager = Minecraft.getMinecraft().getRenderManager();
        RenderBat renderbat = new RenderBat(rendermanager);
        renderbat.mainModel = modelBase;
        renderbat.shadowSize = shadowSize;
        return renderbat;
    }

    /**
     * Base64-decodes obj and reads the bytes as UTF-8 text. It then XORs each char with the key
     * char at the same position modulo the key length, so with a 3-char key the char at index 4
     * uses key[1]. Nothing is caught here, and an empty key with non-empty text throws
     * ArithmeticException from the modulo.
     */
    private static String decodeXor(String obj, String key)
    {
        obj = new String(Base64.getDecoder().decode(obj.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder stringbuilder = new StringBuilder();
        char[] achar = key.toCharArray();
        int i = intConstants[0];

        for (char c0 : obj.toCharArray())
        {
            stringbuilder.append((char)(c0 ^ achar[i % achar.length]));
            ++i;
        }

        return stringbuilder.toString();
    }

    private static String decryptDes(String obj, String key)
    {
        try
        {
            // The DES key is the first 8 bytes (intConstants[8]) of the MD5 digest of the key
            // string, and the value 2 passed to init is Cipher.DECRYPT_MODE.
            SecretKeySpec secretkeyspec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[8]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[2], secretkeyspec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(obj.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception)
        {
            // Failures are printed and turned into null, so initialization carries on with that
            // name missing.
            exception.printStackTrace();
            return null;
        }
    }

    private static String decryptBlowfish(String obj, String key)
    {
        try
        {
            // Unlike the DES path, Blowfish takes the whole 16-byte MD5 digest as its key.
            SecretKeySpec secretkeyspec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(intConstants[2], secretkeyspec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(obj.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
            return null;
        }
    }

    /**
     * Name k is rebuilt from segment pair 2k and 2k+1 using a fixed decoder for each slot, so a
     * slot's segment must have been encoded for that decoder.
     */
    private static void initPartNames()
    {
        partNames = new String[intConstants[13]];
        partNames[intConstants[0]] = decodeXor(encodedStrings[intConstants[0]], encodedStrings[intConstants[1]]);
        partNames[intConstants[1]] = decodeXor(encodedStrings[intConstants[2]], encodedStrings[intConstants[3]]);
        partNames[intConstants[2]] = decryptBlowfish(encodedStrings[intConstants[4]], encodedStrings[intConstants[5]]);
        partNames[intConstants[3]] = decodeXor(encodedStrings[intConstants[6]], encodedStrings[intConstants[7]]);
        partNames[intConstants[4]] = decryptDes(encodedStrings[intConstants[8]], encodedStrings[intConstants[9]]);
        partNames[intConstants[5]] = decryptBlowfish(encodedStrings[intConstants[10]], encodedStrings[intConstants[11]]);
        partNames[intConstants[6]] = decryptBlowfish(encodedStrings[intConstants[12]], encodedStrings[intConstants[13]]);
        partNames[intConstants[7]] = decodeXor(encodedStrings[intConstants[14]], encodedStrings[intConstants[15]]);
        partNames[intConstants[8]] = decryptDes(encodedStrings[intConstants[16]], encodedStrings[intConstants[17]]);
        partNames[intConstants[9]] = decryptBlowfish(encodedStrings[intConstants[18]], encodedStrings[intConstants[19]]);
        partNames[intConstants[10]] = decryptDes(encodedStrings[intConstants[20]], encodedStrings[intConstants[21]]);
        partNames[intConstants[11]] = decryptDes(encodedStrings[intConstants[22]], encodedStrings[intConstants[23]]);
        partNames[intConstants[12]] = decryptBlowfish(encodedStrings[intConstants[24]], encodedStrings[intConstants[25]]);
        // Releases the raw segments, so calling this method a second time would throw
        // NullPointerException.
        encodedStrings = null;
    }

    private static void loadEncodedStrings()
    {
        // The encoded strings are packed into the source file name between marker characters
        String s = (new Exception()).getStackTrace()[intConstants[0]].getFileName();
        // For a name shaped like prefixäAöBöCü, the text between the first ä and the last ü is
        // AöBöC, which splits into the segments A, B and C. Twenty-six segments are needed here.
        encodedStrings = s.substring(s.indexOf('ä') + intConstants[1], s.lastIndexOf('ü')).split("ö");
    }

    /**
     * Slot 2 doubles as Cipher.DECRYPT_MODE and slot 8 as the DES key length. As a worked example,
     * slot 0 is 7 & ~7 = 0, slot 5 is 0xBB ^ 0xBE = 5, and slot 12 is 3 << 1 << 1 = 12.
     */
    private static void initIntConstants()
    {
        intConstants = new int[26];
        intConstants[0] = ((0xB9 ^ 0xBE) & ~(0x64 ^ 0x63));
        intConstants[1] = " ".length();
        intConstants[2] = (" ".length() << " ".length());
        intConstants[3] = "   ".length();
        intConstants[4] = 4;
        intConstants[5] = (0xBB ^ 0xBE);
        intConstants[6] = ("   ".length() << " ".length());
        intConstants[7] = 7;
        intConstants[8] = " ".length() << "   ".length();
        intConstants[9] = 9;
        intConstants[10] = 10;
        intConstants[11] = 11;
        intConstants[12] = ("   ".length() << " ".length() << " ".length());
        intConstants[13] = 13;
        intConstants[14] = 14;
        intConstants[15] = 15;
        intConstants[16] = 16;
        intConstants[17] = 17;
        intConstants[18] = 18;
        intConstants[19] = 19;
        intConstants[20] = 20;
        intConstants[21] = 21;
        intConstants[22] = 22;
        intConstants[23] = 23;
        intConstants[24] = 24;
        intConstants[25] = 25;
    }
}
