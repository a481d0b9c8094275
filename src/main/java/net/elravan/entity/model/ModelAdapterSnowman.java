/*
 * Binds the snowman entity class to a ModelSnowMan, maps five names to its public renderer fields,
 * and builds a RenderSnowMan that uses a given model and shadow size. All names come from the
 * static strings table. The static block fills that table in a fixed order: initInts builds the
 * index table, loadEncodedStrings reads raw segments from the recorded source file name, and
 * initStrings decodes pairs with a Base64-XOR decoder or a Blowfish decoder, then discards the raw
 * segments.
 */
package net.elravan.entity.model;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.client.model.ModelSnowMan;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.entity.RenderSnowMan;
import net.minecraft.entity.monster.EntitySnowman;

public class ModelAdapterSnowman extends ModelAdapter
{
    /**
     * Entry 0 goes to the superclass, entries 1 to 5 are matched in getModelRenderer, and entries
     * 6 to 10 are listed by getModelRendererNames.
     */
    private static String[] strings = null;
    /**
     * Holds segments only until initStrings has finished with them.
     */
    private static String[] encodedStrings = null;
    /**
     * Built first, because loadEncodedStrings and every decoder read from it.
     */
    private static int[] ints = null;

    public ModelAdapterSnowman()
    {
        // Class initialization has already filled strings here; an entry that failed to decrypt
        // arrives as null.
        super(EntitySnowman.class, strings[0], 0.5F);
    }

    @Override
    public ModelBase makeModel()
    {
        return new ModelSnowMan();
    }

    public ModelRenderer getModelRenderer(ModelBase model, String modelPart)
    {
        // A model of any other type gives null, so callers must handle a missing part.
        if (!(model instanceof ModelSnowMan))
        {
            return null;
        }
        else
        {
            ModelSnowMan modelsnowman = (ModelSnowMan)model;
            // Names are tested in the order body, bottomBody, head, leftHand, rightHand, and an
            // unmatched name gives null. A null modelPart throws because equals is called on it.
            return modelPart.equals(strings[1]) ? modelsnowman.body : (modelPart.equals(strings[2]) ? modelsnowman.bottomBody : (modelPart.equals(strings[3]) ? modelsnowman.head : (modelPart.equals(strings[4]) ? modelsnowman.leftHand : (modelPart.equals(strings[5]) ? modelsnowman.rightHand : null))));
        }
    }

    public String[] getModelRendererNames()
    {
        // Returns a new array on each call, so changes made by the caller do not reach the table.
        return new String[] {strings[6], strings[7], strings[8], strings[9], strings[10]};
    }

    public IEntityRenderer makeEntityRender(ModelBase modelBase, float shadowSize)
    {
        RenderManager rendermanager = Minecraft.getMinecraft().getRenderManager();
        // The renderer is built with its own default model and shadow, then both are overwritten
        // so the given model and size take effect.
        RenderSnowMan rendersnowman = new RenderSnowMan(rendermanager);
        rendersnowman.mainModel = modelBase;
        rendersnowman.shadowSize = shadowSize;
        return rendersnowman;
    }

    private static void initInts() {
        // Slots start at zero, so each XOR-assignment leaves exactly the value of its expression.
        ints = new int[22];
        ints[0] ^= (((0x7E ^ 0x79) << (" ".length() << " ".length())) ^ (0x24 ^ 0x1F)) & (89 + 13 - -28 + 31 ^ (0xFE ^ 0xBD) << " ".length() ^ -" ".length());
        ints[1] ^= " ".length();
        ints[2] ^= (" ".length() << " ".length());
        ints[3] ^= "   ".length();
        ints[4] ^= (" ".length() << (" ".length() << " ".length()));
        ints[5] ^= ((0x94 ^ 0xB3) ^ (((0x92 ^ 0x83) << " ".length())));
        ints[6] ^= ("   ".length() << " ".length());
        ints[7] ^= 0x9F ^ 0x98;
        ints[8] ^= (" ".length() << "   ".length());
        ints[9] ^= (0xB8 ^ 0xB5) ^ (" ".length() << (" ".length() << " ".length()));
        ints[10] ^= ((0x60 ^ 0x65) << " ".length());
        ints[11] ^= ("   ".length() << "   ".length() ^ (8 ^ 0x1B));
        ints[12] ^= ("   ".length() << (" ".length() << " ".length()));
        ints[13] ^= 0x5 ^ 0x8;
        ints[14] ^= (0x18 ^ 0x1F) << " ".length();
        ints[15] ^= 0x73 ^ 0x7C;
        ints[16] ^= (" ".length() << (" ".length() << (" ".length() << " ".length())));
        ints[17] ^= ((0x59 ^ 0x64) << " ".length()) ^ (0xFC ^ 0x97);
        ints[18] ^= (((114 + 13 - 4 + 4) ^ ((0x89 ^ 0xB2) << " ".length())) << " ".length());
        ints[19] ^= (80 + 35 - 63 + 107 ^ (0x31 ^ 0x12) << (" ".length() << " ".length()));
        ints[20] ^= ((0x6C ^ 0x69) << (" ".length() << " ".length()));
        ints[21] ^= 0x6A ^ 0x7F;
    }

