/*
 * Adapts the vanilla witch model and renderer to the shared adapter base, so model parts can be
 * looked up by name and a renderer can be built around a given model. A static initializer first
 * fills a table of small integers. It then pulls a list of encoded strings out of the class's
 * recorded source file name and turns pairs of them into plain part names using one of three
 * decoders. Later lookups read names and indices from these static tables, so the setup order must
 * stay intact: integer table first, encoded strings second, decoding last.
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
import net.minecraft.client.model.ModelWitch;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.entity.RenderWitch;
import net.minecraft.entity.monster.EntityWitch;
import net.elravan.reflect.Reflector;

public class ModelAdapterWitch extends ModelAdapter
{

    /**
     * Integer table used for array indices, array sizes, offsets and cipher modes throughout this
     * class; it must be filled before any other static setup runs because every other static
     * method reads it.
     */
    private static int[] intConstants;
    /**
     * Decoded part names, written once by initPartNames and afterwards only read by the
     * constructor, getModelRenderer and getModelRendererNames.
     */
    private static String[] partNames;
    /**
     * Alternating data and key strings consumed by initPartNames; it holds data only during class
     * initialization and is set to null once decoding is done.
     */
    private static String[] encodedPartNames;

    static {
        // The order matters: loadEncodedPartNames and initPartNames both index through
        // intConstants, and initPartNames needs encodedPartNames already split.
        ModelAdapterWitch.initIntConstants();
        ModelAdapterWitch.loadEncodedPartNames();
        ModelAdapterWitch.initPartNames();
    }

    /**
     * Base64-decodes the input as UTF-8 text, then XORs each character with a key character chosen
     * by a running position modulo the key length, with the position starting at the first table
     * entry. Example: with start position s and a 3-character key, the fifth input character uses
     * key position (s+4) mod 3. An empty key makes the modulo throw ArithmeticException as soon as
     * there is a character to process.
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

    /**
     * Passes the first decoded part name to the base class, together with the entity class and a
     * shadow size of 0.5.
     */
    public ModelAdapterWitch() {
        super(EntityWitch.class, ModelAdapterWitch.partNames[intConstants[0]], 0.5F);
    }


    /**
     * Builds a new witch model with no scale adjustment on each call.
     */
    @Override
    public ModelBase makeModel() {
        return new ModelWitch(0.0F);
    }

    /**
     * Each slot gets one decoded name from a consecutive pair of encoded strings, the first being
     * the data and the second the key; the decoder for each slot is fixed here, so a replaced
     * encoded entry has to match the scheme its slot uses.
     */
    private static void initPartNames() {
        // The array size comes from the constant table; any slot not written below stays null.
        ModelAdapterWitch.partNames = new String[intConstants[16]];
        ModelAdapterWitch.partNames[intConstants[0]] = ModelAdapterWitch.xorDecode(ModelAdapterWitch.encodedPartNames[intConstants[0]], ModelAdapterWitch.encodedPartNames[intConstants[1]]);
        ModelAdapterWitch.partNames[intConstants[1]] = ModelAdapterWitch.xorDecode(ModelAdapterWitch.encodedPartNames[intConstants[2]], ModelAdapterWitch.encodedPartNames[intConstants[3]]);
        ModelAdapterWitch.partNames[intConstants[2]] = ModelAdapterWitch.desDecrypt(ModelAdapterWitch.encodedPartNames[intConstants[4]], ModelAdapterWitch.encodedPartNames[intConstants[5]]);
        ModelAdapterWitch.partNames[intConstants[3]] = ModelAdapterWitch.blowfishDecrypt(ModelAdapterWitch.encodedPartNames[intConstants[6]], ModelAdapterWitch.encodedPartNames[intConstants[7]]);
        ModelAdapterWitch.partNames[intConstants[4]] = ModelAdapterWitch.desDecrypt(ModelAdapterWitch.encodedPartNames[intConstants[8]], ModelAdapterWitch.encodedPartNames[intConstants[9]]);
        ModelAdapterWitch.partNames[intConstants[5]] = ModelAdapterWitch.blowfishDecrypt(ModelAdapterWitch.encodedPartNames[intConstants[10]], ModelAdapterWitch.encodedPartNames[intConstants[11]]);
        ModelAdapterWitch.partNames[intConstants[6]] = ModelAdapterWitch.blowfishDecrypt(ModelAdapterWitch.encodedPartNames[intConstants[12]], ModelAdapterWitch.encodedPartNames[intConstants[13]]);
        ModelAdapterWitch.partNames[intConstants[7]] = ModelAdapterWitch.blowfishDecrypt(ModelAdapterWitch.encodedPartNames[intConstants[14]], ModelAdapterWitch.encodedPartNames[intConstants[15]]);
        ModelAdapterWitch.partNames[intConstants[8]] = ModelAdapterWitch.desDecrypt(ModelAdapterWitch.encodedPartNames[intConstants[16]], ModelAdapterWitch.encodedPartNames[intConstants[17]]);
        ModelAdapterWitch.partNames[intConstants[9]] = ModelAdapterWitch.desDecrypt(ModelAdapterWitch.encodedPartNames[intConstants[18]], ModelAdapterWitch.encodedPartNames[intConstants[19]]);
        ModelAdapterWitch.partNames[intConstants[10]] = ModelAdapterWitch.xorDecode(ModelAdapterWitch.encodedPartNames[intConstants[20]], ModelAdapterWitch.encodedPartNames[intConstants[21]]);
        ModelAdapterWitch.partNames[intConstants[11]] = ModelAdapterWitch.desDecrypt(ModelAdapterWitch.encodedPartNames[intConstants[22]], ModelAdapterWitch.encodedPartNames[intConstants[23]]);
        ModelAdapterWitch.partNames[intConstants[12]] = ModelAdapterWitch.xorDecode(ModelAdapterWitch.encodedPartNames[intConstants[24]], ModelAdapterWitch.encodedPartNames[intConstants[25]]);
        ModelAdapterWitch.partNames[intConstants[13]] = ModelAdapterWitch.desDecrypt(ModelAdapterWitch.encodedPartNames[intConstants[26]], ModelAdapterWitch.encodedPartNames[intConstants[27]]);
        ModelAdapterWitch.partNames[intConstants[14]] = ModelAdapterWitch.blowfishDecrypt(ModelAdapterWitch.encodedPartNames[intConstants[28]], ModelAdapterWitch.encodedPartNames[intConstants[29]]);
        ModelAdapterWitch.partNames[intConstants[15]] = ModelAdapterWitch.xorDecode(ModelAdapterWitch.encodedPartNames[intConstants[30]], ModelAdapterWitch.encodedPartNames[intConstants[31]]);
        // Dropping the encoded strings leaves only the decoded names reachable after class setup.
        ModelAdapterWitch.encodedPartNames = null;
    }

    /**
     * Hashes the key text with MD5, copies the digest to a length taken from the constant table
     * for use as a DES key, and runs the Base64-decoded input through the cipher with a mode also
     * taken from the table. Any failure, such as bad Base64, a wrong key or bad padding, is
     * printed and returned as null, which leaves the matching part name slot null.
     */
    private static String desDecrypt(String obj, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(
                    Arrays.copyOf(MessageDigest.getInstance("MD5").
                            digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[8]), "DES"
            );

            Cipher des = Cipher.getInstance("DES");
            des.init(intConstants[2], keySpec);
            return new String(des.doFinal(Base64.getDecoder().decode(obj.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same flow as desDecrypt, but with Blowfish, which takes the whole MD5 digest as its key
     * without truncation; failures are printed and yield null.
     */
    private static String blowfishDecrypt(String obj, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(
                    MessageDigest.getInstance("MD5").
                            digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish"
            );

            Cipher des = Cipher.getInstance("Blowfish");
            des.init(intConstants[2], keySpec);
            return new String(des.doFinal(Base64.getDecoder().decode(obj.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Wraps the supplied model in a new witch renderer from the client's render manager, replacing
     * its main model and shadow size, so a customized model is drawn in place of the default one.
     */
    @Override
    public IEntityRenderer makeEntityRender(ModelBase modelBase, float shadowSize) {
        RenderManager rendermanager = Minecraft.getMinecraft().getRenderManager();
        RenderWitch renderwitch = new RenderWitch(rendermanager);
        renderwitch.mainModel = modelBase;
        renderwitch.shadowSize = shadowSize;
        return renderwitch;
    }

    /**
     * Any model that is not a witch model has no parts here, so null is returned.
     */
    @Override
    public ModelRenderer getModelRenderer(ModelBase model, String modelPart) {
        if (!(model instanceof ModelWitch)) {
            return null;
        } else {
            ModelWitch modelwitch = (ModelWitch) model;
            // Compares the requested name with decoded part names in a fixed order and returns the
            // field for the first match; two parts are read through reflection and the rest
            // through public fields. An unmatched name yields null, and a null name throws
            // NullPointerException from equals.
            return modelPart.equals(ModelAdapterWitch.partNames[intConstants[1]]) ? (ModelRenderer) Reflector.getFieldValue(modelwitch, Reflector.ModelWitch_mole) : (modelPart.equals(ModelAdapterWitch.partNames[intConstants[2]]) ? (ModelRenderer) Reflector.getFieldValue(modelwitch, Reflector.ModelWitch_hat) : (modelPart.equals(ModelAdapterWitch.partNames[intConstants[3]]) ? modelwitch.villagerHead : (modelPart.equals(ModelAdapterWitch.partNames[intConstants[4]]) ? modelwitch.villagerBody : (modelPart.equals(ModelAdapterWitch.partNames[intConstants[5]]) ? modelwitch.villagerArms : (modelPart.equals(ModelAdapterWitch.partNames[intConstants[6]]) ? modelwitch.leftVillagerLeg : (modelPart.equals(ModelAdapterWitch.partNames[intConstants[7]]) ? modelwitch.rightVillagerLeg : (modelPart.equals(ModelAdapterWitch.partNames[intConstants[8]]) ? modelwitch.villagerNose : null)))))));
        }
    }

    /**
     * Fills the 32-entry table from string lengths, shifts and XORs at class load; entries feed
     * indices, sizes and cipher modes elsewhere, so changing one entry changes every use of it.
     */
    private static void initIntConstants() {
        ModelAdapterWitch.intConstants = new int[32];
        ModelAdapterWitch.intConstants[0] = " ".length() << "   ".length() & ~(" ".length() << "   ".length());
        ModelAdapterWitch.intConstants[1] = " ".length();
        ModelAdapterWitch.intConstants[2] = " ".length() << " ".length();
        ModelAdapterWitch.intConstants[3] = "   ".length();
        ModelAdapterWitch.intConstants[4] = " ".length() << (" ".length() << " ".length());
        ModelAdapterWitch.intConstants[5] = " ".length() << ("   ".length() << " ".length()) ^ (0x33 ^ 0x76);
        ModelAdapterWitch.intConstants[6] = "   ".length() << " ".length();
        ModelAdapterWitch.intConstants[7] = 162 + 49 - 66 + 50 ^ (4 ^ 0x35) << (" ".length() << " ".length());
        ModelAdapterWitch.intConstants[8] = " ".length() << "   ".length();
        ModelAdapterWitch.intConstants[9] = (0 ^ 0x11) << "   ".length() ^ 24 + 15 - -10 + 80;
        ModelAdapterWitch.intConstants[10] = ((0xE3 ^ 0xA0) << " ".length() ^ 52 + 97 - 49 + 31) << " ".length();
        ModelAdapterWitch.intConstants[11] = 0x71 ^ 0x7A;
        ModelAdapterWitch.intConstants[12] = "   ".length() << (" ".length() << " ".length());
        ModelAdapterWitch.intConstants[13] = 0xBF ^ 0xB2;
        ModelAdapterWitch.intConstants[14] = (0x5D ^ 0x5A) << " ".length();
        ModelAdapterWitch.intConstants[15] = 0xAB ^ 0xA4;
        ModelAdapterWitch.intConstants[16] = " ".length() << (" ".length() << (" ".length() << " ".length()));
        ModelAdapterWitch.intConstants[17] = 0x73 ^ 0xE ^ (0x8B ^ 0x90) << (" ".length() << " ".length());
        ModelAdapterWitch.intConstants[18] = (0x60 ^ 0x69) << " ".length();
        ModelAdapterWitch.intConstants[19] = 0xBE ^ 0xAD;
        ModelAdapterWitch.intConstants[20] = (0x9A ^ 0x9F) << (" ".length() << " ".length());
        ModelAdapterWitch.intConstants[21] = 0xA7 ^ 0xB2;
        ModelAdapterWitch.intConstants[22] = (0xA8 ^ 0xA3) << " ".length();
        ModelAdapterWitch.intConstants[23] = 0x19 ^ 0xE;
        ModelAdapterWitch.intConstants[24] = "   ".length() << "   ".length();
        ModelAdapterWitch.intConstants[25] = 0xB8 ^ 0x99 ^ (0x91 ^ 0x96) << "   ".length();
        ModelAdapterWitch.intConstants[26] = (0x44 ^ 0x49) << " ".length();
        ModelAdapterWitch.intConstants[27] = (0x98 ^ 0x95) << (" ".length() << " ".length()) ^ (0x39 ^ 0x16);
        ModelAdapterWitch.intConstants[28] = (0x76 ^ 0x71) << (" ".length() << " ".length());
        ModelAdapterWitch.intConstants[29] = 0x90 ^ 0x8D;
        ModelAdapterWitch.intConstants[30] = (22 + 26 - -66 + 49 ^ (0x82 ^ 0xA9) << (" ".length() << " ".length())) << " ".length();
        ModelAdapterWitch.intConstants[31] = 0x6E ^ 0x71;
    }


    /**
     * Builds a new array on each call, sized from the constant table and filled from a range of
     * decoded names; a name whose decoding failed appears as null.
     */
    @Override
    public String[] getModelRendererNames() {
        String[] ss = new String[intConstants[7]];
        ss[intConstants[0]] = ModelAdapterWitch.partNames[intConstants[9]];
        ss[intConstants[1]] = ModelAdapterWitch.partNames[intConstants[10]];
        ss[intConstants[2]] = ModelAdapterWitch.partNames[intConstants[11]];
        ss[intConstants[3]] = ModelAdapterWitch.partNames[intConstants[12]];
        ss[intConstants[4]] = ModelAdapterWitch.partNames[intConstants[13]];
        ss[intConstants[5]] = ModelAdapterWitch.partNames[intConstants[14]];
        ss[intConstants[6]] = ModelAdapterWitch.partNames[intConstants[15]];
        return ss;
    }

    // The encoded strings are read from the source file name recorded in the stack trace.
    private static void loadEncodedPartNames() {
        // Takes the file name from the stack trace element at an index from the constant table;
        // getFileName returns null when that information is unavailable, and the static
        // initializer then fails with NullPointerException.
        String fileName = new Exception().getStackTrace()[intConstants[0]].getFileName();
        // Text from an offset past the first ä marker up to the last ü marker is split on ö into
        // the encoded strings; if either marker is missing, substring throws and the class cannot
        // load.
        ModelAdapterWitch.encodedPartNames = fileName.substring(fileName.indexOf("\u00e4") + intConstants[1], fileName.lastIndexOf("\u00fc")).split("\u00f6");
    }
}
