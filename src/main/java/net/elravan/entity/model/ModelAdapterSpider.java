/*
 * Maps named parts of a spider model to ModelSpider fields, lists those part names, and builds
 * spider renderers from a given model and shadow size. Every name it uses comes from the static
 * strings table, which three static steps fill at class load. initConstants first fills an int
 * index table by arithmetic. loadEncodedParts then cuts segments out of this class's source file
 * name. decodeStrings decrypts those segments in pairs with Blowfish, DES or a Base64 XOR. The
 * instance methods read strings only through constants, so all three steps must finish in that
 * order before any instance is used.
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
import net.minecraft.client.model.ModelSpider;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.entity.RenderSpider;
import net.minecraft.entity.monster.EntitySpider;

public class ModelAdapterSpider extends ModelAdapter {
    /**
     * Decoded text table sized constants[23], filled once by decodeStrings; a slot is null when
     * its decrypt call fails.
     */
    private static String[] strings;
    /**
     * Index table used for array slots, the DES key length and the cipher mode; a readable entry
     * such as constants[1] is " ".length(), which is 1.
     */
    private static int[] constants;
    /**
     * Holds the file-name segments as ciphertext and key pairs; it is cleared once decoding ends.
     */
    private static String[] encodedParts;

    /**
     * Must run before the other static steps, because both index every array through this table.
     */
    private static void initConstants() {
        constants = new int[46];
        constants[0] = (0xc6 ^ 0x8b ^ (0xc ^ 0x2f) << " ".length()) << " ".length()
                & (((0x22 ^ 0x39) << (" ".length() << " ".length()) ^ (0x19 ^ 0x7e)) << " ".length() ^ -" ".length());
        constants[1] = " ".length();
        // 1 << 1 gives 2, the value both decrypt helpers pass to Cipher.init as the mode, which
        // matches Cipher.DECRYPT_MODE.
        constants[2] = " ".length() << " ".length();
        constants[3] = "   ".length();
        constants[4] = " ".length() << (" ".length() << " ".length());
        constants[5] = 30 + 23 - -40 + 36 ^ (0x79 ^ 0x58) << (" ".length() << " ".length());
        constants[6] = "   ".length() << " ".length();
        constants[7] = 0x88 ^ 0x97 ^ "   ".length() << "   ".length();
        // 1 << 3 gives 8, the number of digest bytes decryptDes keeps for its DES key.
        constants[8] = " ".length() << "   ".length();
        constants[9] = 0 ^ 9;
        constants[10] = (88 + 126 - 194 + 125 ^ (0x61 ^ 0x44) << (" ".length() << " ".length())) << " ".length();
        constants[11] = 0x4c ^ 0x67 ^ " ".length() << (0x4b ^ 0x4e);
        constants[12] = "   ".length() << (" ".length() << " ".length());
        constants[13] = (0x6a ^ 0x5d) << " ".length() ^ (0x28 ^ 0x4b);
        constants[14] = ("   ".length() << " ".length() ^ " ".length()) << " ".length();
        constants[15] = 82 + 46 - -2 + 31 ^ (7 ^ 0x50) << " ".length();
        constants[16] = " ".length() << (" ".length() << (" ".length() << " ".length()));
        constants[17] = 0x79 ^ 0x50 ^ (3 ^ 4) << "   ".length();
        constants[18] = ((0xc0 ^ 0x9b) << " ".length() ^ 49 + 177 - 54 + 19) << " ".length();
        constants[19] = 0x2f ^ 0x20 ^ (0x63 ^ 0x64) << (" ".length() << " ".length());
        constants[20] = (0xc5 ^ 0xc0) << (" ".length() << " ".length());
        constants[21] = 0x2d ^ 0x38;
        constants[22] = (3 + 23 - -116 + 33 ^ (4 ^ 0x2d) << (" ".length() << " ".length())) << " ".length();
        constants[23] = 0x12 ^ 5;
        constants[24] = "   ".length() << "   ".length();
        constants[25] = 0x1f ^ 6;
        constants[26] = (0xd ^ 0) << " ".length();
        constants[27] = 0x64 ^ 0x7f;
        constants[28] = (1 ^ 6) << (" ".length() << " ".length());
        constants[29] = 0x15 ^ 8;
        constants[30] = ((0x95 ^ 0x9c) << (" ".length() << (" ".length() << " ".length())) ^ 67 + 87 - 123 + 128)
                << " ".length();
        constants[31] = 3 ^ 0x1c;
        constants[32] = " ".length() << (0x7f ^ 0x7a);
        constants[33] = 0x85 ^ 0xa4;
        constants[34] = (0x69 ^ 0x78) << " ".length();
        constants[35] = 176 + 87 - 149 + 75 ^ (0x2c ^ 0x63) << " ".length();
        constants[36] = (0xb4 ^ 0xa1 ^ (0x39 ^ 0x3e) << (" ".length() << " ".length()))
                << (" ".length() << " ".length());
        constants[37] = (0x17 ^ 4) << " ".length() ^ "   ".length();
        constants[38] = (0x39 ^ 0x2a) << " ".length();
        constants[39] = 0xc ^ 0x2b;
        constants[40] = ((0x3e ^ 0x33) << (" ".length() << " ".length())
                & ~((0xce ^ 0xc3) << (" ".length() << " ".length())) ^ (4 ^ 1)) << "   ".length();
        constants[41] = (0x84 ^ 0x95) << " ".length() ^ (0xaa ^ 0xa1);
        constants[42] = (142 + 105 - 85 + 9 ^ (0xb ^ 0x54) << " ".length()) << " ".length();
        constants[43] = 0xb5 ^ 0x9e;
        constants[44] = (0x88 ^ 0x83) << (" ".length() << " ".length());
        constants[45] = 0xee ^ 0x97 ^ (0x6f ^ 0x7a) << (" ".length() << " ".length());
    }

    /**
     * Binds EntitySpider with shadow size 1.0f, and takes its name from the decoded table, so the
     * static block must already have run.
     */
    public ModelAdapterSpider() {
        super(EntitySpider.class, ModelAdapterSpider.strings[ModelAdapterSpider.constants[0]], 1.0f);
    }

    /**
     * Lets subclasses reuse the spider part lookup and renderer under another entity class, name
     * and shadow size.
     */
    protected ModelAdapterSpider(Class entityClass, String name, float shadowSize) {
        super(entityClass, name, shadowSize);
    }

    @Override
    public ModelRenderer getModelRenderer(final ModelBase modelBase, final String modelPart) {
        // Any model that is not a ModelSpider yields null, just as an unmatched part name does
        // below.
        if (!(modelBase instanceof ModelSpider)) {
            return null;
        }
        final ModelSpider modelSpider = (ModelSpider) modelBase;
        // Names are tested in order against strings[constants[1]] through strings[constants[11]],
        // and the first match wins; a null modelPart throws NullPointerException because equals is
        // called on it.
        if (modelPart.equals(ModelAdapterSpider.strings[ModelAdapterSpider.constants[1]])) {
            return modelSpider.spiderHead;
        }
        if (modelPart.equals(ModelAdapterSpider.strings[ModelAdapterSpider.constants[2]])) {
            return modelSpider.spiderNeck;
        }
        if (modelPart.equals(ModelAdapterSpider.strings[ModelAdapterSpider.constants[3]])) {
            return modelSpider.spiderBody;
        }
        if (modelPart.equals(ModelAdapterSpider.strings[ModelAdapterSpider.constants[4]])) {
            return modelSpider.spiderLeg1;
        }
        if (modelPart.equals(ModelAdapterSpider.strings[ModelAdapterSpider.constants[5]])) {
            return modelSpider.spiderLeg2;
        }
        if (modelPart.equals(ModelAdapterSpider.strings[ModelAdapterSpider.constants[6]])) {
            return modelSpider.spiderLeg3;
        }
        if (modelPart.equals(ModelAdapterSpider.strings[ModelAdapterSpider.constants[7]])) {
            return modelSpider.spiderLeg4;
        }
        if (modelPart.equals(ModelAdapterSpider.strings[ModelAdapterSpider.constants[8]])) {
            return modelSpider.spiderLeg5;
        }
        if (modelPart.equals(ModelAdapterSpider.strings[ModelAdapterSpider.constants[9]])) {
            return modelSpider.spiderLeg6;
        }
        if (modelPart.equals(ModelAdapterSpider.strings[ModelAdapterSpider.constants[10]])) {
            return modelSpider.spiderLeg7;
        }
        if (modelPart.equals(ModelAdapterSpider.strings[ModelAdapterSpider.constants[11]])) {
            return modelSpider.spiderLeg8;
        }
        // Also reached when a decoded slot is null, since equals(null) returns false.
        return null;
    }

    @Override
    public ModelBase makeModel() {
        return new ModelSpider();
    }

    @Override
    public IEntityRenderer makeEntityRender(final ModelBase modelBase, final float shadowSize) {
        // Reads the render manager from the running client, so this needs a live Minecraft
        // instance.
        final RenderManager renderManager = Minecraft.getMinecraft().getRenderManager();
        final RenderSpider<EntitySpider> renderSpider = new RenderSpider<EntitySpider>(renderManager);
        // Replaces the model that the RenderSpider constructor made, then applies the caller's
        // shadow size.
        renderSpider.mainModel = modelBase;
        renderSpider.shadowSize = shadowSize;
        return renderSpider;
    }

    @Override
    public String[] getModelRendererNames() {
        // Length is constants[11], and only slots constants[0] to constants[10] are assigned from
        // strings[constants[12]] to strings[constants[22]]; a slot stays null when its decoded
        // string is null.
        final String[] array = new String[ModelAdapterSpider.constants[11]];
        array[ModelAdapterSpider.constants[0]] = ModelAdapterSpider.strings[ModelAdapterSpider.constants[12]];
        array[ModelAdapterSpider.constants[1]] = ModelAdapterSpider.strings[ModelAdapterSpider.constants[13]];
        array[ModelAdapterSpider.constants[2]] = ModelAdapterSpider.strings[ModelAdapterSpider.constants[14]];
        array[ModelAdapterSpider.constants[3]] = ModelAdapterSpider.strings[ModelAdapterSpider.constants[15]];
        array[ModelAdapterSpider.constants[4]] = ModelAdapterSpider.strings[ModelAdapterSpider.constants[16]];
        array[ModelAdapterSpider.constants[5]] = ModelAdapterSpider.strings[ModelAdapterSpider.constants[17]];
        array[ModelAdapterSpider.constants[6]] = ModelAdapterSpider.strings[ModelAdapterSpider.constants[18]];
        array[ModelAdapterSpider.constants[7]] = ModelAdapterSpider.strings[ModelAdapterSpider.constants[19]];
        array[ModelAdapterSpider.constants[8]] = ModelAdapterSpider.strings[ModelAdapterSpider.constants[20]];
        array[ModelAdapterSpider.constants[9]] = ModelAdapterSpider.strings[ModelAdapterSpider.constants[21]];
        array[ModelAdapterSpider.constants[10]] = ModelAdapterSpider.strings[ModelAdapterSpider.constants[22]];
        return array;
    }

    /**
     * Hashes the key text with MD5 and keeps the first constants[8] bytes, which is 8 of the 16
     * digest bytes, because a DES key is 8 bytes long.
     */
    private static String decryptDes(final String s, final String key) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), ModelAdapterSpider.constants[8]), "DES");
            // A bare "DES" transformation leaves the mode and padding to the provider's defaults.
            final Cipher instance = Cipher.getInstance("DES");
            instance.init(ModelAdapterSpider.constants[2], secretKeySpec);
            // Base64-decodes the input, decrypts it, and reads the plaintext as UTF-8.
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Unlike decryptDes, this uses the whole 16-byte MD5 digest as the Blowfish key.
     */
    private static String decryptBlowfish(final String s, final String key) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("MD5")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher instance = Cipher.getInstance("Blowfish");
            instance.init(ModelAdapterSpider.constants[2], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Base64-decodes the input into UTF-8 text, then XORs each char with a key char, cycling
     * through the key; with key "ab", chars 0, 1 and 2 use 'a', 'b' and 'a'.
     */
    private static String xorDecode(String s, final String key) {
        s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = ModelAdapterSpider.constants[0];
        final char[] chars = s.toCharArray();
        final int length = chars.length;
        for (int charIndex = ModelAdapterSpider.constants[0]; charIndex < length; charIndex++) {
            final char c = chars[charIndex];
            // The XOR works on 16-bit chars rather than bytes, and keyIndex modulo the key length
            // keeps the key index within the array.
            sb.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return sb.toString();
    }

    static {
        // The order is required: decodeStrings reads encodedParts, and every step reads constants.
        initConstants();
        loadEncodedParts();
        decodeStrings();
    }

    // The encoded strings are stored in the source file name of this class.
    private static void loadEncodedParts() {
        // Element constants[0] of a fresh stack trace gives the recorded source file name;
        // StackTraceElement.getFileName returns null when no name was recorded, and then substring
        // throws NullPointerException.
        final String fileName = new Exception().getStackTrace()[ModelAdapterSpider.constants[0]].getFileName();
        encodedParts = fileName.substring(fileName.indexOf("\u00e4") + ModelAdapterSpider.constants[1], fileName.lastIndexOf("\u00fc"))
                .split("\u00f6");
    }

    private static void decodeStrings() {
        // Each of the 23 calls below uses two parts in a row, the ciphertext followed by its key,
        // so parts constants[0] to constants[45] fill slots constants[0] to constants[22].
        strings = new String[ModelAdapterSpider.constants[23]];
        strings[constants[0]] = decryptBlowfish(encodedParts[constants[0]], encodedParts[constants[1]]);
        strings[constants[1]] = decryptBlowfish(encodedParts[constants[2]], encodedParts[constants[3]]);
        strings[constants[2]] = decryptDes(encodedParts[constants[4]], encodedParts[constants[5]]);
        strings[constants[3]] = decryptBlowfish(encodedParts[constants[6]], encodedParts[constants[7]]);
        strings[constants[4]] = decryptDes(encodedParts[constants[8]], encodedParts[constants[9]]);
        strings[constants[5]] = decryptDes(encodedParts[constants[10]], encodedParts[constants[11]]);
        strings[constants[6]] = xorDecode(encodedParts[constants[12]], encodedParts[constants[13]]);
        strings[constants[7]] = decryptDes(encodedParts[constants[14]], encodedParts[constants[15]]);
        strings[constants[8]] = xorDecode(encodedParts[constants[16]], encodedParts[constants[17]]);
        strings[constants[9]] = xorDecode(encodedParts[constants[18]], encodedParts[constants[19]]);
        strings[constants[10]] = decryptDes(encodedParts[constants[20]], encodedParts[constants[21]]);
        strings[constants[11]] = xorDecode(encodedParts[constants[22]], encodedParts[constants[23]]);
        strings[constants[12]] = xorDecode(encodedParts[constants[24]], encodedParts[constants[25]]);
        strings[constants[13]] = decryptBlowfish(encodedParts[constants[26]], encodedParts[constants[27]]);
        strings[constants[14]] = decryptDes(encodedParts[constants[28]], encodedParts[constants[29]]);
        strings[constants[15]] = xorDecode(encodedParts[constants[30]], encodedParts[constants[31]]);
        strings[constants[16]] = xorDecode(encodedParts[constants[32]], encodedParts[constants[33]]);
        strings[constants[17]] = decryptBlowfish(encodedParts[constants[34]], encodedParts[constants[35]]);
        strings[constants[18]] = decryptBlowfish(encodedParts[constants[36]], encodedParts[constants[37]]);
        strings[constants[19]] = decryptDes(encodedParts[constants[38]], encodedParts[constants[39]]);
        strings[constants[20]] = decryptBlowfish(encodedParts[constants[40]], encodedParts[constants[41]]);
        strings[constants[21]] = xorDecode(encodedParts[constants[42]], encodedParts[constants[43]]);
        strings[constants[22]] = decryptDes(encodedParts[constants[44]], encodedParts[constants[45]]);
        // The segments are no longer needed once every slot is decoded, so the reference is
        // dropped.
        encodedParts = null;
    }
}
