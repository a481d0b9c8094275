/*
 * Supplies the custom entity model system with a cow model and renderer, working on top of the
 * shared quadruped adapter. The entity name is the only string here; it is decrypted once in the
 * static initializer with DES from a two-entry table read out of the class's own source file name.
 * The static block fills intConstants3 first, because both later steps index through it.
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
import net.minecraft.client.model.ModelCow;
import net.minecraft.client.renderer.entity.RenderCow;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.entity.passive.EntityCow;

public class ModelAdapterCow extends ModelAdapterQuadruped
{
    private static String[] encodedStrings;
    /**
     * Index table for this class; every array index, key length and cipher mode below is read from
     * it.
     */
    private static int[] intConstants3;
    private static String[] modelPartNames;

    public ModelAdapterCow()
    {
        // The entity name is the single decrypted table entry, passed up with 0.7F as the shadow
        // size.
        super(EntityCow.class, modelPartNames[intConstants3[0]], 0.7F);
    }

    @Override
    public ModelBase makeModel()
    {
        return new ModelCow();
    }

    @Override
    public IEntityRenderer makeEntityRender(ModelBase modelBase, float shadowSize)
    {
        RenderManager renderManager = Minecraft.getMinecraft().getRenderManager();
        return new RenderCow(renderManager, modelBase, shadowSize);
    }

    private static String decryptDes3(String encrypted, String key)
    {
        try
        {
            // As in the other adapters, the key is the MD5 digest of the key string, cut to
            // intConstants3[2] bytes for DES.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants3[2]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // The mode comes from intConstants3[3]; on any exception the method prints it and
            // returns null, so the entity name would be null.
            cipher.init(intConstants3[3], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    private static void initModelPartNames()
    {
        // Only one slot is needed: table entry 0 is the ciphertext and entry 1 is its key.
        modelPartNames = new String[intConstants3[1]];
        modelPartNames[intConstants3[0]] = decryptDes3(encodedStrings[intConstants3[0]], encodedStrings[intConstants3[1]]);
        encodedStrings = null;
    }

    // The encoded string table is carried in the source file name recorded in the stack trace
    private static void initStringsFromFileName()
    {
        // Uses the file name from the first frame of a new exception, so the name is the one
        // compiled into this class.
        String fileName = (new Exception()).getStackTrace()[intConstants3[0]].getFileName();
        // The same "ä" / "ü" markers and "ö" separator are used here; for this class the split
        // must give at least two entries.
        encodedStrings = fileName.substring(fileName.indexOf("ä") + intConstants3[1], fileName.lastIndexOf("ü")).split("ö");
    }

    private static void initIntConstants3()
    {
        intConstants3 = new int[4];
        intConstants3[0] = (0xa1 ^ 0xb0) << " ".length() & ~((0x37 ^ 0x26) << " ".length());
        intConstants3[1] = " ".length();
        intConstants3[2] = " ".length() << "   ".length();
        intConstants3[3] = " ".length() << " ".length();
    }

    /**
     * Although it is placed last, this block still runs once, when the class is initialized and
     * before the first constructor call. The fields it sets have no initializers of their own, so
     * nothing overwrites them afterward.
     */
    static
    {
        initIntConstants3();
        initStringsFromFileName();
        initModelPartNames();
    }
}
