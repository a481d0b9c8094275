/*
 * Provides the shared part lookup for biped-shaped models, with subclasses passing in their entity
 * class, name and shadow size. It maps seven part names to the head, headwear, body, arm and leg
 * renderers of a ModelBiped and lists the names it exposes. The names are rebuilt once, in the
 * static initializer, from segments packed into the source file name, each through Base64 and then
 * a repeating XOR, DES or Blowfish with a key derived by MD5. The static block sits at the end of
 * the class but still runs before any method is used, and it must fill intConstants before loading
 * or decoding.
 */
package net.elravan.entity.model;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelBiped;
import net.minecraft.client.model.ModelRenderer;

public abstract class ModelAdapterBiped extends ModelAdapter
{
    /**
     * Holds fourteen decoded names. Entries 0 to 6 are matched by getModelRenderer and entries 7
     * to 13 are returned by getModelRendererNames, so the two lists come from separate packed
     * pairs. A failed DES or Blowfish decryption leaves null in its slot.
     */
    private static String[] partNames;
    /**
     * Holds twenty-eight segments forming 14 ciphertext and key pairs, and it is set to null after
     * decoding.
     */
    private static String[] encodedStrings;
    /**
     * All 28 slots evaluate to their own index.
     */
    private static int[] intConstants;

    /**
     * No decoding happens here, because the adapter name comes from the subclass.
     */
    public ModelAdapterBiped(Class entityClass, String name, float shadowSize)
    {
        super(entityClass, name, shadowSize);
    }

    public ModelRenderer getModelRenderer(ModelBase model, String modelPart)
    {
        // Any model that is not a ModelBiped gives null instead of a cast failure.
        if (!(model instanceof ModelBiped))
        {
            return null;
        }
        else
        {
            ModelBiped modelbiped = (ModelBiped)model;
            // The checks run in the order head, headwear, body, left arm, right arm, left leg,
            // right leg. The result is whatever object the model's public field currently holds.
            // An unmatched name gives null, and a null modelPart throws NullPointerException.
            return modelPart.equals(partNames[intConstants[0]]) ? modelbiped.bipedHead : (modelPart.equals(partNames[intConstants[1]]) ? modelbiped.bipedHeadwear : (modelPart.equals(partNames[intConstants[2]]) ? modelbiped.bipedBody : (modelPart.equals(partNames[intConstants[3]]) ? modelbiped.bipedLeftArm : (modelPart.equals(partNames[intConstants[4]]) ? modelbiped.bipedRightArm : (modelPart.equals(partNames[intConstants[5]]) ? modelbiped.bipedLeftLeg : (modelPart.equals(partNames[intConstants[6]]) ? modelbiped.bipedRightLeg : null))))));
        }
    }

    public String[] getModelRendererNames()
    {
        // Builds a new seven-element array on every call, filled in order from partNames 7 to 13.
        String[] astring = new String[intConstants[7]];
        astring[intConstants[0]] = partNames[intConstants[7]];
        astring[intConstants[1]] = partNames[intConstants[8]];
        astring[intConstants[2]] = partNames[intConstants[9]];
        astring[intConstants[3]] = partNames[intConstants[10]];
        astring[intConstants[4]] = partNames[intConstants[11]];
        astring[intConstants[5]] = partNames[intConstants[12]];
        astring[intConstants[6]] = partNames[intConstants[13]];
        return astring;
    }

