/*
 * Maps named parts of the magma cube model to the ModelRenderer objects that draw them, and builds
 * the model and its entity renderer. Its text constants are not written out: the class's static
 * setup fills an integer index table, then reads encoded pieces from the source file name in a
 * stack trace, and decodes them into a string table with XOR, DES or Blowfish. The constructor,
 * the part-name list and the part lookup all read their strings from that table, so the static
 * setup must finish first.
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
import net.minecraft.client.model.ModelMagmaCube;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.client.renderer.entity.RenderMagmaCube;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.entity.monster.EntityMagmaCube;
import net.minecraft.src.Config;
import net.elravan.reflect.Reflector;

/**
 * Each lookup goes through intConstants, so changing either table means keeping both consistent.
 */
public class ModelAdapterMagmaCube extends ModelAdapter {
    /**
     * Index table used for every array position, size and parse argument in the class.
     */
    private static int[] intConstants;

    /**
     * Decoded text, filled once during class setup and only read afterwards.
     */
    private static String[] decodedStrings;

    /**
     * Encoded pieces and their keys, held only until initDecodedStrings has used them.
     */
    private static String[] encodedParts;

    /**
     * Must run first in the static block, because the later setup steps index their arrays through
     * this table.
     */
    private static void initIntConstants() {
        intConstants = new int[25];
        intConstants[0] = "   ".length() << (" ".length() << " ".length()) & ~("   ".length() << (" ".length() << " ".length()));
        intConstants[1] = " ".length();
        intConstants[2] = " ".length() << " ".length();
        intConstants[3] = -" ".length();
        intConstants[4] = 0x66 ^ 0x6F;
        intConstants[5] = "   ".length();
        intConstants[6] = " ".length() << (" ".length() << " ".length());
        intConstants[7] = (0xC8 ^ 0x85) << " ".length() ^ 58 + 139 - 95 + 57;
        intConstants[8] = "   ".length() << " ".length();
        intConstants[9] = (0x83 ^ 0x98) << (" ".length() << " ".length()) ^ (0x10 ^ 0x7B);
        intConstants[10] = " ".length() << "   ".length();
        intConstants[11] = (0x55 ^ 0x50) << " ".length();
        intConstants[12] = (0x98 ^ 0xA1) << " ".length() ^ (0x6F ^ 0x16);
        intConstants[13] = "   ".length() << (" ".length() << " ".length());
        intConstants[14] = 0x88 ^ 0x85;
        intConstants[15] = (0x3D ^ 0x3A) << " ".length();
        intConstants[16] = 0x14 ^ 0xD ^ (0xAE ^ 0xA5) << " ".length();
        intConstants[17] = " ".length() << (" ".length() << (" ".length() << " ".length()));
        intConstants[18] = 111 + 32 - -11 + 31 ^ (0xD0 ^ 0xC5) << "   ".length();
        intConstants[19] = (0x51 ^ 0x58) << " ".length();
        intConstants[20] = 0x56 ^ 0x41 ^ " ".length() << (" ".length() << " ".length());
        intConstants[21] = (0xB0 ^ 0xB5) << (" ".length() << " ".length());
        intConstants[22] = 0x61 ^ 0x74;
        intConstants[23] = (0x7A ^ 0x71) << " ".length();
        intConstants[24] = 0x8B ^ 0x9E ^ " ".length() << " ".length();
    }

    /**
     * The name and shadow size go to ModelAdapter; the name comes from the decoded table, so it is
     * null if its decryption failed.
     */
    public ModelAdapterMagmaCube() {
        super(EntityMagmaCube.class, decodedStrings[intConstants[0]], 0.5F);
    }

    /**
     * Base64-decodes the input and reads the bytes as UTF-8, then XORs each character with the
     * key, cycling through it.
     */
    private static String decodeXor(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int index = intConstants[0];
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        // With a key of three characters, the fourth input character reuses key character zero,
        // because the position is taken modulo the key length.
        for (int i = intConstants[0]; i < length; i++) {
            char c = chars[i];
            sb.append((char)(c ^ keyChars[index % keyChars.length]));
            index++;
        }
        return sb.toString();
    }

