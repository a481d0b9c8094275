/*
 * Supplies the entity-model system with the vanilla dragon model: it lists the dragon's part
 * names, maps each name to a ModelRenderer read through Reflector, creates a fresh ModelDragon,
 * and builds a RenderDragon that draws a given model with a given shadow size. The part names are
 * not written as literals. A static initializer fills an int index table, cuts text out of this
 * class's stack-frame file name into segments, and turns pairs of segments into names with one of
 * three decoders. Those steps must run in that order, and the constructor and every lookup read
 * the finished name table.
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
import net.minecraft.client.model.ModelDragon;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.client.renderer.entity.RenderDragon;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.entity.boss.EntityDragon;
import net.elravan.reflect.Reflector;

public class ModelAdapterDragon extends ModelAdapter {
    /**
     * Part-name table, filled once by initModelPartNames; lookups compare against it and
     * getModelRendererNames copies from it, so an entry left null by a failed decode simply never
     * matches.
     */
    private static String[] modelRendererNames;
    /**
     * Every array index, array size and cipher mode in the class is read from this table, so it
     * must be filled before any other static step runs.
     */
    private static int[] constants;
    /**
     * Segments consumed in (text, key) pairs by initModelPartNames and then cleared, so they live
     * only during class initialization.
     */
    private static String[] cipherSegments;

    static {
        // Order is required: segment splitting indexes through constants, and name building reads
        // both constants and cipherSegments.
        initConstants();
        splitFileNameSegments();
        initModelPartNames();
    }

    public ModelAdapterDragon() {
        // Reads the name table, so it relies on the static initializer having completed; the
        // entity class and 0.5F go to the superclass alongside the chosen name.
        super(EntityDragon.class, modelRendererNames[constants[0]], 0.5F);
    }

    private static void splitFileNameSegments() {
        // The stack frame at index constants[0] of a freshly made exception gives the source file
        // name; StackTraceElement.getFileName returns null when that information is missing, which
        // would make class initialization fail.
        String fileName = new Exception().getStackTrace()[constants[0]].getFileName();
        // The trimmed file name is split into the segments; initModelPartNames reads many indices
        // from the result, so too few pieces fails with an index error during class
        // initialization.
        cipherSegments = fileName.substring(fileName.indexOf("") + constants[1], fileName.lastIndexOf("")).split("");
    }

    private static String decryptCipher(String obj, String key) {
        try {
            // The key text is hashed with MessageDigest and the whole digest is used as the key
            // bytes, so any key length yields a key of the digest's fixed size.
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").
                    digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            // The mode number comes from constants[2], the same value decryptDes passes.
            cipher.init(constants[2], keySpec);
            // The input is Base64 text; the cipher output bytes are read back as UTF-8 to form the
            // name.
            return new String(cipher.doFinal(Base64.getDecoder().decode(obj.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any failure (bad Base64, wrong key, unknown algorithm) is printed and the method
            // returns null, leaving that name entry null instead of stopping class loading.
            e.printStackTrace();
        }
        return null;
    }

    private static void initConstants() {
        // Forty-two slots, each set by a fixed integer expression built from string lengths,
        // shifts and XORs, with the trailing comment on each line recording its result.
        constants = new int[42];
        constants[0] = ((0xea ^ 0xa3 ^ (0x2e ^ 0x3b) << (" ".length() << " ".length())) << " ".length()) & ((0xf1 ^ 0x9e ^ (0x39 ^ 0) << " ".length()) << " ".length() ^ -" ".length());//0
        constants[1] = " ".length();//1
        constants[2] = " ".length() << " ".length();//2
        constants[3] = "   ".length();//3
        constants[4] = " ".length() << (" ".length() << " ".length());//4
        constants[5] = ((0x70 ^ 0x75) << "   ".length()) ^ (0xa9 ^ 0x84);//5
        constants[6] = "   ".length() << " ".length();//6
        constants[7] = (0xe2 ^ 0xaf) ^ (0xe ^ 0x2b) << " ".length();//7
        constants[8] = " ".length() << "   ".length();//8
        constants[9] = (0x6c ^ 1) ^ (0x76 ^ 0x6f) << (" ".length() << " ".length());//9
        constants[10] = (6 ^ 3) << " ".length();//10
        constants[11] = (0xa5 ^ 0xae);//11
        constants[12] = "   ".length() << (" ".length() << " ".length());//12
        constants[13] = (0xa5 ^ 0xa8);//13
        constants[14] = (0x51 ^ 0x70 ^ (0x23 ^ 0x30) << " ".length()) << " ".length();//14
        constants[15] = ((0x99 ^ 0x88) << " ".length()) ^ (0x73 ^ 0x5e);//15
        constants[16] = " ".length() << (" ".length() << (" ".length() << " ".length()));//16
        constants[17] = (0x62 ^ 0x73);//17
        constants[18] = (0xbf ^ 0xb6) << " ".length();//18
        constants[19] = (0x9c ^ 0x8f);//19
        constants[20] = (0xba ^ 0xbf) << (" ".length() << " ".length());//20
        constants[21] = (92 + 9 - -70 + 38) ^ ((0x74 ^ 0x45) << (" ".length() << " ".length()));//21
        constants[22] = (0x8b ^ 0x80) << " ".length();//22
        constants[23] = (((0x9b ^ 0x84) << (" ".length() << " ".length())) ^ (0x62 ^ 9));//23
        constants[24] = "   ".length() << "   ".length();//24
        constants[25] = (0x2c ^ 0x35);//25
        constants[26] = (0x9d ^ 0x90) << " ".length();//26
        constants[27] = (0x80 ^ 0x9b);//27
        constants[28] = (0x9c ^ 0x9b) << (" ".length() << " ".length());//28
        constants[29] = ((0x80 ^ 0x99) ^ (" ".length() << (" ".length() << " ".length())));//29
        constants[30] = ((((0xa9 ^ 0x8e) << (" ".length() << " ".length())) ^ (109 + 88 - 114 + 64)) << " ".length());//30
        constants[31] = (0x67 ^ 0x78);//31
        constants[32] = " ".length() << (0x55 ^ 0x50);//32
        constants[33] = (0x37 ^ 0x16);//33
        constants[34] = (0x43 ^ 0x52) << " ".length();//34
        constants[35] = (0x68 ^ 0x4b);//35
        constants[36] = (((0xc5 ^ 0xc0) ^ "   ".length() << (" ".length() << " ".length())) << (" ".length() << " ".length()));//36
        constants[37] = (((0xcd ^ 0xc6) ^ (0x86 ^ 0x91) << " ".length()));//37
        constants[38] = ((((0x8f ^ 0x8a) ^ (0x5b ^ 0x50) << " ".length()) << " ".length()));//38
        constants[39] = ((0x6e ^ 0x4b) << (" ".length() << " ".length())) ^ (82 + 60 - 58 + 95);//39
        constants[40] = ((0xa5 ^ 0xa0) << "   ".length());//40
        constants[41] = (0x8c ^ 0xa5);//41
    }

    @Override
    public String[] getModelRendererNames() {
        // A new array is built on every call, so callers may change the returned names without
        // touching the stored table; each assignment below copies one stored name into one slot.
        String[] names = new String[constants[12]];
        names[constants[0]] = modelRendererNames[constants[13]];
        names[constants[1]] = modelRendererNames[constants[14]];
        names[constants[2]] = modelRendererNames[constants[15]];
        names[constants[3]] = modelRendererNames[constants[16]];
        names[constants[4]] = modelRendererNames[constants[17]];
        names[constants[5]] = modelRendererNames[constants[18]];
        names[constants[6]] = modelRendererNames[constants[19]];
        names[constants[7]] = modelRendererNames[constants[20]];
        names[constants[8]] = modelRendererNames[constants[21]];
        names[constants[9]] = modelRendererNames[constants[22]];
        names[constants[10]] = modelRendererNames[constants[23]];
        names[constants[11]] = modelRendererNames[constants[24]];
        return names;
    }

    @Override
    public ModelRenderer getModelRenderer(ModelBase model, String modelPart) {
        // Any model that is not a ModelDragon yields null, letting the caller skip parts this
        // adapter cannot resolve.
        if (!(model instanceof ModelDragon)) {
            return null;
        }
        ModelDragon modeldragon = (ModelDragon) model;
        // The chain tests modelPart against stored names in order and, on the first match, returns
        // the element of the Reflector.ModelDragon_ModelRenderers field at the paired position,
        // which is one table slot lower: matching modelRendererNames[constants[1]] reads position
        // constants[0]. No match returns null; a null modelPart throws NullPointerException at the
        // first equals.
        return modelPart.equals(modelRendererNames[constants[1]]) ? ((ModelRenderer) Reflector.getFieldValue(modeldragon, Reflector.ModelDragon_ModelRenderers, constants[0])) : (modelPart.equals(modelRendererNames[constants[2]]) ? ((ModelRenderer) Reflector.getFieldValue(modeldragon, Reflector.ModelDragon_ModelRenderers, constants[1])) : (modelPart.equals(modelRendererNames[constants[3]]) ? ((ModelRenderer) Reflector.getFieldValue(modeldragon, Reflector.ModelDragon_ModelRenderers, constants[2])) : (modelPart.equals(modelRendererNames[constants[4]]) ? ((ModelRenderer) Reflector.getFieldValue(modeldragon, Reflector.ModelDragon_ModelRenderers, constants[3])) : (modelPart.equals(modelRendererNames[constants[5]]) ? ((ModelRenderer) Reflector.getFieldValue(modeldragon, Reflector.ModelDragon_ModelRenderers, constants[4])) : (modelPart.equals(modelRendererNames[constants[6]]) ? ((ModelRenderer) Reflector.getFieldValue(modeldragon, Reflector.ModelDragon_ModelRenderers, constants[5])) : (modelPart.equals(modelRendererNames[constants[7]]) ? ((ModelRenderer) Reflector.getFieldValue(modeldragon, Reflector.ModelDragon_ModelRenderers, constants[6])) : (modelPart.equals(modelRendererNames[constants[8]]) ? ((ModelRenderer) Reflector.getFieldValue(modeldragon, Reflector.ModelDragon_ModelRenderers, constants[7])) : (modelPart.equals(modelRendererNames[constants[9]]) ? ((ModelRenderer) Reflector.getFieldValue(modeldragon, Reflector.ModelDragon_ModelRenderers, constants[8])) : (modelPart.equals(modelRendererNames[constants[10]]) ? ((ModelRenderer) Reflector.getFieldValue(modeldragon, Reflector.ModelDragon_ModelRenderers, constants[9])) : (modelPart.equals(modelRendererNames[constants[11]]) ? ((ModelRenderer) Reflector.getFieldValue(modeldragon, Reflector.ModelDragon_ModelRenderers, constants[10])) : (modelPart.equals(modelRendererNames[constants[12]]) ? ((ModelRenderer) Reflector.getFieldValue(modeldragon, Reflector.ModelDragon_ModelRenderers, constants[11])) : (null))))))))))));
    }

    @Override
    public ModelBase makeModel() {
        // A new ModelDragon is made on every call, with 0.0F passed to its constructor.
        return new ModelDragon(0.0F);
    }

    private static void initModelPartNames() {
        // Each following line sends two consecutive segments (text then key) to one of the three
        // decoders; which decoder is used varies line by line and must match how that segment pair
        // was produced.
        modelRendererNames = new String[constants[25]];
        modelRendererNames[constants[0]] = decryptDes((cipherSegments[constants[0]]), (cipherSegments[constants[1]]));
        modelRendererNames[constants[1]] = decryptDes((cipherSegments[constants[2]]), (cipherSegments[constants[3]]));
        modelRendererNames[constants[2]] = decryptCipher((cipherSegments[constants[4]]), (cipherSegments[constants[5]]));
        modelRendererNames[constants[3]] = decryptCipher((cipherSegments[constants[6]]), (cipherSegments[constants[7]]));
        modelRendererNames[constants[4]] = decodeXor((cipherSegments[constants[8]]), (cipherSegments[constants[9]]));
        modelRendererNames[constants[5]] = decryptCipher((cipherSegments[constants[10]]), (cipherSegments[constants[11]]));
        modelRendererNames[constants[6]] = decodeXor((cipherSegments[constants[12]]), (cipherSegments[constants[13]]));
        modelRendererNames[constants[7]] = decryptDes((cipherSegments[constants[14]]), (cipherSegments[constants[15]]));
        modelRendererNames[constants[8]] = decodeXor((cipherSegments[constants[16]]), (cipherSegments[constants[17]]));
        modelRendererNames[constants[9]] = decryptDes((cipherSegments[constants[18]]), (cipherSegments[constants[19]]));
        modelRendererNames[constants[10]] = decodeXor((cipherSegments[constants[20]]), (cipherSegments[constants[21]]));
        modelRendererNames[constants[11]] = decryptCipher((cipherSegments[constants[22]]), (cipherSegments[constants[23]]));
        modelRendererNames[constants[12]] = decryptDes((cipherSegments[constants[24]]), (cipherSegments[constants[25]]));
        modelRendererNames[constants[13]] = decryptCipher((cipherSegments[constants[26]]), (cipherSegments[constants[27]]));
        modelRendererNames[constants[14]] = decryptCipher((cipherSegments[constants[28]]), (cipherSegments[constants[29]]));
        modelRendererNames[constants[15]] = decryptCipher((cipherSegments[constants[30]]), (cipherSegments[constants[31]]));
        modelRendererNames[constants[16]] = decryptDes((cipherSegments[constants[32]]), (cipherSegments[constants[33]]));
        modelRendererNames[constants[17]] = decryptDes((cipherSegments[constants[34]]), (cipherSegments[constants[35]]));
        modelRendererNames[constants[18]] = decryptDes((cipherSegments[constants[36]]), (cipherSegments[constants[37]]));
        modelRendererNames[constants[19]] = decryptDes((cipherSegments[constants[38]]), (cipherSegments[constants[39]]));
        modelRendererNames[constants[20]] = decodeXor((cipherSegments[constants[40]]), (cipherSegments[constants[41]]));
        modelRendererNames[constants[21]] = decryptDes("", "");
        modelRendererNames[constants[22]] = decryptDes("", "");
        modelRendererNames[constants[23]] = decryptCipher("", "");
        modelRendererNames[constants[24]] = decodeXor("", "");
        // Dropping the segments after use means this method cannot be run a second time without
        // first splitting again.
        cipherSegments = null;
    }

    private static String decryptDes(String obj, String key) {
        try {
            // The digest is cut or zero-padded to constants[8] bytes by Arrays.copyOf, since DES
            // takes a key of fixed length.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").
                    digest(key.getBytes(StandardCharsets.UTF_8)), constants[8]), "DES");
            // Naming only "DES" leaves the block mode and padding to the security provider's
            // defaults, which must match how the input was produced.
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(obj.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // As in decryptCipher, failures are printed and null is returned for that entry.
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public IEntityRenderer makeEntityRender(ModelBase modelBase, float shadowSize) {
        // Uses the client's shared render manager, so this works only after the Minecraft client
        // is running.
        RenderManager rendermanager = Minecraft.getMinecraft().getRenderManager();
        RenderDragon renderdragon = new RenderDragon(rendermanager);
        // Overwriting mainModel makes the renderer draw the supplied model, which may be a
        // customized one, instead of the one it built for itself.
        renderdragon.mainModel = modelBase;
        renderdragon.shadowSize = shadowSize;
        return renderdragon;
    }

    private static String decodeXor(String obj, String key) {
        // The Base64 input is decoded and read as UTF-8 characters before the XOR pass.
        obj = new String(Base64.getDecoder().decode(obj.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] keyChars = key.toCharArray();
        // Key positions advance once per character and wrap with the modulo, so with a
        // three-character key successive characters cycle through the key's three characters in
        // turn; an empty key makes the modulo throw ArithmeticException.
        int keyIndex = constants[0];
        for (char c : obj.toCharArray()) {
            // Each output character is the input character XOR the current key character, so
            // running the same key over the result again would give back the input.
            sb.append((char) ((int) c ^ keyChars[keyIndex++ % keyChars.length]));
        }
        return sb.toString();
    }
}
