/*
 * Supplies the cave-spider variant of the spider model adapter. The constructor registers
 * EntityCaveSpider with a part name and a 0.7 shadow size, and makeEntityRender wraps a given
 * model in a new RenderCaveSpider. The name comes from rendererNames, which the static initializer
 * fills through the same three steps, in the same order, as the book adapter.
 */
package net.elravan.entity.model;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.ModelBase;
import net.minecraft.client.renderer.entity.RenderCaveSpider;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.entity.monster.EntityCaveSpider;

public class ModelAdapterCaveSpider extends ModelAdapterSpider
{
    private static int[] intConstants;
    private static String[] encodedStrings;
    private static String[] rendererNames;
    public ModelAdapterCaveSpider()
    {
        super(EntityCaveSpider.class, rendererNames[intConstants[0]], 0.7F);
    }
    
    /**
     * Creates a new renderer on each call instead of touching a registered one, setting the
     * caller's model and shadow size directly on its fields.
     */
    public IEntityRenderer makeEntityRender(final ModelBase modelBase, final float shadowSize)
    {
        final RenderManager rendermanager = Minecraft.getMinecraft().getRenderManager();
        final RenderCaveSpider rendercavespider = new RenderCaveSpider(rendermanager);
        rendercavespider.mainModel = modelBase;
        rendercavespider.shadowSize = shadowSize;
        return rendercavespider;
    }
    
    // The encoded strings and their keys are stored in this class's source file name
    private static void loadStringTable()
    {
        final StackTraceElement[] stackTrace = new Exception().getStackTrace();
        // Takes the stack frame at intConstants[0], then the text between the first "ä" (plus
        // intConstants[1] characters) and the last "ü", split on "ö"; a null file name or a
        // missing marker throws during class loading.
        final String fileName = stackTrace[intConstants[0]].getFileName();
        final String table = fileName.substring(fileName.indexOf("ä") + intConstants[1], fileName.lastIndexOf("ü"));
        ModelAdapterCaveSpider.encodedStrings = table.split("ö");
    }
    
    // Integer constants used as indices, computed at class load
    private static void initIntConstants()
    {
        ModelAdapterCaveSpider.intConstants = new int[2];
        ModelAdapterCaveSpider.intConstants[0] = ((0xD0 ^ 0xB5) << " ".length() ^ 85 + 20 - -15 + 9) & (0x5F ^ 0x3E ^ (0x36 ^ 0x23) << " ".length() ^ -" ".length());
        // " ".length() is 1; this slot is both the length of rendererNames and the encodedStrings
        // index of the key segment.
        ModelAdapterCaveSpider.intConstants[1] = " ".length();
    }
    
    static
    {
        initIntConstants();
        loadStringTable();
        initStrings();
    }
    
    private static void initStrings()
    {
        // The array has length intConstants[1], which is 1, so it holds only the single name the
        // constructor reads.
        ModelAdapterCaveSpider.rendererNames = new String[ModelAdapterCaveSpider.intConstants[1]];
        ModelAdapterCaveSpider.rendererNames[ModelAdapterCaveSpider.intConstants[0]] = decryptXor(ModelAdapterCaveSpider.encodedStrings[ModelAdapterCaveSpider.intConstants[0]], ModelAdapterCaveSpider.encodedStrings[ModelAdapterCaveSpider.intConstants[1]]);
        // Nothing else in the class reads the table, so it is dropped once the name is decoded.
        ModelAdapterCaveSpider.encodedStrings = null;
    }
    
    /**
     * Base64-decodes, reads the bytes as UTF-8, and XORs each character with the key cycled from
     * index intConstants[0]; an empty key throws ArithmeticException on the first character.
     */
    private static String decryptXor(final String encoded, final String key)
    {
        final byte[] decoded = Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8));
        final String text = new String(decoded, StandardCharsets.UTF_8);
        final StringBuilder stringbuilder = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int i = ModelAdapterCaveSpider.intConstants[0];
        
        for (final char c : text.toCharArray())
        {
            stringbuilder.append((char)(c ^ keyChars[i % keyChars.length]));
            ++i;
        }
        
        return stringbuilder.toString();
    }
}
