/*
 * Adapts the boat model for a custom entity-model system: it reports five part names, maps a name
 * to one of the boat's side renderers, builds a fresh boat model and wraps a given model in a boat
 * renderer. The part names and the warning text are not literals; a static initializer builds them
 * once at class load from pieces of the source file name, each decoded with one of three methods.
 * The initializer's three steps must run in the order written, because each depends on arrays
 * filled by the step before.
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
import net.minecraft.client.model.ModelBoat;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.client.renderer.entity.RenderBoat;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.entity.item.EntityBoat;
import net.minecraft.src.Config;
import net.elravan.reflect.Reflector;

public class ModelAdapterBoat extends ModelAdapter
{
    /**
     * Pieces cut from the source file name, paired as (encoded text, key) at even and odd indexes;
     * only valid during static initialization and set to null afterwards.
     */
    private static String[] encodedParts;
    /**
     * Twelve decoded strings: entry 0 is passed to the superclass constructor, 1 to 5 are matched
     * in getModelRenderer, 6 to 10 are returned as names, and 11 is the warning message.
     */
    private static String[] modelPartNames;
    /**
     * After initIntConstants, entry i always holds i, for example 1 ^ 3 << 1 evaluates as 1 ^ 6 =
     * 7, so every index below is literal.
     */
    private static int[] intConstants = new int[24];
    
    @Override
    public String[] getModelRendererNames() {
        // The result always has five slots, filled from name entries 6 to 10 in order.
        final String[] ss = new String[ModelAdapterBoat.intConstants[5]];
        ss[ModelAdapterBoat.intConstants[0]] = ModelAdapterBoat.modelPartNames[ModelAdapterBoat.intConstants[6]];
        ss[ModelAdapterBoat.intConstants[1]] = ModelAdapterBoat.modelPartNames[ModelAdapterBoat.intConstants[7]];
        ss[ModelAdapterBoat.intConstants[2]] = ModelAdapterBoat.modelPartNames[ModelAdapterBoat.intConstants[8]];
        ss[ModelAdapterBoat.intConstants[3]] = ModelAdapterBoat.modelPartNames[ModelAdapterBoat.intConstants[9]];
        ss[ModelAdapterBoat.intConstants[4]] = ModelAdapterBoat.modelPartNames[ModelAdapterBoat.intConstants[10]];
        return ss;
    }
    
    @Override
    public ModelRenderer getModelRenderer(final ModelBase modelBase, final String s) {
        if (modelBase instanceof ModelBoat) {
            final ModelBoat modelBoat = (ModelBoat)modelBase;
            // Tests the name against entries 1 to 5 in turn and returns boatSides 0 to 4
            // respectively; an unmatched name gives null, and a null name throws because equals is
            // called on it.
            return s.equals(ModelAdapterBoat.modelPartNames[ModelAdapterBoat.intConstants[1]]) ? modelBoat.boatSides[ModelAdapterBoat.intConstants[0]] : (s.equals(ModelAdapterBoat.modelPartNames[ModelAdapterBoat.intConstants[2]]) ? modelBoat.boatSides[ModelAdapterBoat.intConstants[1]] : (s.equals(ModelAdapterBoat.modelPartNames[ModelAdapterBoat.intConstants[3]]) ? modelBoat.boatSides[ModelAdapterBoat.intConstants[2]] : (s.equals(ModelAdapterBoat.modelPartNames[ModelAdapterBoat.intConstants[4]]) ? modelBoat.boatSides[ModelAdapterBoat.intConstants[3]] : (s.equals(ModelAdapterBoat.modelPartNames[ModelAdapterBoat.intConstants[5]]) ? modelBoat.boatSides[ModelAdapterBoat.intConstants[4]] : null))));
        }
        // Any model that is not a ModelBoat has no named parts here.
        return null;
    }
    
    @Override
    public ModelBase makeModel() {
        return new ModelBoat();
    }
    
    @Override
    public IEntityRenderer makeEntityRender(final ModelBase modelBase, final float shadowSize) {
        final RenderManager renderManager = Minecraft.getMinecraft().getRenderManager();
        final RenderBoat renderBoat = new RenderBoat(renderManager);
        // Without the reflected model field the renderer could not be given the custom model, so a
        // warning from entry 11 is logged and null returned instead of a renderer.
        if (!Reflector.RenderBoat_modelBoat.exists()) {
            Config.warn(ModelAdapterBoat.modelPartNames[ModelAdapterBoat.intConstants[11]]);
            return null;
        }
        // Replaces the renderer's own model with the one passed in, then applies the requested
        // shadow size.
        Reflector.setFieldValue(renderBoat, Reflector.RenderBoat_modelBoat, modelBase);
        renderBoat.shadowSize = shadowSize;
        return renderBoat;
    }
    
    public ModelAdapterBoat() {
        // Runs after the static block, so entry 0 is already decoded; 0.5 is the default shadow
        // size.
        super(EntityBoat.class, ModelAdapterBoat.modelPartNames[ModelAdapterBoat.intConstants[0]], 0.5f);
    }
    
    private static void initIntConstants() {
        ModelAdapterBoat.intConstants[0] = 0;
        ModelAdapterBoat.intConstants[1] = 1;
        ModelAdapterBoat.intConstants[2] = 1 << 1;
        ModelAdapterBoat.intConstants[3] = 3;
        ModelAdapterBoat.intConstants[4] = 1 << 2;
        ModelAdapterBoat.intConstants[5] = 5;
        ModelAdapterBoat.intConstants[6] = 3 << 1;
        ModelAdapterBoat.intConstants[7] = 1 ^ 3 << 1;
        ModelAdapterBoat.intConstants[8] = 1 << 3;
        ModelAdapterBoat.intConstants[9] = 9;
        ModelAdapterBoat.intConstants[10] = 10;
        ModelAdapterBoat.intConstants[11] = 11;
        ModelAdapterBoat.intConstants[12] = 3 << 2;
        ModelAdapterBoat.intConstants[13] = 13;
        ModelAdapterBoat.intConstants[14] = 14;
        ModelAdapterBoat.intConstants[15] = 15;
        ModelAdapterBoat.intConstants[16] = 16;
        ModelAdapterBoat.intConstants[17] = 17;
        ModelAdapterBoat.intConstants[18] = 18;
        ModelAdapterBoat.intConstants[19] = 19;
        ModelAdapterBoat.intConstants[20] = 20;
        ModelAdapterBoat.intConstants[21] = 21;
        ModelAdapterBoat.intConstants[22] = 22;
        ModelAdapterBoat.intConstants[23] = 23;
    }
    
    private static String decryptBlowfish(final String s, final String s2) {
        try {
            // Key bytes are the full 16-byte MD5 digest of the UTF-8 key text.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(s2.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher instance = Cipher.getInstance("Blowfish");
            // Mode 2 is Cipher.DECRYPT_MODE.
            instance.init(ModelAdapterBoat.intConstants[2], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            // On any failure the stack trace is printed and null returned, leaving that name entry
            // null.
            ex.printStackTrace();
            return null;
        }
    }
    
    /**
     * Base64-decodes the text to UTF-8, then XORs each character with the key, cycling through it;
     * with a two-character key the third character (n = 2) uses key character 0. An empty key
     * makes the modulo throw ArithmeticException.
     */
    private static String decodeBase64Xor(String s, final String s2) {
        s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        int n = ModelAdapterBoat.intConstants[0];
        final char[] charArray = s2.toCharArray();
        for (final char c : s.toCharArray()) {
            sb.append((char)(c ^ charArray[n % charArray.length]));
            ++n;
        }
        return sb.toString();
    }
    
    private static String decryptDes(final String s, final String s2) {
        try {
            // DES takes an 8-byte key, so the 16-byte MD5 digest is cut to its first 8 bytes
            // (entry 8 is 8).
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(s2.getBytes(StandardCharsets.UTF_8)), ModelAdapterBoat.intConstants[8]), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            // As above, mode 2 decrypts; errors are printed and null returned.
            instance.init(ModelAdapterBoat.intConstants[2], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    // The encoded strings and their keys are taken from this class's source file name
    private static void initEncodedParts() {
        // Frame 0 of a fresh stack trace is this method, so its file name is this class's source
        // file.
        final String fileName = new Exception().getStackTrace()[ModelAdapterBoat.intConstants[0]].getFileName();
        ModelAdapterBoat.encodedParts = fileName.substring(fileName.indexOf("\u00e4") + ModelAdapterBoat.intConstants[1], fileName.lastIndexOf("\u00fc")).split("\u00f6");
    }
    
    private static void initModelPartNames() {
        (ModelAdapterBoat.modelPartNames = new String[ModelAdapterBoat.intConstants[12]])[ModelAdapterBoat.intConstants[0]] = decodeBase64Xor(ModelAdapterBoat.encodedParts[ModelAdapterBoat.intConstants[0]], ModelAdapterBoat.encodedParts[ModelAdapterBoat.intConstants[1]]);
        // Each entry picks its own decoder; the key for piece 2k is always piece 2k + 1.
        ModelAdapterBoat.modelPartNames[ModelAdapterBoat.intConstants[1]] = decryptBlowfish(ModelAdapterBoat.encodedParts[ModelAdapterBoat.intConstants[2]], ModelAdapterBoat.encodedParts[ModelAdapterBoat.intConstants[3]]);
        ModelAdapterBoat.modelPartNames[ModelAdapterBoat.intConstants[2]] = decodeBase64Xor(ModelAdapterBoat.encodedParts[ModelAdapterBoat.intConstants[4]], ModelAdapterBoat.encodedParts[ModelAdapterBoat.intConstants[5]]);
        ModelAdapterBoat.modelPartNames[ModelAdapterBoat.intConstants[3]] = decodeBase64Xor(ModelAdapterBoat.encodedParts[ModelAdapterBoat.intConstants[6]], ModelAdapterBoat.encodedParts[ModelAdapterBoat.intConstants[7]]);
        ModelAdapterBoat.modelPartNames[ModelAdapterBoat.intConstants[4]] = decryptDes(ModelAdapterBoat.encodedParts[ModelAdapterBoat.intConstants[8]], ModelAdapterBoat.encodedParts[ModelAdapterBoat.intConstants[9]]);
        ModelAdapterBoat.modelPartNames[ModelAdapterBoat.intConstants[5]] = decryptBlowfish(ModelAdapterBoat.encodedParts[ModelAdapterBoat.intConstants[10]], ModelAdapterBoat.encodedParts[ModelAdapterBoat.intConstants[11]]);
        ModelAdapterBoat.modelPartNames[ModelAdapterBoat.intConstants[6]] = decryptBlowfish(ModelAdapterBoat.encodedParts[ModelAdapterBoat.intConstants[12]], ModelAdapterBoat.encodedParts[ModelAdapterBoat.intConstants[13]]);
        ModelAdapterBoat.modelPartNames[ModelAdapterBoat.intConstants[7]] = decodeBase64Xor(ModelAdapterBoat.encodedParts[ModelAdapterBoat.intConstants[14]], ModelAdapterBoat.encodedParts[ModelAdapterBoat.intConstants[15]]);
        ModelAdapterBoat.modelPartNames[ModelAdapterBoat.intConstants[8]] = decodeBase64Xor(ModelAdapterBoat.encodedParts[ModelAdapterBoat.intConstants[16]], ModelAdapterBoat.encodedParts[ModelAdapterBoat.intConstants[17]]);
        ModelAdapterBoat.modelPartNames[ModelAdapterBoat.intConstants[9]] = decodeBase64Xor(ModelAdapterBoat.encodedParts[ModelAdapterBoat.intConstants[18]], ModelAdapterBoat.encodedParts[ModelAdapterBoat.intConstants[19]]);
        ModelAdapterBoat.modelPartNames[ModelAdapterBoat.intConstants[10]] = decryptBlowfish(ModelAdapterBoat.encodedParts[ModelAdapterBoat.intConstants[20]], ModelAdapterBoat.encodedParts[ModelAdapterBoat.intConstants[21]]);
        ModelAdapterBoat.modelPartNames[ModelAdapterBoat.intConstants[11]] = decodeBase64Xor(ModelAdapterBoat.encodedParts[ModelAdapterBoat.intConstants[22]], ModelAdapterBoat.encodedParts[ModelAdapterBoat.intConstants[23]]);
        // Dropping the pieces means this method cannot be run a second time.
        ModelAdapterBoat.encodedParts = null;
    }
    
    static {
        // Both later steps index through intConstants, and the names need the pieces, so this
        // order is required.
        initIntConstants();
        initEncodedParts();
        initModelPartNames();
    }
}
