/*
 * Lets a replacement ender crystal model be built, have its parts found by name, and be installed
 * into the renderer that the render manager holds for ender crystals. A static block decodes all
 * names and warning texts into modelPartNames at class load. It builds an index table first, then
 * splits the source file name into data and key strings, then decodes each pair. makeModel,
 * getModelRenderer, getModelRendererNames and makeEntityRender only read those arrays. The public
 * constructor fills in the decoded name, and a protected one accepts any name.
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
import net.minecraft.client.model.ModelEnderCrystal;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.client.renderer.entity.Render;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.tileentity.RenderEnderCrystal;
import net.minecraft.entity.item.EntityEnderCrystal;
import net.minecraft.src.Config;
import net.elravan.reflect.Reflector;

public class ModelAdapterEnderCrystal extends ModelAdapter
{
    /**
     * Index table with 18 entries. Each one evaluates to its own position, 0 through 17.
     */
    private static int[] intConstants;
    /**
     * Data and key strings in pairs. initNames consumes them and then nulls this field.
     */
    private static String[] encodedParts;
    /**
     * Nine decoded strings: slot 0 is the adapter name, slots 1 to 3 and 4 to 6 are part names,
     * and slots 7 and 8 are warning texts.
     */
    private static String[] modelPartNames;

    private static void initIntConstants()
    {
        intConstants = new int[18];
        // Left side: 247 ^ (23<<3 = 184) is 79. Right side: 51 ^ (31<<2 = 124) is 79, and then ^
        // -1 gives ~79. So 79 & ~79 is 0.
        intConstants[0] = (30 + 88 - 29 + 158 ^ (0x28 ^ 0x3f) << "   ".length()) & (0x1f ^ 0x2c ^ (0x7b ^ 0x64) << (" ".length() << " ".length()) ^ -" ".length());
        intConstants[1] = " ".length();
        intConstants[2] = " ".length() << " ".length();
        intConstants[3] = "   ".length();
        intConstants[4] = " ".length() << (" ".length() << " ".length());
        intConstants[5] = 0x23 ^ 0x26;
        intConstants[6] = "   ".length() << " ".length();
        intConstants[7] = 0xa6 ^ 0xa1;
        intConstants[8] = " ".length() << "   ".length();
        intConstants[9] = 0x69 ^ 0x60;
        intConstants[10] = (0xd ^ 8) << " ".length();
        intConstants[11] = 0x34 ^ 0x75 ^ (0x69 ^ 0x4c) << " ".length();
        intConstants[12] = "   ".length() << " ".length() + " ".length();
        intConstants[13] = 0x73 ^ 0x7e;
        intConstants[14] = (0x99 ^ 0x9e) << " ".length();
        // (0xc0^0xa5)<<1 is 202, the sum is 197, and 202 ^ 197 gives 15.
        intConstants[15] = (0xc0 ^ 0xa5) << " ".length() ^ 89 + 87 - 56 + 77;
        // Shifts nest from the right: 1<<1 is 2, 1<<2 is 4, and 1<<4 is 16.
        intConstants[16] = " ".length() << (" ".length() << (" ".length() << " ".length()));
        intConstants[17] = 0x35 ^ 0x24;
    }

    @Override
    public ModelBase makeModel()
    {
        // The second argument evaluates to true, because intConstants[1] is 1.
        return new ModelEnderCrystal(0.0f, ModelAdapterEnderCrystal.intConstants[1] != 0);
    }

    @Override
    public ModelRenderer getModelRenderer(ModelBase modelBase, final String modelPart)
    {
        // Any other model type, or any name outside slots 1 to 3, gives null. A null modelPart
        // throws NullPointerException.
        if (!(modelBase instanceof ModelEnderCrystal))
        {
            return null;
        }
        final ModelEnderCrystal modelEnderCrystal = (ModelEnderCrystal) modelBase;
        if (modelPart.equals(ModelAdapterEnderCrystal.modelPartNames[ModelAdapterEnderCrystal.intConstants[1]]))
        {
            // Each matched name passes a different index, 0, 1 or 2, with the same Reflector field
            // handle. The result is cast to ModelRenderer.
            return (ModelRenderer) Reflector.getFieldValue(modelEnderCrystal, Reflector.ModelEnderCrystal_ModelRenderers, ModelAdapterEnderCrystal.intConstants[0]);
        }
        if (modelPart.equals(ModelAdapterEnderCrystal.modelPartNames[ModelAdapterEnderCrystal.intConstants[2]]))
        {
            return (ModelRenderer) Reflector.getFieldValue(modelEnderCrystal, Reflector.ModelEnderCrystal_ModelRenderers, ModelAdapterEnderCrystal.intConstants[1]);
        }
        if (modelPart.equals(ModelAdapterEnderCrystal.modelPartNames[ModelAdapterEnderCrystal.intConstants[3]]))
        {
            return (ModelRenderer) Reflector.getFieldValue(modelEnderCrystal, Reflector.ModelEnderCrystal_ModelRenderers, ModelAdapterEnderCrystal.intConstants[2]);
        }
        return null;
    }

    public ModelAdapterEnderCrystal()
    {
        // Delegates to the protected constructor with the decoded name in slot 0.
        this(ModelAdapterEnderCrystal.modelPartNames[ModelAdapterEnderCrystal.intConstants[0]]);
    }

    @Override
    public String[] getModelRendererNames()
    {
        // Returns a new three-element array on each call, filled from slots 4 to 6.
        final String[] names = new String[ModelAdapterEnderCrystal.intConstants[3]];
        names[ModelAdapterEnderCrystal.intConstants[0]] = ModelAdapterEnderCrystal.modelPartNames[ModelAdapterEnderCrystal.intConstants[4]];
        names[ModelAdapterEnderCrystal.intConstants[1]] = ModelAdapterEnderCrystal.modelPartNames[ModelAdapterEnderCrystal.intConstants[5]];
        names[ModelAdapterEnderCrystal.intConstants[2]] = ModelAdapterEnderCrystal.modelPartNames[ModelAdapterEnderCrystal.intConstants[6]];
        return names;
    }

    @Override
    public IEntityRenderer makeEntityRender(ModelBase modelEnderCrystal, float shadowSize)
    {
        final RenderManager renderManager = Minecraft.getMinecraft().getRenderManager();
        // Uses the renderer already registered for EntityEnderCrystal, not a new one. The model
        // and shadow size set below change that object in place.
        final Render render = renderManager.getEntityRenderMap().get(EntityEnderCrystal.class);
        if (!(render instanceof RenderEnderCrystal))
        {
            // The found renderer is appended to the warning text, so a missing entry prints as
            // "null".
            Config.warn(ModelAdapterEnderCrystal.modelPartNames[ModelAdapterEnderCrystal.intConstants[7]] + render);
            return null;
        }
        final RenderEnderCrystal renderEnderCrystal = (RenderEnderCrystal) render;
        // If the Reflector handle for the crystal model field did not resolve, the warning in slot
        // 8 is logged and null is returned.
        if (!Reflector.RenderEnderCrystal_modelEnderCrystal.exists())
        {
            Config.warn(ModelAdapterEnderCrystal.modelPartNames[ModelAdapterEnderCrystal.intConstants[8]]);
            return null;
        }
        Reflector.setFieldValue(renderEnderCrystal, Reflector.RenderEnderCrystal_modelEnderCrystal, modelEnderCrystal);
        renderEnderCrystal.shadowSize = shadowSize;
        return renderEnderCrystal;
    }

    // The encoded strings are read from this class's source file name: the part between 'ä' and 'ü', split on 'ö'
    private static void loadEncodedParts()
    {
        // Frame 0 of a new stack trace is this method itself, so the file name belongs to this
        // class. A null file name makes the next line throw.
        final String fileName = new Exception().getStackTrace()[ModelAdapterEnderCrystal.intConstants[0]].getFileName();
        // A missing 'ü' makes lastIndexOf return -1 and substring throw, which fails class
        // initialization.
        ModelAdapterEnderCrystal.encodedParts = fileName.substring(fileName.indexOf("ä") + ModelAdapterEnderCrystal.intConstants[1], fileName.lastIndexOf("ü")).split("ö");
    }

    private static void initNames()
    {
        // Slot k decodes parts 2k and 2k+1; for example, slot 8 uses parts 16 and 17. Slots use
        // Blowfish, DES or XOR as chosen line by line.
        ModelAdapterEnderCrystal.modelPartNames = new String[ModelAdapterEnderCrystal.intConstants[9]];
        ModelAdapterEnderCrystal.modelPartNames[ModelAdapterEnderCrystal.intConstants[0]] = decryptBlowfish(ModelAdapterEnderCrystal.encodedParts[ModelAdapterEnderCrystal.intConstants[0]], ModelAdapterEnderCrystal.encodedParts[ModelAdapterEnderCrystal.intConstants[1]]);
        ModelAdapterEnderCrystal.modelPartNames[ModelAdapterEnderCrystal.intConstants[1]] = decodeXor(ModelAdapterEnderCrystal.encodedParts[ModelAdapterEnderCrystal.intConstants[2]], ModelAdapterEnderCrystal.encodedParts[ModelAdapterEnderCrystal.intConstants[3]]);
        ModelAdapterEnderCrystal.modelPartNames[ModelAdapterEnderCrystal.intConstants[2]] = decryptBlowfish(ModelAdapterEnderCrystal.encodedParts[ModelAdapterEnderCrystal.intConstants[4]], ModelAdapterEnderCrystal.encodedParts[ModelAdapterEnderCrystal.intConstants[5]]);
        ModelAdapterEnderCrystal.modelPartNames[ModelAdapterEnderCrystal.intConstants[3]] = decodeXor(ModelAdapterEnderCrystal.encodedParts[ModelAdapterEnderCrystal.intConstants[6]], ModelAdapterEnderCrystal.encodedParts[ModelAdapterEnderCrystal.intConstants[7]]);
        ModelAdapterEnderCrystal.modelPartNames[ModelAdapterEnderCrystal.intConstants[4]] = decryptBlowfish(ModelAdapterEnderCrystal.encodedParts[ModelAdapterEnderCrystal.intConstants[8]], ModelAdapterEnderCrystal.encodedParts[ModelAdapterEnderCrystal.intConstants[9]]);
        ModelAdapterEnderCrystal.modelPartNames[ModelAdapterEnderCrystal.intConstants[5]] = decryptDes(ModelAdapterEnderCrystal.encodedParts[ModelAdapterEnderCrystal.intConstants[10]], ModelAdapterEnderCrystal.encodedParts[ModelAdapterEnderCrystal.intConstants[11]]);
        ModelAdapterEnderCrystal.modelPartNames[ModelAdapterEnderCrystal.intConstants[6]] = decodeXor(ModelAdapterEnderCrystal.encodedParts[ModelAdapterEnderCrystal.intConstants[12]], ModelAdapterEnderCrystal.encodedParts[ModelAdapterEnderCrystal.intConstants[13]]);
        ModelAdapterEnderCrystal.modelPartNames[ModelAdapterEnderCrystal.intConstants[7]] = decodeXor(ModelAdapterEnderCrystal.encodedParts[ModelAdapterEnderCrystal.intConstants[14]], ModelAdapterEnderCrystal.encodedParts[ModelAdapterEnderCrystal.intConstants[15]]);
        ModelAdapterEnderCrystal.modelPartNames[ModelAdapterEnderCrystal.intConstants[8]] = decodeXor(ModelAdapterEnderCrystal.encodedParts[ModelAdapterEnderCrystal.intConstants[16]], ModelAdapterEnderCrystal.encodedParts[ModelAdapterEnderCrystal.intConstants[17]]);
        // Nulling the parts means a second call would fail with NullPointerException.
        ModelAdapterEnderCrystal.encodedParts = null;
    }

    protected ModelAdapterEnderCrystal(final String name)
    {
        // Fixes the entity class and a shadow size of 0.5, so subclasses only supply the name.
        super(EntityEnderCrystal.class, name, 0.5f);
    }

    /**
     * Uses the first 8 bytes of the MD5 hash of the key as the DES key, and decrypts the Base64
     * data with Cipher.DECRYPT_MODE, which is the value 2 passed to init. On any exception it
     * prints the trace and returns null.
     */
    private static String decryptDes(final String data, final String key)
    {
        try
        {
            final String algorithm = "DES";
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), ModelAdapterEnderCrystal.intConstants[8]), algorithm);
            final Cipher cipher = Cipher.getInstance(algorithm);
            cipher.init(ModelAdapterEnderCrystal.intConstants[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (final Exception ex)
        {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * XORs the Base64-decoded text char by char with the key, cycling it; a 3-char key is used at
     * positions 0,1,2,0,1,2. An empty key with non-empty data throws ArithmeticException.
     */
    private static String decodeXor(String data, final String key)
    {
        data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = ModelAdapterEnderCrystal.intConstants[0];
        for (final char c : data.toCharArray())
        {
            sb.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
        }
        return sb.toString();
    }

    /**
     * Like decryptDes, but uses Blowfish with the whole 16-byte MD5 digest as key.
     */
    private static String decryptBlowfish(final String data, final String key)
    {
        try
        {
            final String algorithm = "Blowfish";
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), algorithm);
            final Cipher cipher = Cipher.getInstance(algorithm);
            cipher.init(ModelAdapterEnderCrystal.intConstants[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (final Exception ex)
        {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * The order matters: the index table, then the parts, then the names.
     */
    static
    {
        initIntConstants();
        loadEncodedParts();
        initNames();
    }
}
