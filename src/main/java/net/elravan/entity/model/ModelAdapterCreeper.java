/*
 * Supplies the creeper model adapter: it makes a ModelCreeper, maps part-name strings to that
 * model's renderers and builds a RenderCreeper that carries a given model and shadow size. Every
 * string it uses is produced once, when the class loads. First the integer table is filled, then
 * pieces are cut from the source file name reported by a stack trace, and then each payload is
 * decrypted with DES, Blowfish or a repeating XOR key. The instance methods only read
 * modelPartNames through indices held in constants, so the static steps must finish in order
 * before any instance exists.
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
import net.minecraft.client.model.ModelCreeper;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.client.renderer.entity.RenderCreeper;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.entity.monster.EntityCreeper;

public class ModelAdapterCreeper extends ModelAdapter
{
    /**
     * Pieces cut from the file name, read as (payload, key) pairs through constants indices in
     * initModelPartNames; set to null once all names are decrypted.
     */
    private static String[] encodedParts;
    /**
     * Decrypted strings shared by the constructor, getModelRendererNames and getModelRenderer; an
     * entry is null when its decryption failed.
     */
    private static String[] modelPartNames;
    /**
     * Index and parameter table used in place of literals; every other static step reads it.
     */
    private static int[] constants;

    static
    {
        // Order matters: the other two steps index constants, and initModelPartNames reads
        // encodedParts, so neither can run earlier.
        initConstants();
        initEncodedParts();
        initModelPartNames();
    }

    private static String decryptDes(String obj, String key)
    {
        try
        {
            // The key bytes are the MD5 digest of the key text, cut to constants[8] bytes for the
            // DES key spec; constants[2] is the mode passed to Cipher.init.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), constants[8]), "DES");
            Cipher des = Cipher.getInstance("DES");
            des.init(constants[2], keySpec);
            // The payload is Base64 text and the result is read back as UTF-8; any failure, such
            // as bad Base64, a wrong key or bad padding, is caught below and yields null.
            return new String(des.doFinal(Base64.getDecoder().decode(obj.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // The encoded strings and their keys are stored in the source file name between marker characters
    private static void initEncodedParts() {
        // Takes the file name from the stack frame of a fresh exception chosen by constants[0]; if
        // that frame records no file name, getFileName returns null and class initialization
        // fails.
        String fileName = new Exception().getStackTrace()[constants[0]].getFileName();
        encodedParts = fileName.substring(fileName.indexOf("\u00e4") + constants[1], fileName.lastIndexOf("\u00fc")).split("\u00f6");
    }

    private static String decryptXor(String obj, String key)
    {
        // The payload is Base64-decoded before the XOR pass.
        obj = new String(Base64.getDecoder().decode(obj.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int i = constants[0];
        char[] cs = obj.toCharArray();
        int length = cs.length;
        for (int i1 = constants[0]; i1 < length; ++i1) {
            char c = cs[i1];
            // The key repeats: each character is XORed with the key character at i modulo the key
            // length, and an empty key would make that modulo throw ArithmeticException.
            sb.append((char)(c ^ keyChars[i % keyChars.length]));
            ++i;
        }
        return sb.toString();
    }

    @Override
    public ModelBase makeModel()
    {
        // A new model is returned on every call, so callers never share renderer state.
        return new ModelCreeper();
    }

    private static void initConstants() {
        // The table has 30 slots, matching the indices 0 to 29 filled below.
        constants = new int[30];
        constants[0] = (0x4c ^ 0x47) & ~(0xb4 ^ 0xbf);
        constants[1] = " ".length();
        constants[2] = " ".length() << " ".length();
        constants[3] = "   ".length();
        constants[4] = " ".length() << (" ".length() << " ".length());
        constants[5] = (0xd8 ^ 0x8f) << " ".length() ^ 133 + 36 - 143 + 145;
        constants[6] = "   ".length() << " ".length();
        constants[7] = 0x43 ^ 0x44;
        constants[8] = " ".length() << "   ".length();
        constants[9] = 0x6a ^ 0x63;
        constants[10] = (0x11 ^ 0x60 ^ (0x3f ^ 0x22) << (" ".length() << " ".length())) << " ".length();
        constants[11] = 0x5f ^ 0x54;
        constants[12] = "   ".length() << (" ".length() << " ".length());
        constants[13] = 0x34 ^ 0x27 ^ (0xa1 ^ 0xae) << " ".length();
        constants[14] = (0xF2 ^ 0xF5) << " ".length();
        constants[15] = 0x8a ^ 0x85;
        constants[16] = " ".length() << (" ".length() << (" ".length() << " ".length()));
        constants[17] = (7 ^ 2) << " ".length() ^ (0xd9 ^ 0xc2);
        constants[18] = (0x38 ^ 0x25 ^ (0xa3 ^ 0xa6) << (" ".length() << " ".length())) << " ".length();
        constants[19] = 0x14 ^ 0x7;
        constants[20] = ((0xa6 ^ 0xb7) << "   ".length() ^ 110 + 111 - 162 + 82) << (" ".length() << " ".length());
        constants[21] = 0xd9 ^ 0xb4 ^ (0xca ^ 0xc5) << "   ".length();
        constants[22] = (0x52 ^ 0x45 ^ (0x68 ^ 0x6f) << (" ".length() << " ".length())) << " ".length();
        constants[23] = 0xd7 ^ 0xc0;
        constants[24] = "   ".length() << "   ".length();
        constants[25] = 0x26 ^ 0x3f;
        constants[26] = (0x71 ^ 0x5c ^ " ".length() << (0x41 ^ 0x44)) << " ".length();
        constants[27] = 0x34 ^ 0x2f;
        constants[28] = (0x9b ^ 0x9c) << (" ".length() << " ".length());
        constants[29] = 0x1c ^ 1;
    }

    public ModelAdapterCreeper()
    {
        // The name handed to the superclass is the first decrypted string.
        super(EntityCreeper.class, modelPartNames[constants[0]], 0.5F);
    }

    private static void initModelPartNames() {
        // Each entry decrypts one payload/key pair, and the cipher is fixed per line; after the
        // last one, encodedParts is released so only the decrypted strings stay referenced.
        modelPartNames = new String[constants[15]];
        modelPartNames[constants[0]] = decryptDes(encodedParts[constants[0]], encodedParts[constants[1]]);
        modelPartNames[constants[1]] = decryptXor(encodedParts[constants[2]], encodedParts[constants[3]]);
        modelPartNames[constants[2]] = decryptDes(encodedParts[constants[4]], encodedParts[constants[5]]);
        modelPartNames[constants[3]] = decryptXor(encodedParts[constants[6]], encodedParts[constants[7]]);
        modelPartNames[constants[4]] = decryptBlowfish(encodedParts[constants[8]], encodedParts[constants[9]]);
        modelPartNames[constants[5]] = decryptDes(encodedParts[constants[10]], encodedParts[constants[11]]);
        modelPartNames[constants[6]] = decryptBlowfish(encodedParts[constants[12]], encodedParts[constants[13]]);
        modelPartNames[constants[7]] = decryptBlowfish(encodedParts[constants[14]], encodedParts[constants[15]]);
        modelPartNames[constants[8]] = decryptDes(encodedParts[constants[16]], encodedParts[constants[17]]);
        modelPartNames[constants[9]] = decryptDes(encodedParts[constants[18]], encodedParts[constants[19]]);
        modelPartNames[constants[10]] = decryptBlowfish(encodedParts[constants[20]], encodedParts[constants[21]]);
        modelPartNames[constants[11]] = decryptXor(encodedParts[constants[22]], encodedParts[constants[23]]);
        modelPartNames[constants[12]] = decryptBlowfish(encodedParts[constants[24]], encodedParts[constants[25]]);
        modelPartNames[constants[13]] = decryptXor(encodedParts[constants[26]], encodedParts[constants[27]]);
        modelPartNames[constants[14]] = decryptXor(encodedParts[constants[28]], encodedParts[constants[29]]);
        encodedParts = null;
    }

    @Override
    public String[] getModelRendererNames()
    {
        // Seven names are copied from modelPartNames entries constants[8] to constants[14] into an
        // array sized by constants[7].
        String[] ss = new String[constants[7]];
        ss[constants[0]] = modelPartNames[constants[8]];
        ss[constants[1]] = modelPartNames[constants[9]];
        ss[constants[2]] = modelPartNames[constants[10]];
        ss[constants[3]] = modelPartNames[constants[11]];
        ss[constants[4]] = modelPartNames[constants[12]];
        ss[constants[5]] = modelPartNames[constants[13]];
        ss[constants[6]] = modelPartNames[constants[14]];
        return ss;
    }

    @Override
    public ModelRenderer getModelRenderer(ModelBase model, String modelPart)
    {
        // Any model other than a ModelCreeper has no parts here.
        if (!(model instanceof ModelCreeper))
        {
            return null;
        }
        else
        {
            ModelCreeper modelcreeper = (ModelCreeper)model;
            // Matches in a fixed order (head, creeperArmor, body, leg1 to leg4) against
            // modelPartNames entries constants[1] to constants[7]; equals is called on modelPart,
            // so a null name throws, a null table entry never matches, and an unknown name gives
            // null.
            return modelPart.equals(modelPartNames[constants[1]]) ? modelcreeper.head : (modelPart.equals(modelPartNames[constants[2]]) ? modelcreeper.creeperArmor : (modelPart.equals(modelPartNames[constants[3]]) ? modelcreeper.body : (modelPart.equals(modelPartNames[constants[4]]) ? modelcreeper.leg1 : (modelPart.equals(modelPartNames[constants[5]]) ? modelcreeper.leg2 : (modelPart.equals(modelPartNames[constants[6]]) ? modelcreeper.leg3 : (modelPart.equals(modelPartNames[constants[7]]) ? modelcreeper.leg4 : null))))));
        }
    }

    @Override
    public IEntityRenderer makeEntityRender(ModelBase modelBase, float shadowSize)
    {
        // Uses the game's shared render manager, so this must run after the client has created it.
        RenderManager rendermanager = Minecraft.getMinecraft().getRenderManager();
        RenderCreeper rendercreeper = new RenderCreeper(rendermanager);
        // Replaces the renderer's default model and shadow with the caller's values.
        rendercreeper.mainModel = modelBase;
        rendercreeper.shadowSize = shadowSize;
        return rendercreeper;
    }

    private static String decryptBlowfish(String obj, String key) {
        try {
            // Uses the full MD5 digest as the Blowfish key; mode selection and Base64/UTF-8
            // handling are the same as in decryptDes.
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher des = Cipher.getInstance("Blowfish");
            des.init(constants[2], keySpec);
            return new String(des.doFinal(Base64.getDecoder().decode(obj.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Failure is reported only through the printed stack trace and the null result.
            e.printStackTrace();
            return null;
        }
    }
}
