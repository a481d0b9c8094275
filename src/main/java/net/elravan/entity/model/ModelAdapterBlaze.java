/*
 * Maps a blaze model's named parts for a custom-model system. The static block fills a table of
 * ints, reads encoded strings out of this class's recorded source file name, and decodes each with
 * XOR, DES or Blowfish into partNames. Every later array index comes from intConstants, so that
 * table must exist before anything else runs. getModelRenderer matches a name exactly to the head
 * field read through Reflector, or matches a prefix plus a 1-based number to one entry of the
 * sticks array.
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
import net.minecraft.client.model.ModelBlaze;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.client.renderer.entity.RenderBlaze;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.entity.monster.EntityBlaze;
import net.minecraft.src.Config;
import net.elravan.reflect.Reflector;

public class ModelAdapterBlaze extends ModelAdapter {
    /**
     * Decoded names, shared by the constructor, the name list and the part lookup.
     */
    private static String[] partNames = null;
    /**
     * Index and size table; every array access in the class reads its positions from here.
     */
    private static int[] intConstants = null;
    /**
     * Held only until initPartNames has decoded it, then set to null.
     */
    private static String[] encodedStrings = null;

    static {
        // Order matters: the loader and decoder index through intConstants, and initPartNames
        // reads encodedStrings.
        initIntConstants();
        loadEncodedStrings();
        initPartNames();
    }


    @Override
    public String[] getModelRendererNames() {
        // Builds a new array on each call by copying slots out of partNames, so a caller that
        // edits the result leaves partNames unchanged.
        final String[] nameConstants = new String[intConstants[4]];
        nameConstants[intConstants[0]] = partNames[intConstants[5]];
        nameConstants[intConstants[1]] = partNames[intConstants[6]];
        nameConstants[intConstants[2]] = partNames[intConstants[7]];
        nameConstants[intConstants[5]] = partNames[intConstants[8]];
        nameConstants[intConstants[6]] = partNames[intConstants[9]];
        nameConstants[intConstants[7]] = partNames[intConstants[10]];
        nameConstants[intConstants[8]] = partNames[intConstants[11]];
        nameConstants[intConstants[9]] = partNames[intConstants[12]];
        nameConstants[intConstants[10]] = partNames[intConstants[13]];
        nameConstants[intConstants[11]] = partNames[intConstants[14]];
        nameConstants[intConstants[12]] = partNames[intConstants[4]];
        nameConstants[intConstants[13]] = partNames[intConstants[15]];
        nameConstants[intConstants[14]] = partNames[intConstants[16]];
        return nameConstants;
    }


    // Decrypts a Base64 DES ciphertext; the key is the first 8 bytes of the MD5 of the key text
    private static String decryptDes(String cipherText, String key) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[10]), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            // The cipher mode comes from the int table, like every other number here.
            instance.init(intConstants[2], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // On any failure the caller gets null, and the matching partNames slot stays null.
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public ModelBase makeModel() {
        // Returns a fresh model on each call; nothing is cached.
        return new ModelBlaze();
    }

    @Override
    public ModelRenderer getModelRenderer(final ModelBase modelBase, final String s) {
        // Any model of another type has no parts here, so the answer is null.
        if (!(modelBase instanceof ModelBlaze)) {
            return null;
        }
        final ModelBlaze modelBlaze = (ModelBlaze) modelBase;
        // The exact name selects the single field read through Reflector.ModelBlaze_blazeHead.
        if (s.equals(partNames[intConstants[1]])) {
            return (ModelRenderer) Reflector.getFieldValue(modelBlaze, Reflector.ModelBlaze_blazeHead);
        }
        final String str2 = partNames[intConstants[2]];
        // A name that begins with this prefix refers to one stick; the text after the prefix
        // carries its number.
        if (s.startsWith(str2)) {
            final ModelRenderer[] array = (ModelRenderer[]) Reflector.getFieldValue(modelBlaze, Reflector.ModelBlaze_blazeSticks);
            // The reflected field may yield null, for example when the field cannot be read; then
            // there is no part to return.
            if (array == null) {
                return null;
            }
            // The table value is passed to Config.parseInt together with the suffix text.
            int n = Config.parseInt(s.substring(str2.length()), intConstants[3]);
            // The number is 1-based: a suffix of 1 gives n = 0 and array[0], while 0 gives -1 and
            // a value past the array length is also rejected with null.
            if (--n < 0 || n >= array.length) {
                return null;
            }
            return array[n];
        } else {
            return null;
        }
    }

    public ModelAdapterBlaze() {
        // The static block has already filled partNames when this runs; 0.5f is passed as the
        // shadow size.
        super(EntityBlaze.class, partNames[intConstants[0]], 0.5f);
    }

    @Override
    public IEntityRenderer makeEntityRender(final ModelBase modelBase, final float shadowSize) {
        final RenderManager renderManager = Minecraft.getMinecraft().getRenderManager();
        // A stock blaze renderer whose model and shadow are then replaced by the caller's values.
        final RenderBlaze renderBlaze = new RenderBlaze(renderManager);
        renderBlaze.mainModel = modelBase;
        renderBlaze.shadowSize = shadowSize;
        return renderBlaze;
    }

    private static void initPartNames() {
        // The size comes from the table, and slots are filled in a non-sequential order through
        // indexed entries.
        partNames = new String[intConstants[17]];
        // Each slot pairs an encoded string with the next entry, which serves as its key text; the
        // decoder varies by slot.
        partNames[intConstants[0]] = decryptDes(encodedStrings[intConstants[0]], encodedStrings[intConstants[1]]);
        partNames[intConstants[1]] = decodeXor(encodedStrings[intConstants[2]], encodedStrings[intConstants[5]]);
        partNames[intConstants[2]] = decryptDes(encodedStrings[intConstants[6]], encodedStrings[intConstants[7]]);
        partNames[intConstants[5]] = decryptBlowfish(encodedStrings[intConstants[8]], encodedStrings[intConstants[9]]);
        partNames[intConstants[6]] = decodeXor(encodedStrings[intConstants[10]], encodedStrings[intConstants[11]]);
        partNames[intConstants[7]] = decodeXor(encodedStrings[intConstants[12]], encodedStrings[intConstants[13]]);
        partNames[intConstants[8]] = decodeXor(encodedStrings[intConstants[14]], encodedStrings[intConstants[4]]);
        partNames[intConstants[9]] = decryptDes(encodedStrings[intConstants[15]], encodedStrings[intConstants[16]]);
        partNames[intConstants[10]] = decryptDes(encodedStrings[intConstants[17]], encodedStrings[intConstants[18]]);
        partNames[intConstants[11]] = decryptBlowfish(encodedStrings[intConstants[19]], encodedStrings[intConstants[20]]);
        partNames[intConstants[12]] = decodeXor(encodedStrings[intConstants[21]], encodedStrings[intConstants[22]]);
        partNames[intConstants[13]] = decryptDes(encodedStrings[intConstants[23]], encodedStrings[intConstants[24]]);
        partNames[intConstants[14]] = decodeXor(encodedStrings[intConstants[25]], encodedStrings[intConstants[26]]);
        partNames[intConstants[4]] = decryptBlowfish(encodedStrings[intConstants[27]], encodedStrings[intConstants[28]]);
        partNames[intConstants[15]] = decryptBlowfish(encodedStrings[intConstants[29]], encodedStrings[intConstants[30]]);
        partNames[intConstants[16]] = decodeXor(encodedStrings[intConstants[31]], encodedStrings[intConstants[32]]);
        // Drops the encoded input, so this method can decode only once per class load.
        encodedStrings = null;
    }

    private static void initIntConstants() {
        // Thirty-three slots, each filled by a constant expression that is computed once at class
        // load.
        intConstants = new int[33];
        intConstants[0] = (0x54 ^ 0x5F) << "   ".length() & ~((0x7C ^ 0x77) << "   ".length());
        intConstants[1] = " ".length();
        intConstants[2] = " ".length() << " ".length();
        intConstants[3] = -" ".length();
        intConstants[4] = 0x18 ^ 0x15;
        intConstants[5] = "   ".length();
        intConstants[6] = " ".length() << (" ".length() << " ".length());
        intConstants[7] = (" ".length() << (" ".length() << " ".length())) ^ " ".length();
        intConstants[8] = "   ".length() << " ".length();
        intConstants[9] = (0x10 ^ 0x1F) << " ".length() ^ (0x2C ^ 0x35);
        intConstants[10] = " ".length() << "   ".length();
        intConstants[11] = 0xCB ^ 0xC2;
        intConstants[12] = (0x51 ^ 0x54) << " ".length();
        intConstants[13] = (0x17 ^ 0x46) ^ (0xB1 ^ 0x9C) << " ".length();
        intConstants[14] = "   ".length() << (" ".length() << " ".length());
        intConstants[15] = (0xAB ^ 0xAC) << " ".length();
        intConstants[16] = (0xA0 ^ 0xC1) ^ (0x9D ^ 0xAA) << " ".length();
        intConstants[17] = " ".length() << (" ".length() << (" ".length() << " ".length()));
        intConstants[18] = (0x34 ^ 0x17) ^ (0x6F ^ 0x76) << " ".length();
        intConstants[19] = (0x75 ^ 0x7C) << " ".length();
        intConstants[20] = (0x4B ^ 0x66) << " ".length() ^ (0x6B ^ 0x22);
        intConstants[21] = (0x42 ^ 0x47) << (" ".length() << " ".length());
        intConstants[22] = (0xAF ^ 0x84) << (" ".length() << " ".length()) ^ (130 + 19 - 144 + 180);
        intConstants[23] = ((0xF4 ^ 0xC3) ^ (0x2D ^ 0x22) << (" ".length() << " ".length())) << " ".length();
        intConstants[24] = (0x22 ^ 5) << " ".length() ^ (0x9C ^ 0xC5);
        intConstants[25] = "   ".length() << "   ".length();
        intConstants[26] = (0x1B ^ 0x20) << " ".length() ^ (0xF9 ^ 0x96);
        intConstants[27] = (0xAA ^ 0xA7) << " ".length();
        intConstants[28] = 0x3C ^ 0x27;
        intConstants[29] = (0x8E ^ 0x89) << (" ".length() << " ".length());
        intConstants[30] = (0x90 ^ 0xB7) ^ (0x74 ^ 0x69) << " ".length();
        intConstants[31] = ((0x56 ^ 0x1B) ^ (0x2D ^ 0xC) << " ".length()) << " ".length();
        intConstants[32] = 0x59 ^ 0x46;
    }

    private static String decodeXor(final String s, final String s2) {
        // The input is Base64 text that decodes to UTF-8 characters, which are XORed one by one.
        final String str = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = s2.toCharArray();
        // A running key index that is separate from the loop counter.
        int intConstants10 = intConstants[0];
        final char[] charArray2 = str.toCharArray();
        for (int length = charArray2.length, i = intConstants[0]; i < length; ++i) {
            final char ch2 = charArray2[i];
            // The modulo wraps the key, so it repeats across input longer than itself; an empty
            // key with non-empty input makes the modulo throw.
            sb.append((char) (ch2 ^ charArray[intConstants10 % charArray.length]));
            ++intConstants10;
        }
        return sb.toString();
    }


    // Decrypts a Base64 Blowfish ciphertext; the key is the MD5 of the key text
    private static String decryptBlowfish(String cipherText, String key) {
        try {
            // MD5 yields 16 bytes, and Blowfish takes that full length, unlike the truncated DES
            // key.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher instance = Cipher.getInstance("Blowfish");
            instance.init(intConstants[2], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // The encoded strings are embedded in the source file name recorded in the class
    private static void loadEncodedStrings() {
        // A fresh exception supplies the current call stack; the table picks which frame to read.
        final StackTraceElement[] stackTrace = new Exception().getStackTrace();
        // getFileName returns the name stored in the class, which carries the payload here.
        final String substring = stackTrace[intConstants[0]].getFileName();
        // The payload lies between the first ä and the last ü and is split on ö; if either marker
        // is missing, the substring call throws during class loading.
        encodedStrings = substring.substring(substring.indexOf("\u00e4") + intConstants[1], substring.lastIndexOf("\u00fc")).split("\u00f6");
    }
}
