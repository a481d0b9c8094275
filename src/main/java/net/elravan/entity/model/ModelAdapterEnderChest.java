/*
 * Lets a replacement chest model be built, looked up by part name and installed into the ender
 * chest tile entity renderer. Every name and warning text it uses comes from modelPartNames, which
 * the static block fills once at class load. initIntConstants builds the index table,
 * loadEncodedParts splits the source file name into data and key strings, and initNames decodes
 * each pair with Blowfish, DES or a repeating XOR. The other methods only read these arrays, so
 * that order must finish before any instance exists.
 */
package net.elravan.entity.model;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelChest;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.client.renderer.tileentity.TileEntityEnderChestRenderer;
import net.minecraft.client.renderer.tileentity.TileEntityRendererDispatcher;
import net.minecraft.client.renderer.tileentity.TileEntitySpecialRenderer;
import net.minecraft.src.Config;
import net.minecraft.tileentity.TileEntityEnderChest;
import net.elravan.reflect.Reflector;

public class ModelAdapterEnderChest extends ModelAdapter
{
    /**
     * Index table used in place of literal numbers. Each entry evaluates to its own position, 0
     * through 15, so intConstants[2] is 2 and intConstants[8] is 8.
     */
    private static int[] intConstants;
    /**
     * Alternating data and key strings. They exist only between loadEncodedParts and the end of
     * initNames, which sets this field back to null.
     */
    private static String[] encodedParts;
    /**
     * Decoded strings: slot 0 is the name passed to the superclass, slots 1 to 3 and 4 to 6 are
     * part names, and slot 7 is a warning text.
     */
    private static String[] modelPartNames;

    private static void initIntConstants()
    {
        intConstants = new int[16];
        // The shift binds before the AND. (0x8f^0x82)<<1 is 26 and ~(0xb^0x6)<<1 is -28, so 26 &
        // -28 gives 0.
        intConstants[0] = ((0x8f ^ 0x82) << " ".length() & ~(0xb ^ 0x6) << " ".length());
        intConstants[1] = " ".length();
        intConstants[2] = " ".length() << " ".length();
        intConstants[3] = "   ".length();
        intConstants[4] = " ".length() << (" ".length() << " ".length());
        intConstants[5] = 0x79 ^ 0x7C;
        intConstants[6] = "   ".length() << " ".length();
        intConstants[7] = 0x59 ^ 0x5E;
        intConstants[8] = " ".length() << "   ".length();
        // Shift binds before XOR: 3<<3 is 24, 0x66^0x77 is 17, and 24^17 is 9.
        intConstants[9] = "   ".length() << "   ".length() ^ 0x66 ^ 0x77;
        intConstants[10] = (8 ^ 0xd) << " ".length();
        intConstants[11] = 0xd ^ 0x3c ^ (0x26 ^ 0x3b) << " ".length();
        intConstants[12] = "   ".length() << " ".length() + " ".length();
        intConstants[13] = 0xa ^ 0x41 ^ (0x38 ^ 0x1b) << " ".length();
        intConstants[14] = (16 + 19 - -24 + 84 ^ (0x78 ^ 0x69) << "   ".length()) << " ".length();
        intConstants[15] = 0x38 ^ 0x37;
    }

    @Override
    public ModelBase makeModel()
    {
        return new ModelChest();
    }

    @Override
    public ModelRenderer getModelRenderer(ModelBase modelBase, final String modelPart)
    {
        // Returns null for any model not of the type makeModel builds, and for any name other than
        // the three in slots 1 to 3. The match is exact, and a null modelPart throws
        // NullPointerException.
        if (!(modelBase instanceof ModelChest))
        {
            return null;
        }
        final ModelChest modelChest = (ModelChest) modelBase;
        if (modelPart.equals(ModelAdapterEnderChest.modelPartNames[ModelAdapterEnderChest.intConstants[1]]))
        {
            return modelChest.chestLid;
        }
        if (modelPart.equals(ModelAdapterEnderChest.modelPartNames[ModelAdapterEnderChest.intConstants[2]]))
        {
            return modelChest.chestBelow;
        }
        if (modelPart.equals(ModelAdapterEnderChest.modelPartNames[ModelAdapterEnderChest.intConstants[3]]))
        {
            return modelChest.chestKnob;
        }
        return null;
    }

