/*
 * Fits the mooshroom entity to the quadruped adapter, building a plain ModelCow and a
 * RenderMooshroom around the given model and shadow size. Its single name string, passed to the
 * superclass constructor, is decoded at class load from text cut out of the class's source file
 * name.
 */
package net.elravan.entity.model;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelCow;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.entity.RenderMooshroom;
import net.minecraft.entity.passive.EntityMooshroom;

public class ModelAdapterMooshroom extends ModelAdapterQuadruped
{
    private static String[] encodedParts;
    private static int[] indices;
    private static String[] names;

    public ModelAdapterMooshroom()
    {
        // The static block has filled names before any constructor runs.
        super(EntityMooshroom.class, names[indices[0]], 0.7F);
    }

    public ModelBase makeModel()
    {
        return new ModelCow();
    }

    public IEntityRenderer makeEntityRender(ModelBase modelBase, float shadowSize)
    {
        RenderManager rendermanager = Minecraft.getMinecraft().getRenderManager();
        return new RenderMooshroom(rendermanager, modelBase, shadowSize);
    }

    static
    {
        initIndices();
        // indices must exist before the file name is cut, and the parts must be split before the
        // name is decoded.
        initEncodedParts2();
        initNames();
    }

    private static void initIndices()
    {
        indices = new int[2];
        indices[0] = 0;
        // This works out to 1: (35 ^ 2) - (166 ^ 129) + (169 ^ 196) - 143 + 131 = 33 - 39 + 109 -
        // 143 + 131 = 91, and 1 & 91 = 1.
        indices[1] = 1 & (35 ^ 2) - (166 ^ 129) + (169 ^ 196) - 143 + 131;
    }

    private static String decryptXor(String encrypted, String key)
    {
        // Base64 payload whose decoded chars are XORed with the key, repeating it once the key
        // runs out.
        encrypted = new String(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder stringbuilder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = indices[0];
        char[] chars = encrypted.toCharArray();
        int length = chars.length;

        for (int index = indices[0]; index < length; ++index)
        {
            char c = chars[index];
            stringbuilder.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
        }

        return stringbuilder.toString();
    }

    private static void initEncodedParts2()
    {
        // The encoded string and its key are carried in the source file name of the stack trace
        StackTraceElement[] stackTrace = (new Exception()).getStackTrace();
        // Frame 0 is this method, so the name comes from this class's own source file record.
        String s = stackTrace[indices[0]].getFileName();
        encodedParts = s.substring(s.indexOf("\u00e4") + indices[1], s.lastIndexOf("\u00fc")).split("\u00f6");
    }

    private static void initNames()
    {
        names = new String[indices[1]];
        // Slot 0 is the payload and slot 1 its key; the parts are released once the name is
        // decoded.
        names[indices[0]] = decryptXor(encodedParts[indices[0]], encodedParts[indices[1]]);
        encodedParts = null;
    }
}