    private static void initStrings() {
        // The array size comes from ints[11], which is also read below as the index of a raw
        // segment.
        strings = new String[ints[11]];
        ModelAdapterSnowman.strings[ints[0]] = decryptBlowfish(encodedStrings[ints[0]], encodedStrings[ints[1]]);
        ModelAdapterSnowman.strings[ints[1]] = decodeXorString(encodedStrings[ints[2]], encodedStrings[ints[3]]);
        ModelAdapterSnowman.strings[ints[2]] = decodeXorString(encodedStrings[ints[4]], encodedStrings[ints[5]]);
        ModelAdapterSnowman.strings[ints[3]] = decodeXorString(encodedStrings[ints[6]], encodedStrings[ints[7]]);
        ModelAdapterSnowman.strings[ints[4]] = decodeXorString(encodedStrings[ints[8]], encodedStrings[ints[9]]);
        ModelAdapterSnowman.strings[ints[5]] = decodeXorString(encodedStrings[ints[10]], encodedStrings[ints[11]]);
        ModelAdapterSnowman.strings[ints[6]] = decryptBlowfish(encodedStrings[ints[12]], encodedStrings[ints[13]]);
        ModelAdapterSnowman.strings[ints[7]] = decodeXorString(encodedStrings[ints[14]], encodedStrings[ints[15]]);
        ModelAdapterSnowman.strings[ints[8]] = decodeXorString(encodedStrings[ints[16]], encodedStrings[ints[17]]);
        ModelAdapterSnowman.strings[ints[9]] = decryptBlowfish(encodedStrings[ints[18]], encodedStrings[ints[19]]);
        ModelAdapterSnowman.strings[ints[10]] = decryptBlowfish(encodedStrings[ints[20]], encodedStrings[ints[21]]);
        // Frees the raw segments; initStrings cannot run twice, because it would then index a null
        // array.
        encodedStrings = null;
    }

    // The encoded strings are carried in the source file name recorded in the stack trace
    private static void loadEncodedStrings() {
        // Frame 0 is this method, so the recorded file name of this class is read. Text runs from
        // the given offset past the first opening marker to the last closing marker and is split
        // on the separator. A missing marker makes substring throw and stops class initialization.
        String fileName = new Exception().getStackTrace()[0].getFileName();
        ModelAdapterSnowman.encodedStrings = fileName.substring(fileName.indexOf("\u00e4") + ints[1], fileName.lastIndexOf("\u00fc")).split("\u00f6");
    }

    private static String decodeXorString(String obj, final String key) {
        // Base64-decodes to UTF-8, then XORs each character with the key character at the running
        // index modulo the key length; key "xyz" over four characters uses x, y, z, x. An empty
        // key throws ArithmeticException.
        obj = new String(Base64.getDecoder().decode(obj.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final int keyLength = key.length();
        int keyIndex = ints[0];
        final StringBuilder sb = new StringBuilder();
        final char[] charArray2;
        final char[] charArray = (charArray2 = obj.toCharArray());
        for (int length2 = charArray2.length, i = ints[0]; i < length2; ++i) {
            final char text = charArray[i];
            sb.append((char)(text ^ key.toCharArray()[keyIndex % keyLength]));
            ++keyIndex;
        }
        return sb.toString();
    }

    private static String decryptBlowfish(final String content, final String key) {
        try {
            // The full MD5 digest of the UTF-8 key text becomes the Blowfish key bytes.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher instance = Cipher.getInstance("Blowfish");
            instance.init(ints[2], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(content.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ignored) {
            ignored.printStackTrace();
            return null;
        }
    }

    static {
        initInts();
        loadEncodedStrings();
        initStrings();
    }
}