    /**
     * The key is the MD5 digest of the key text. The Base64-decoded input goes through the cipher
     * and is read back as UTF-8.
     */
    private static String decryptBlowfish(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(intConstants[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Each entry pairs one encoded piece with the next piece as its key, using one of the three
     * decoders.
     */
    private static void initDecodedStrings() {
        decodedStrings = new String[intConstants[13]];
        decodedStrings[intConstants[0]] = decryptDes(encodedParts[intConstants[0]], encodedParts[intConstants[1]]);
        decodedStrings[intConstants[1]] = decryptBlowfish(encodedParts[intConstants[2]], encodedParts[intConstants[5]]);
        decodedStrings[intConstants[2]] = decryptDes(encodedParts[intConstants[6]], encodedParts[intConstants[7]]);
        decodedStrings[intConstants[5]] = decodeXor(encodedParts[intConstants[8]], encodedParts[intConstants[9]]);
        decodedStrings[intConstants[6]] = decodeXor(encodedParts[intConstants[10]], encodedParts[intConstants[4]]);
        decodedStrings[intConstants[7]] = decodeXor(encodedParts[intConstants[11]], encodedParts[intConstants[12]]);
        decodedStrings[intConstants[8]] = decryptBlowfish(encodedParts[intConstants[13]], encodedParts[intConstants[14]]);
        decodedStrings[intConstants[9]] = decodeXor(encodedParts[intConstants[15]], encodedParts[intConstants[16]]);
        decodedStrings[intConstants[10]] = decryptDes(encodedParts[intConstants[17]], encodedParts[intConstants[18]]);
        decodedStrings[intConstants[4]] = decryptDes(encodedParts[intConstants[19]], encodedParts[intConstants[20]]);
        decodedStrings[intConstants[11]] = decryptDes(encodedParts[intConstants[21]], encodedParts[intConstants[22]]);
        decodedStrings[intConstants[12]] = decodeXor(encodedParts[intConstants[23]], encodedParts[intConstants[24]]);
        // Dropping the pieces releases them, and any second call would then fail, so this runs
        // only once from the static block.
        encodedParts = null;
    }

    static {
        // The order matters: constants, then pieces, then decoding, since each step reads what the
        // one before it set.
        initIntConstants();
        initEncodedParts();
        initDecodedStrings();
    }

    // The encoded parts are stored in the source file name recorded in the stack trace.
    private static void initEncodedParts() {
        String fileName = new Exception().getStackTrace()[intConstants[0]].getFileName();
        // Takes the text after the first marker character and before the last one, then splits it
        // on the third marker into the pieces.
        encodedParts = fileName.substring(fileName.indexOf("\u00e4") + intConstants[1], fileName.lastIndexOf("\u00fc")).split("\u00f6");
    }

    @Override
    public String[] getModelRendererNames() {
        // A new array is built on each call, so a caller can change it without affecting the
        // decoded table.
        String[] names = new String[intConstants[4]];
        names[intConstants[0]] = decodedStrings[intConstants[5]];
        names[intConstants[1]] = decodedStrings[intConstants[6]];
        names[intConstants[2]] = decodedStrings[intConstants[7]];
        names[intConstants[5]] = decodedStrings[intConstants[8]];
        names[intConstants[6]] = decodedStrings[intConstants[9]];
        names[intConstants[7]] = decodedStrings[intConstants[10]];
        names[intConstants[8]] = decodedStrings[intConstants[4]];
        names[intConstants[9]] = decodedStrings[intConstants[11]];
        names[intConstants[10]] = decodedStrings[intConstants[12]];
        return names;
    }

    /**
     * Like decryptBlowfish, except that the 16-byte MD5 digest is cut with Arrays.copyOf to the
     * fixed key size DES takes.
     */
    private static String decryptDes(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[10]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public ModelBase makeModel() {
        return new ModelMagmaCube();
    }

    @Override
    public IEntityRenderer makeEntityRender(ModelBase modelBase, float shadowSize) {
        // A new renderer is made on each call. Its model and shadow size are then replaced with
        // the arguments, so it draws the given model.
        RenderManager renderManager = Minecraft.getMinecraft().getRenderManager();
        RenderMagmaCube renderer = new RenderMagmaCube(renderManager);
        renderer.mainModel = modelBase;
        renderer.shadowSize = shadowSize;
        return renderer;
    }

    /**
     * Returns null for any model that is not a ModelMagmaCube and for any unmatched part name.
     */
    @Override
    public ModelRenderer getModelRenderer(ModelBase model, String modelPart) {
        if (!(model instanceof ModelMagmaCube))
            return null;
        ModelMagmaCube modelSlime = (ModelMagmaCube)model;
        // The core part is read by reflection from a field of the model.
        if (modelPart.equals(decodedStrings[intConstants[1]]))
            return (ModelRenderer)Reflector.getFieldValue(modelSlime, Reflector.ModelMagmaCube_core);
        String prefix = decodedStrings[intConstants[2]];
        // Segment names are the prefix followed by a number counted from one. For the prefix
        // followed by 3, the index is parsed as 3, reduced to 2, and segments[2] is returned if
        // the array has more than two entries.
        if (modelPart.startsWith(prefix)) {
            ModelRenderer[] segments = (ModelRenderer[])Reflector.getFieldValue(modelSlime, Reflector.ModelMagmaCube_segments);
            if (segments == null)
                return null;
            String indexText = modelPart.substring(prefix.length());
            int index = Config.parseInt(indexText, intConstants[3]);
            index--;
            // Out-of-range and non-positive indices give null instead of throwing.
            return (index >= 0 && index < segments.length) ? segments[index] : null;
        }
        return null;
    }
}
