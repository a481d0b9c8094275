/*
 * Adapts the vanilla wither model and renderer to the shared adapter base, resolving numbered body
 * and head parts by name. Class setup runs three steps: a small integer table is built, encoded
 * strings are split out of the recorded source file name, and pairs of them are decoded into part
 * names. getModelRenderer matches a requested name by prefix, parses the numeric suffix and uses
 * it as a 1-based index into part arrays read from the model by reflection.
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
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.client.model.ModelWither;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.entity.RenderWither;
import net.minecraft.entity.boss.EntityWither;
import net.minecraft.src.Config;
import net.elravan.reflect.Reflector;

public class ModelAdapterWither extends ModelAdapter {

    /**
     * Nineteen small integers used as indices, array sizes, the cipher mode and the second
     * argument to Config.parseInt; it must be filled before the other static steps read it.
     */
    private static int[] intConstants;
    /**
     * Decoded names; the entry read at the start of getModelRenderer is the body-part prefix and
     * the next one read there is the head prefix.
     */
    private static String[] partNames;
    /**
     * Encoded data and key strings, used only while initPartNames runs and then cleared to null.
     */
    private static String[] encodedPartNames;

    static {
        // Order is required: both later steps index through intConstants, and decoding needs the
        // encoded strings already split.
        ModelAdapterWither.initIntConstants();
        ModelAdapterWither.loadEncodedPartNames();
        ModelAdapterWither.initPartNames();

    }

    private static void initIntConstants() {
        ModelAdapterWither.intConstants = new int[19];
        // Every entry is computed at class load from XORs, shifts and string lengths; entry 2 is a
        // negated string length and is the value passed to Config.parseInt.
        ModelAdapterWither.intConstants[0] = (0xCF ^ 0xC4) & ~(0x93 ^ 0x98);
        ModelAdapterWither.intConstants[1] = " ".length();
        ModelAdapterWither.intConstants[2] = -" ".length();
        ModelAdapterWither.intConstants[3] = " ".length() << " ".length();
        ModelAdapterWither.intConstants[4] = "   ".length() << " ".length();
        ModelAdapterWither.intConstants[5] = "   ".length();
        ModelAdapterWither.intConstants[6] = " ".length() << (" ".length() << " ".length());
        ModelAdapterWither.intConstants[7] = 0x4D ^ 0x48;
        ModelAdapterWither.intConstants[8] = 0x16 ^ 0x11;
        ModelAdapterWither.intConstants[9] = " ".length() << "   ".length();
        ModelAdapterWither.intConstants[10] = 0x75 ^ 0x7C;
        ModelAdapterWither.intConstants[11] = (22 + 63 - 8 + 94 ^ (3 ^ 0x54) << " ".length()) << " ".length();
        ModelAdapterWither.intConstants[12] = 0x65 ^ 0x6E;
        ModelAdapterWither.intConstants[13] = "   ".length() << (" ".length() << " ".length());
        ModelAdapterWither.intConstants[14] = (0x74 ^ 0x51) << " ".length() ^ (0xF5 ^ 0xB2);
        ModelAdapterWither.intConstants[15] = (0x9A ^ 0xAB ^ (0xA9 ^ 0xB2) << " ".length()) << " ".length();
        ModelAdapterWither.intConstants[16] = 0x81 ^ 0x8E;
        ModelAdapterWither.intConstants[17] = " ".length() << (" ".length() << (" ".length() << " ".length()));
        ModelAdapterWither.intConstants[18] = " ".length() << " ".length() ^ (0x73 ^ 0x60);
    }

    // The encoded strings are read from the source file name recorded in the stack trace.
    private static void loadEncodedPartNames() {
        // Reads the recorded source file name; if the class carries none, getFileName returns null
        // and class initialization fails.
        String fileName = new Exception().getStackTrace()[intConstants[0]].getFileName();
        // Encoded strings are the text from an offset past the first ä up to the last ü, split on
        // ö; a missing marker makes substring throw.
        ModelAdapterWither.encodedPartNames = fileName.substring(fileName.indexOf("\u00e4") + intConstants[1], fileName.lastIndexOf("\u00fc")).split("\u00f6");
    }

    public ModelAdapterWither() {
        // Hands the first decoded name, the entity class and a 0.5 shadow size to the base class.
        super(EntityWither.class, ModelAdapterWither.partNames[intConstants[0]], 0.5F);
    }

    @Override
    public String[] getModelRendererNames() {
        // A new array is built per call, sized from the table, with six slots filled from decoded
        // names; a failed decode leaves a null entry.
        String[] ss = new String[intConstants[4]];
        ss[intConstants[0]] = ModelAdapterWither.partNames[intConstants[5]];
        ss[intConstants[1]] = ModelAdapterWither.partNames[intConstants[6]];
        ss[intConstants[3]] = ModelAdapterWither.partNames[intConstants[7]];
        ss[intConstants[5]] = ModelAdapterWither.partNames[intConstants[4]];
        ss[intConstants[6]] = ModelAdapterWither.partNames[intConstants[8]];
        ss[intConstants[7]] = ModelAdapterWither.partNames[intConstants[9]];
        return ss;
    }

    @Override
    public IEntityRenderer makeEntityRender(ModelBase modelBase, float shadowSize) {
        // Builds a wither renderer from the client's render manager and swaps in the given model
        // and shadow size, so the customized model is drawn.
        RenderManager rendermanager = Minecraft.getMinecraft().getRenderManager();
        RenderWither renderwither = new RenderWither(rendermanager);
        renderwither.mainModel = modelBase;
        renderwither.shadowSize = shadowSize;
        return renderwither;
    }

    private static void initPartNames() {
        // Slots are written out of numeric order, each from a data string and the key string that
        // follows it, with the decoder fixed per slot.
        ModelAdapterWither.partNames = new String[intConstants[10]];
        ModelAdapterWither.partNames[intConstants[0]] = ModelAdapterWither.xorDecode(ModelAdapterWither.encodedPartNames[intConstants[0]], ModelAdapterWither.encodedPartNames[intConstants[1]]);
        ModelAdapterWither.partNames[intConstants[1]] = ModelAdapterWither.xorDecode(ModelAdapterWither.encodedPartNames[intConstants[3]], ModelAdapterWither.encodedPartNames[intConstants[5]]);
        ModelAdapterWither.partNames[intConstants[3]] = ModelAdapterWither.blowfishDecrypt(ModelAdapterWither.encodedPartNames[intConstants[6]], ModelAdapterWither.encodedPartNames[intConstants[7]]);
        ModelAdapterWither.partNames[intConstants[5]] = ModelAdapterWither.blowfishDecrypt(ModelAdapterWither.encodedPartNames[intConstants[4]], ModelAdapterWither.encodedPartNames[intConstants[8]]);
        ModelAdapterWither.partNames[intConstants[6]] = ModelAdapterWither.desDecrypt(ModelAdapterWither.encodedPartNames[intConstants[9]], ModelAdapterWither.encodedPartNames[intConstants[10]]);
        ModelAdapterWither.partNames[intConstants[7]] = ModelAdapterWither.xorDecode(ModelAdapterWither.encodedPartNames[intConstants[11]], ModelAdapterWither.encodedPartNames[intConstants[12]]);
        ModelAdapterWither.partNames[intConstants[4]] = ModelAdapterWither.blowfishDecrypt(ModelAdapterWither.encodedPartNames[intConstants[13]], ModelAdapterWither.encodedPartNames[intConstants[14]]);
        ModelAdapterWither.partNames[intConstants[8]] = ModelAdapterWither.xorDecode(ModelAdapterWither.encodedPartNames[intConstants[15]], ModelAdapterWither.encodedPartNames[intConstants[16]]);
        ModelAdapterWither.partNames[intConstants[9]] = ModelAdapterWither.blowfishDecrypt(ModelAdapterWither.encodedPartNames[intConstants[17]], ModelAdapterWither.encodedPartNames[intConstants[18]]);
        // Releases the encoded inputs once all names are decoded.
        ModelAdapterWither.encodedPartNames = null;
    }

    /**
     * Base64-decodes to UTF-8, then XORs each character with the key character at (start + n) mod
     * key length, the start coming from the table; an empty key throws ArithmeticException on the
     * first character.
     */
    private static String xorDecode(String obj, String key) {
        obj = new String(Base64.getDecoder().decode(obj.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);

        StringBuilder sb = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int i = intConstants[0];

        char c;
        for (char cs : obj.toCharArray()) {
            c = cs;
            sb.append((char) (c ^ keyChars[i % keyChars.length]));
            i++;
        }

        return sb.toString();
    }

    @Override
    public ModelBase makeModel() {
        // A new wither model with no scale adjustment on each call.
        return new ModelWither(0.0F);
    }

    @Override
    public ModelRenderer getModelRenderer(ModelBase model, String modelPart) {
        // Parts exist only on a wither model; anything else gets null.
        if (!(model instanceof ModelWither)) {
            return null;
        } else {
            ModelWither modelwither = (ModelWither) model;
            String s = ModelAdapterWither.partNames[intConstants[1]];
            // The body prefix is tested before the head prefix, so if one prefix began with the
            // other, the body test would claim the name.
            if (modelPart.startsWith(s)) {
                ModelRenderer[] amodelrenderer1 = (ModelRenderer[]) Reflector.getFieldValue(modelwither, Reflector.ModelWither_bodyParts);
                // A null array from reflection yields null instead of an exception.
                if (amodelrenderer1 == null) {
                    return null;
                } else {
                    String s3 = modelPart.substring(s.length());
                    // Parses the text after the prefix through Config.parseInt, passing a table
                    // entry as the second argument.
                    int j = Config.parseInt(s3, intConstants[2]);
                    // Decrementing turns the 1-based suffix into an array index, and the range
                    // check rejects anything outside the array. Example: suffix "2" parses to 2,
                    // becomes 1, and returns the second body part; suffix "0" becomes -1 and
                    // returns null.
                    return --j >= 0 && j < amodelrenderer1.length ? amodelrenderer1[j] : null;
                }
            } else {
                String s1 = ModelAdapterWither.partNames[intConstants[3]];
                if (modelPart.startsWith(s1)) {
                    // Head parts follow the same path as body parts, using the head array read by
                    // reflection.
                    ModelRenderer[] amodelrenderer = (ModelRenderer[]) Reflector.getFieldValue(modelwither, Reflector.ModelWither_heads);
                    if (amodelrenderer == null) {
                        return null;
                    } else {
                        String s2 = modelPart.substring(s1.length());
                        int i = Config.parseInt(s2, intConstants[2]);
                        // Same 1-based conversion as for body parts: suffix "1" maps to index 0,
                        // the first head.
                        return --i >= 0 && i < amodelrenderer.length ? amodelrenderer[i] : null;
                    }
                } else {
                    return null;
                }
            }
        }
    }

    /**
     * Uses the full MD5 digest of the key text as a Blowfish key, with the cipher mode from the
     * table, and decodes the Base64 input; any failure is printed and returns null.
     */
    private static String blowfishDecrypt(String obj, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(
                    MessageDigest.getInstance("MD5").
                            digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish"
            );

            Cipher des = Cipher.getInstance("Blowfish");
            des.init(intConstants[3], keySpec);
            return new String(des.doFinal(Base64.getDecoder().decode(obj.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same as blowfishDecrypt, except that the MD5 digest is copied to a length from the table
     * before use as a DES key; failures print and return null, leaving that name slot null.
     */
    private static String desDecrypt(String obj, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(
                    Arrays.copyOf(MessageDigest.getInstance("MD5").
                            digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[9]), "DES"
            );

            Cipher des = Cipher.getInstance("DES");
            des.init(intConstants[3], keySpec);
            return new String(des.doFinal(Base64.getDecoder().decode(obj.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
