/*
 * Binds the slime entity class to a ModelSlime, exposes four of its renderers by name, and wraps a
 * given model in a RenderSlime. Every name the adapter uses comes from the static strings table,
 * including the one passed to the superclass. The static block must run initInts first, because
 * loading and decoding both index through ints. It then runs loadEncodedStrings, which takes raw
 * segments from the recorded source file name, and finally initStrings, which decodes pairs of
 * segments and drops the raw ones.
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
import net.minecraft.client.model.ModelSlime;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.entity.RenderSlime;
import net.minecraft.entity.monster.EntitySlime;
import net.elravan.reflect.Reflector;

public class ModelAdapterSlime extends ModelAdapter
{
    /**
     * Decoded names. Entry 0 goes to the superclass constructor, entries 1 to 4 are matched in
     * getModelRenderer, and entries 5 to 8 are returned by getModelRendererNames.
     */
    private static String[] strings = null;
    /**
     * Raw segments that exist only between loadEncodedStrings and the end of initStrings, after
     * which they are set to null.
     */
    private static String[] encodedStrings = null;
    /**
     * Index table read by every helper, so it has to be built before anything else in the static
     * block.
     */
    private static int[] ints = null;

    public ModelAdapterSlime()
    {
        // The static block finishes before any constructor runs, so strings is filled by now; a
        // null entry left by a failed decrypt would be passed on unchanged.
        super(EntitySlime.class, strings[0], 0.25F);
    }

    @Override
    public ModelBase makeModel()
    {
        return new ModelSlime(16);
    }

    public ModelRenderer getModelRenderer(ModelBase model, String modelPart)
    {
        // Any other model type yields null instead of throwing, so callers must check the result.
        if (!(model instanceof ModelSlime))
        {
            return null;
        }
        else
        {
            ModelSlime modelslime = (ModelSlime)model;
            // Each accepted name selects one slot of the ModelRenderers field read through
            // Reflector, slots 0 to 3 in the order the names are tested, and an unmatched name
            // gives null. A null modelPart throws here because equals is called on it.
            return modelPart.equals(strings[1]) ? (ModelRenderer)Reflector.getFieldValue(modelslime, Reflector.ModelSlime_ModelRenderers, 0) : (modelPart.equals(strings[2]) ? (ModelRenderer)Reflector.getFieldValue(modelslime, Reflector.ModelSlime_ModelRenderers, 1) : (modelPart.equals(strings[3]) ? (ModelRenderer)Reflector.getFieldValue(modelslime, Reflector.ModelSlime_ModelRenderers, 2) : (modelPart.equals(strings[4]) ? (ModelRenderer)Reflector.getFieldValue(modelslime, Reflector.ModelSlime_ModelRenderers, 3) : null)));
        }
    }

    public String[] getModelRendererNames()
    {
        // A new array is built on each call, so a caller can change it without touching the table.
        return new String[] {strings[5], strings[6], strings[7], strings[8]};
    }

    public IEntityRenderer makeEntityRender(ModelBase modelBase, float shadowSize)
    {
        // Reads the render manager from the running client instance, so this works only once that
        // client exists.
        RenderManager rendermanager = Minecraft.getMinecraft().getRenderManager();
        return new RenderSlime(rendermanager, modelBase, shadowSize);
    }

    private static void initInts() {
        // All slots start at zero, so each XOR-assignment below just stores the value of its
        // expression.
        ints = new int[18];
        ints[0] ^= (0x52 ^ 0x45) & ~(0x18 ^ 0xF);
        ints[1] ^= (" ".length() << (" ".length() << (" ".length() << " ".length())));
        ints[2] ^= " ".length();
        ints[3] ^= " ".length() << " ".length();
        ints[4] ^= "   ".length();
        ints[5] ^= (" ".length() << (" ".length() << " ".length()));
        ints[6] ^= (((0x33 ^ 0x2a) << " ".length()) ^ (0x90 ^ 0xa7));
        ints[7] ^= ("   ".length() << " ".length());
        ints[8] ^= (((0xDD ^ 0x98) << " ".length()) ^ (45 + 101 - 121 + 116));
        ints[9] ^= (" ".length() << "   ".length());
        ints[10] ^= ((0x84 ^ 0xB3) << " ".length()) ^ (0x4E ^ 0x29);
        ints[11] ^= (((0xA9 ^ 0x84) << (" ".length() << " ".length())) ^ (169 + 111 - 203 + 100)) << " ".length();
        ints[12] ^= 0xB3 ^ 0xB8;
        ints[13] ^= ("   ".length() << (" ".length() << " ".length()));
        ints[14] ^= (0x28 ^ 0x13) ^ (((0x62 ^ 0x79) << " ".length()));
        ints[15] ^= ((38 + 6 - 4 + 139) ^ ((0xA ^ 0x27) << (" ".length() << " ".length()))) << " ".length();
        ints[16] ^= (0x75 ^ 0x7A);
        ints[17] ^= (0x6E ^ 0x7F);
    }

    private static void initStrings() {
        // The table size comes from ints, and each pair of raw segments, content then key, goes to
        // one of three decoders.
        strings = new String[ints[10]];
        ModelAdapterSlime.strings[ints[0]] = decryptDes(encodedStrings[ints[0]], encodedStrings[ints[2]]);
        ModelAdapterSlime.strings[ints[2]] = decodeXorString(encodedStrings[ints[3]], encodedStrings[ints[4]]);
        ModelAdapterSlime.strings[ints[3]] = decryptDes(encodedStrings[ints[5]], encodedStrings[ints[6]]);
        ModelAdapterSlime.strings[ints[4]] = decodeXorString(encodedStrings[ints[7]], encodedStrings[ints[8]]);
        ModelAdapterSlime.strings[ints[5]] = decryptBlowfish(encodedStrings[ints[9]], encodedStrings[ints[10]]);
        ModelAdapterSlime.strings[ints[6]] = decodeXorString(encodedStrings[ints[11]], encodedStrings[ints[12]]);
        ModelAdapterSlime.strings[ints[7]] = decryptBlowfish(encodedStrings[ints[13]], encodedStrings[ints[14]]);
        ModelAdapterSlime.strings[ints[8]] = decryptBlowfish(encodedStrings[ints[15]], encodedStrings[ints[16]]);
        ModelAdapterSlime.strings[ints[9]] = decryptDes(encodedStrings[ints[1]], encodedStrings[ints[17]]);
        // Dropped once decoding is done; a second call to initStrings would fail on the null
        // array.
        encodedStrings = null;
    }

    // The encoded strings are carried in the source file name recorded in the stack trace
    private static void loadEncodedStrings() {
        // Frame 0 is this method, so this reads the file name recorded for this class. Text is
        // taken from the given offset past the first opening marker up to the last closing marker,
        // then split on the separator. If a marker is absent, indexOf returns -1, substring can
        // throw, and class initialization fails.
        String fileName = new Exception().getStackTrace()[0].getFileName();
        ModelAdapterSlime.encodedStrings = fileName.substring(fileName.indexOf("\u00e4") + ints[2], fileName.lastIndexOf("\u00fc")).split("\u00f6");
    }

    private static String decodeXorString(String obj, final String key) {
        // Decodes Base64 to UTF-8 text, then XORs each character with the key character at the
        // running index modulo the key length, so a short key repeats. For example, key "ab" over
        // three characters uses a, b, a. An empty key makes the modulo throw ArithmeticException.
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

    private static String decryptDes(final String content, String key) {
        try {
            // The key is the MD5 digest of the UTF-8 key text, cut by Arrays.copyOf to ints[9]
            // bytes before it is used as the DES key.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), ints[9]), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            instance.init(ints[3], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(content.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ignored) {
            ignored.printStackTrace();
            return null;
        }
    }

    private static String decryptBlowfish(final String content, final String key) {
        try {
            // Unlike the DES path, the whole 16-byte MD5 digest serves as the Blowfish key.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher instance = Cipher.getInstance("Blowfish");
            instance.init(ints[3], secretKeySpec);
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