    public ModelAdapterEnderChest()
    {
        // Registers this adapter for TileEntityEnderChest under the decoded name in slot 0, with
        // shadow size 0.
        super(TileEntityEnderChest.class, ModelAdapterEnderChest.modelPartNames[ModelAdapterEnderChest.intConstants[0]], 0.0f);
    }

    @Override
    public String[] getModelRendererNames()
    {
        // Builds a new three-element array on every call, filled from slots 4 to 6. Those slots
        // are decoded separately from the slots 1 to 3 that getModelRenderer compares against.
        final String[] names = new String[ModelAdapterEnderChest.intConstants[3]];
        names[ModelAdapterEnderChest.intConstants[0]] = ModelAdapterEnderChest.modelPartNames[ModelAdapterEnderChest.intConstants[4]];
        names[ModelAdapterEnderChest.intConstants[1]] = ModelAdapterEnderChest.modelPartNames[ModelAdapterEnderChest.intConstants[5]];
        names[ModelAdapterEnderChest.intConstants[2]] = ModelAdapterEnderChest.modelPartNames[ModelAdapterEnderChest.intConstants[6]];
        return names;
    }

    @Override
    public IEntityRenderer makeEntityRender(ModelBase modelChest, float shadowSize)
    {
        final TileEntityRendererDispatcher dispatcher = TileEntityRendererDispatcher.instance;
        // Takes the renderer registered with the shared dispatcher for ender chests. Anything that
        // is not a TileEntityEnderChestRenderer, null included, gives a null result.
        TileEntitySpecialRenderer tileEntitySpecialRenderer = dispatcher.getSpecialRendererByClass(TileEntityEnderChest.class);
        if (!(tileEntitySpecialRenderer instanceof TileEntityEnderChestRenderer))
        {
            return null;
        }
        // When the found renderer reports no entity class, a new renderer is created and wired to
        // the same dispatcher. The model below then goes into that new object, not the registered
        // one.
        if (tileEntitySpecialRenderer.getEntityClass() == null)
        {
            tileEntitySpecialRenderer = new TileEntityEnderChestRenderer();
            tileEntitySpecialRenderer.setRendererDispatcher(dispatcher);
        }
        // The chest model field is reached through Reflector. If that handle did not resolve, the
        // warning in slot 7 is logged and nothing is returned.
        if (!Reflector.TileEntityEnderChestRenderer_modelChest.exists())
        {
            Config.warn(ModelAdapterEnderChest.modelPartNames[ModelAdapterEnderChest.intConstants[7]]);
            return null;
        }
        Reflector.setFieldValue(tileEntitySpecialRenderer, Reflector.TileEntityEnderChestRenderer_modelChest, modelChest);
        return tileEntitySpecialRenderer;
    }

    // The encoded strings are read from this class's source file name: the part between 'ä' and 'ü', split on 'ö'
    private static void loadEncodedParts()
    {
        // Frame 0 of a new stack trace is this method, so getFileName gives the source file
        // recorded for this class. If that name is null, the next line throws.
        final String fileName = new Exception().getStackTrace()[ModelAdapterEnderChest.intConstants[0]].getFileName();
        // With no 'ä', indexOf gives -1 and the +1 starts the substring at 0. With no 'ü',
        // substring throws, and class loading fails with ExceptionInInitializerError.
        ModelAdapterEnderChest.encodedParts = fileName.substring(fileName.indexOf("ä") + ModelAdapterEnderChest.intConstants[1], fileName.lastIndexOf("ü")).split("ö");
    }

