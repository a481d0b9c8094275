/*
 * Adapts the large chest for custom entity models. It supplies a new ModelLargeChest, maps part
 * names to its lid, base and knob renderers, and puts a given model into the large-chest field of
 * the chest tile-entity renderer. Names and the warning text live in rendererNames, filled once by
 * the static block. That block sets the index table, cuts encoded pieces from the source file
 * name, then decodes them in pairs, each step reading what the previous one set. Because the block
 * sits above the methods, it still runs when the class loads, before any constructor.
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
import net.minecraft.client.model.ModelLargeChest;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.client.renderer.tileentity.TileEntityChestRenderer;
import net.minecraft.client.renderer.tileentity.TileEntityRendererDispatcher;
import net.minecraft.client.renderer.tileentity.TileEntitySpecialRenderer;
import net.minecraft.src.Config;
import net.minecraft.tileentity.TileEntityChest;
import net.elravan.reflect.Reflector;

public class ModelAdapterChestLarge extends ModelAdapter
{
    /**
     * Decoded adapter name, part names and warning text, read by index everywhere.
     */
    private static String[] rendererNames;
    /**
     * Alternating encoded data and key pieces, cleared once rendererNames is built.
     */
    private static String[] fileParts;
    /**
     * Index table standing in for literal indices, sizes and the cipher mode, so it must be filled
     * first.
     */
    private static int[] intConstants;

    public ModelAdapterChestLarge()
    {
        // Reads rendererNames, so it relies on the static block having finished; the shadow size
        // is always zero.
        super(TileEntityChest.class, rendererNames[intConstants[0]], 0.0F);
    }

    static
    {
        initIntConstants();
        initFileParts();
        initRendererNames();
    }

    private static String decryptDes(String data, String key)
    {
        try
        {
            // The DES key is the MD5 digest of the UTF-8 key text, cut to its first
            // intConstants[8] bytes.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[8]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            // Any decoding or cipher failure is printed and yields null, so one bad pair leaves a
            // null slot instead of stopping class loading.
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public String[] getModelRendererNames()
    {
        // Returns a new array each call, so the shared table cannot be changed through it.
        String[] names = new String[intConstants[3]];
        names[intConstants[0]] = rendererNames[intConstants[4]];
        names[intConstants[1]] = rendererNames[intConstants[5]];
        names[intConstants[2]] = rendererNames[intConstants[6]];
        return names;
    }

    private static String decryptBlowfish(String data, String key)
    {
        try
        {
            // The whole 16-byte MD5 digest is the Blowfish key, unlike the cut DES key.
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(intConstants[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    // Reads the encoded string table embedded in the source file name of the stack trace
    private static void initFileParts()
    {
        // The frame is picked by intConstants[0]; a null file name or missing markers throw here
        // and the class fails to load.
        String fileName = (new Exception()).getStackTrace()[intConstants[0]].getFileName();
        fileParts = fileName.substring(fileName.indexOf("\u00e4") + intConstants[1], fileName.lastIndexOf("\u00fc")).split("\u00f6");
    }

    private static void initIntConstants()
    {
        intConstants = new int[16];
        // Each slot is a constant expression of string lengths, shifts and XOR, and these slots
        // must stay in step with the table sizes below.
        intConstants[0] = (50 ^ 31) & ~(140 ^ 161);
        intConstants[1] = " ".length();
        intConstants[2] = " ".length() << " ".length();
        intConstants[3] = "   ".length();
        intConstants[4] = " ".length() << (" ".length() << " ".length());
        intConstants[5] = 99 ^ 102;
        intConstants[6] = "   ".length() << " ".length();
        intConstants[7] = 241 ^ 176 ^ (125 ^ 94) << " ".length();
        intConstants[8] = " ".length() << "   ".length();
        intConstants[9] = 18 ^ 27;
        intConstants[10] = (144 ^ 149) << " ".length();
        intConstants[11] = 4 ^ 91 ^ (152 ^ 141) << (" ".length() << " ".length());
        intConstants[12] = "   ".length() << (" ".length() << " ".length());
        intConstants[13] = 127 ^ 10 ^ (18 ^ 29) << "   ".length();
        intConstants[14] = (37 ^ 34) << " ".length();
        intConstants[15] = 25 ^ 22;
    }

    @Override
    public ModelRenderer getModelRenderer(ModelBase model, String modelPart)
    {
        // ModelLargeChest passes this check as a ModelChest subclass, so the large model's parts
        // are found through the same fields.
        if (!(model instanceof ModelChest))
        {
            return null;
        }
        else
        {
            ModelChest modelChest = (ModelChest)model;
            // Exact, case-sensitive name match; an unknown or null-safe mismatch gives null, while
            // a null modelPart throws.
            return modelPart.equals(rendererNames[intConstants[1]]) ? modelChest.chestLid : (modelPart.equals(rendererNames[intConstants[2]]) ? modelChest.chestBelow : (modelPart.equals(rendererNames[intConstants[3]]) ? modelChest.chestKnob : null));
        }
    }

    private static void initRendererNames()
    {
        // Entries come from consecutive data/key pairs, here mixing the XOR, DES and Blowfish
        // decoders; each pair must go to the decoder it needs or the slot is wrong or null.
        rendererNames = new String[intConstants[8]];
        rendererNames[intConstants[0]] = decodeXor(fileParts[intConstants[0]], fileParts[intConstants[1]]);
        rendererNames[intConstants[1]] = decryptDes(fileParts[intConstants[2]], fileParts[intConstants[3]]);
        rendererNames[intConstants[2]] = decryptDes(fileParts[intConstants[4]], fileParts[intConstants[5]]);
        rendererNames[intConstants[3]] = decryptDes(fileParts[intConstants[6]], fileParts[intConstants[7]]);
        rendererNames[intConstants[4]] = decodeXor(fileParts[intConstants[8]], fileParts[intConstants[9]]);
        rendererNames[intConstants[5]] = decodeXor(fileParts[intConstants[10]], fileParts[intConstants[11]]);
        rendererNames[intConstants[6]] = decodeXor(fileParts[intConstants[12]], fileParts[intConstants[13]]);
        rendererNames[intConstants[7]] = decryptBlowfish(fileParts[intConstants[14]], fileParts[intConstants[15]]);
        // Releases the encoded pieces after every name is decoded.
        fileParts = null;
    }

    private static String decodeXor(String data, String key)
    {
        // Base64 is decoded and read as UTF-8, then each char is XORed with the key, which
        // repeats, so a 4-char key reuses its first char on the fifth data char. An empty key
        // divides by zero in the modulo, and nothing is caught here.
        data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder builder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = intConstants[0];
        char[] chars = data.toCharArray();
        int length = chars.length;

        for (int i = intConstants[0]; i < length; ++i)
        {
            char c = chars[i];
            builder.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
        }

        return builder.toString();
    }

    @Override
    public IEntityRenderer makeEntityRender(ModelBase modelBase, float shadowSize)
    {
        TileEntityRendererDispatcher dispatcher = TileEntityRendererDispatcher.instance;
        // The chest renderer registered with the global dispatcher is the starting point; another
        // registered type gives null.
        TileEntitySpecialRenderer renderer = dispatcher.getSpecialRendererByClass(TileEntityChest.class);

        if (!(renderer instanceof TileEntityChestRenderer))
        {
            return null;
        }
        else
        {
            // With no entity class, a new renderer bound to the same dispatcher is used; otherwise
            // the registered instance itself gets the model.
            if (renderer.getEntityClass() == null)
            {
                renderer = new TileEntityChestRenderer();
                renderer.setRendererDispatcher(dispatcher);
            }

            // If Reflector cannot find the large-chest field, a decoded warning is logged and null
            // is returned.
            if (!Reflector.TileEntityChestRenderer_largeChest.exists())
            {
                Config.warn(rendererNames[intConstants[7]]);
                return null;
            }
            else
            {
                // The returned renderer now draws large chests with the supplied model.
                Reflector.setFieldValue(renderer, Reflector.TileEntityChestRenderer_largeChest, modelBase);
                return renderer;
            }
        }
    }

    @Override
    public ModelBase makeModel()
    {
        // A new large-chest model on each call, independent of any earlier one.
        return new ModelLargeChest();
    }
}