    /**
     * Each decoded char is XORed with key[i % key.length], with i starting at 0, so with a 4-char
     * key the char at index 6 uses key[2]. Bad Base64 is not caught and propagates to the static
     * initializer.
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

    private static void initPartNames()
    {
        // intConstants[14] sizes the table at 14, and pair 2k, 2k+1 becomes name k through the
        // decoder fixed for that slot.
        partNames = new String[intConstants[14]];
        partNames[intConstants[0]] = decryptBlowfish(encodedStrings[intConstants[0]], encodedStrings[intConstants[1]]);
        partNames[intConstants[1]] = decryptBlowfish(encodedStrings[intConstants[2]], encodedStrings[intConstants[3]]);
        partNames[intConstants[2]] = decodeXor(encodedStrings[intConstants[4]], encodedStrings[intConstants[5]]);
        partNames[intConstants[3]] = decryptBlowfish(encodedStrings[intConstants[6]], encodedStrings[intConstants[7]]);
        partNames[intConstants[4]] = decryptBlowfish(encodedStrings[intConstants[8]], encodedStrings[intConstants[9]]);
        partNames[intConstants[5]] = decryptDes(encodedStrings[intConstants[10]], encodedStrings[intConstants[11]]);
        partNames[intConstants[6]] = decryptBlowfish(encodedStrings[intConstants[12]], encodedStrings[intConstants[13]]);
        partNames[intConstants[7]] = decryptDes(encodedStrings[intConstants[14]], encodedStrings[intConstants[15]]);
        partNames[intConstants[8]] = decryptDes(encodedStrings[intConstants[16]], encodedStrings[intConstants[17]]);
        partNames[intConstants[9]] = decodeXor(encodedStrings[intConstants[18]], encodedStrings[intConstants[19]]);
        partNames[intConstants[10]] = decodeXor(encodedStrings[intConstants[20]], encodedStrings[intConstants[21]]);
        partNames[intConstants[11]] = decryptDes(encodedStrings[intConstants[22]], encodedStrings[intConstants[23]]);
        partNames[intConstants[12]] = decodeXor(encodedStrings[intConstants[24]], encodedStrings[intConstants[25]]);
        partNames[intConstants[13]] = decryptDes(encodedStrings[intConstants[26]], encodedStrings[intConstants[27]]);
        // Drops the raw segments once every name has been decoded.
        encodedStrings = null;
    }

    private static String decryptBlowfish(String obj, String key)
    {
        try
        {
            // Uses the full 16-byte MD5 digest as the Blowfish key, and the value 2 passed to init
            // is Cipher.DECRYPT_MODE.
            SecretKeySpec secretkeyspec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(intConstants[2], secretkeyspec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(obj.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception)
        {
            // A failure is printed and returns null, leaving that name slot empty instead of
            // stopping class initialization.
            exception.printStackTrace();
            return null;
        }
    }

    private static String decryptDes(String obj, String key)
    {
        try
        {
            // The DES key is the MD5 digest truncated to its first 8 bytes (intConstants[8]).
            SecretKeySpec secretkeyspec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[8]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[2], secretkeyspec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(obj.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception)
        {
            // As with Blowfish, a failure prints the error and returns null.
            exception.printStackTrace();
            return null;
        }
    }

    /**
     * Because << binds tighter than ^, slot 7 is (0xC1 ^ 0xA8) ^ ((0xB1 ^ 0x86) << 1) = 105 ^ 110
     * = 7. By the same rule slot 9 is 63 ^ 54 = 9, and slot 20 is 5 << 1 << 1 = 20.
     */
    private static void initIntConstants()
    {
        intConstants = new int[28];
        intConstants[0] = ((0x6B ^ 0x64) & ~(0x90 ^ 0x9F));
        intConstants[1] = " ".length();
        intConstants[2] = (" ".length() << " ".length());
        intConstants[3] = "   ".length();
        intConstants[4] = 4;
        intConstants[5] = (0xB9 ^ 0xBC);
        intConstants[6] = ("   ".length() << " ".length());
        intConstants[7] = ((0xC1 ^ 0xA8) ^ (0xB1 ^ 0x86) << " ".length());
        intConstants[8] = " ".length() << "   ".length();
        intConstants[9] = ((0xB8 ^ 0x87) ^ (0x42 ^ 0x59) << " ".length());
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
        intConstants[20] = ((0xC3 ^ 0xC6) << " ".length() << " ".length());
        intConstants[21] = 21;
        intConstants[22] = 22;
        intConstants[23] = 23;
        intConstants[24] = "   ".length() << "   ".length();
        intConstants[25] = 25;
        intConstants[26] = 26;
        intConstants[27] = 27;
    }

    private static void loadEncodedStrings()
    {
        // The encoded strings are packed into the source file name between marker characters
        String s = (new Exception()).getStackTrace()[intConstants[0]].getFileName();
        // Takes the text after the first ä and before the last ü and splits it on ö into the 28
        // segments. If no ä is present, indexOf gives -1, and adding 1 starts the text at index 0.
        encodedStrings = s.substring(s.indexOf('ä') + intConstants[1], s.lastIndexOf('ü')).split("ö");
    }

    /**
     * Runs before any constructor or method, in the required order of constants first, then
     * segments, then names.
     */
    static
    {
        initIntConstants();
        loadEncodedStrings();
        initPartNames();
    }
}