    private static void initNames()
    {
        // Eight slots, 0 to 7. Slot k reads parts 2k as data and 2k+1 as key; for example, slot 3
        // uses parts 6 and 7.
        ModelAdapterEnderChest.modelPartNames = new String[ModelAdapterEnderChest.intConstants[8]];
        ModelAdapterEnderChest.modelPartNames[ModelAdapterEnderChest.intConstants[0]] = decryptBlowfish(ModelAdapterEnderChest.encodedParts[ModelAdapterEnderChest.intConstants[0]], ModelAdapterEnderChest.encodedParts[ModelAdapterEnderChest.intConstants[1]]);
        ModelAdapterEnderChest.modelPartNames[ModelAdapterEnderChest.intConstants[1]] = decryptBlowfish(ModelAdapterEnderChest.encodedParts[ModelAdapterEnderChest.intConstants[2]], ModelAdapterEnderChest.encodedParts[ModelAdapterEnderChest.intConstants[3]]);
        ModelAdapterEnderChest.modelPartNames[ModelAdapterEnderChest.intConstants[2]] = decodeXor(ModelAdapterEnderChest.encodedParts[ModelAdapterEnderChest.intConstants[4]], ModelAdapterEnderChest.encodedParts[ModelAdapterEnderChest.intConstants[5]]);
        ModelAdapterEnderChest.modelPartNames[ModelAdapterEnderChest.intConstants[3]] = decodeXor(ModelAdapterEnderChest.encodedParts[ModelAdapterEnderChest.intConstants[6]], ModelAdapterEnderChest.encodedParts[ModelAdapterEnderChest.intConstants[7]]);
        ModelAdapterEnderChest.modelPartNames[ModelAdapterEnderChest.intConstants[4]] = decodeXor(ModelAdapterEnderChest.encodedParts[ModelAdapterEnderChest.intConstants[8]], ModelAdapterEnderChest.encodedParts[ModelAdapterEnderChest.intConstants[9]]);
        ModelAdapterEnderChest.modelPartNames[ModelAdapterEnderChest.intConstants[5]] = decryptBlowfish(ModelAdapterEnderChest.encodedParts[ModelAdapterEnderChest.intConstants[10]], ModelAdapterEnderChest.encodedParts[ModelAdapterEnderChest.intConstants[11]]);
        ModelAdapterEnderChest.modelPartNames[ModelAdapterEnderChest.intConstants[6]] = decodeXor(ModelAdapterEnderChest.encodedParts[ModelAdapterEnderChest.intConstants[12]], ModelAdapterEnderChest.encodedParts[ModelAdapterEnderChest.intConstants[13]]);
        ModelAdapterEnderChest.modelPartNames[ModelAdapterEnderChest.intConstants[7]] = decryptDes(ModelAdapterEnderChest.encodedParts[ModelAdapterEnderChest.intConstants[14]], ModelAdapterEnderChest.encodedParts[ModelAdapterEnderChest.intConstants[15]]);
        // Once encodedParts is null, a second call to initNames would throw NullPointerException.
        ModelAdapterEnderChest.encodedParts = null;
    }

    /**
     * Keys DES with the first 8 bytes of the MD5 hash of the key text, then decrypts the
     * Base64-decoded data. The mode 2 passed to init is Cipher.DECRYPT_MODE. Any failure is
     * printed and returns null, which leaves that name slot null.
     */
    private static String decryptDes(final String data, final String key)
    {
        try
        {
            final String algorithm = "DES";
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), ModelAdapterEnderChest.intConstants[8]), algorithm);
            final Cipher cipher = Cipher.getInstance(algorithm);
            cipher.init(ModelAdapterEnderChest.intConstants[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (final Exception ex)
        {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Base64-decodes the data to UTF-8 text, then XORs each char with the key char at its position
     * modulo the key length. With a 2-char key, the positions run 0,1,0,1. An empty key with
     * non-empty data throws ArithmeticException.
     */
    private static String decodeXor(String data, final String key)
    {
        data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = ModelAdapterEnderChest.intConstants[0];
        for (final char c : data.toCharArray())
        {
            sb.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
        }
        return sb.toString();
    }

    /**
     * Same path as decryptDes, but with Blowfish keyed by the full 16-byte MD5 digest.
     */
    private static String decryptBlowfish(final String data, final String key)
    {
        try
        {
            final String algorithm = "Blowfish";
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), algorithm);
            final Cipher cipher = Cipher.getInstance(algorithm);
            cipher.init(ModelAdapterEnderChest.intConstants[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (final Exception ex)
        {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * initIntConstants must run first, because both later steps index through it. initNames needs
     * the parts that loadEncodedParts leaves behind.
     */
    static
    {
        initIntConstants();
        loadEncodedParts();
        initNames();
    }
}
