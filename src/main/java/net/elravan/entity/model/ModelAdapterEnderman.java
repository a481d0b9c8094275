/*
 * Supplies the enderman model and a new enderman renderer around it, building on the biped
 * adapter. Its one decoded name is produced at class load: the source file name gives a data and
 * key pair, which a repeating XOR turns into modelPartNames[0]. The constructor reads it.
 */
package net.elravan.entity.model;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelEnderman;
import net.minecraft.client.renderer.entity.RenderEnderman;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.entity.monster.EntityEnderman;

public class ModelAdapterEnderman extends ModelAdapterBiped
{
    private static int[] intConstants4;
    private static String[] encodedParts;
    private static String[] modelPartNames;

    private static void initIntConstants4()
    {
        intConstants4 = new int[2];
        // Each half evaluates to 17: 114 ^ 99 on the left, and 170 ^ 187 on the right before the ^
        // -1 turns it into ~17. So 17 & ~17 is 0.
        intConstants4[0] = ((0x55 ^ 0x6C) << " ".length() ^ (0x78 ^ 0x1B)) & ((0xD3 ^ 0x86) << " ".length() ^ 169 + 91 - 253 + 180 ^ -" ".length());
        intConstants4[1] = " ".length();
    }

    @Override
    public ModelBase makeModel()
    {
        return new ModelEnderman(0.0f);
    }

    public ModelAdapterEnderman()
    {
        // Passes the single decoded name and a shadow size of 0.5.
        super(EntityEnderman.class, ModelAdapterEnderman.modelPartNames[ModelAdapterEnderman.intConstants4[0]], 0.5f);
    }

    @Override
    public IEntityRenderer makeEntityRender(final ModelBase mainModel, final float shadowSize)
    {
        final RenderManager renderManager = Minecraft.getMinecraft().getRenderManager();
        // Each call builds a separate RenderEnderman, so setting its model and shadow size leaves
        // other renderers unchanged.
        final RenderEnderman renderEnderman = new RenderEnderman(renderManager);
        renderEnderman.mainModel = mainModel;
        renderEnderman.shadowSize = shadowSize;
        return renderEnderman;
    }

    // The encoded strings are read from this class's source file name: the part between 'ä' and 'ü', split on 'ö'
    private static void loadEncodedParts()
    {
        // Frame 0 is this method, so the file name is this class's. The substring needs a 'ü' in
        // it, or class loading fails.
        final String fileName = new Exception().getStackTrace()[ModelAdapterEnderman.intConstants4[0]].getFileName();
        ModelAdapterEnderman.encodedParts = fileName.substring(fileName.indexOf("ä") + ModelAdapterEnderman.intConstants4[1], fileName.lastIndexOf("ü")).split("ö");
    }

    private static void initNames()
    {
        ModelAdapterEnderman.modelPartNames = new String[ModelAdapterEnderman.intConstants4[1]];
        // Only parts 0 and 1 are read, as data and key.
        ModelAdapterEnderman.modelPartNames[ModelAdapterEnderman.intConstants4[0]] = decodeXor3(ModelAdapterEnderman.encodedParts[ModelAdapterEnderman.intConstants4[0]], ModelAdapterEnderman.encodedParts[ModelAdapterEnderman.intConstants4[1]]);
        ModelAdapterEnderman.encodedParts = null;
    }

    private static String decodeXor3(String data, final String key)
    {
        // Each decoded char is XORed with the key char at its index modulo the key length. An
        // empty key with non-empty data throws ArithmeticException.
        data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = ModelAdapterEnderman.intConstants4[0];
        for (final char c : data.toCharArray())
        {
            sb.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
        }
        return sb.toString();
    }

    static
    {
        // The index table must exist before the other two steps read it.
        initIntConstants4();
        loadEncodedParts();
        initNames();
    }
}
