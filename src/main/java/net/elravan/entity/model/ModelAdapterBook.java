/*
 * Adapts the enchantment-table book model for custom model handling. The constructor registers
 * TileEntityEnchantmentTable with a part name and zero shadow, and makeModel yields a fresh
 * ModelBook. getModelRenderer maps part names to the book's seven renderers, and makeEntityRender
 * injects a model into the table's renderer by reflection. All part names and the warning text
 * live in rendererNames, which the static initializer builds before any instance exists by running
 * initIntConstants, then loadStringTable, then initStrings, each reading arrays the earlier steps
 * filled.
 */
package net.elravan.entity.model;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelBook;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.client.renderer.tileentity.TileEntityEnchantmentTableRenderer;
import net.minecraft.client.renderer.tileentity.TileEntityRendererDispatcher;
import net.minecraft.client.renderer.tileentity.TileEntitySpecialRenderer;
import net.minecraft.src.Config;
import net.minecraft.tileentity.TileEntityEnchantmentTable;
import net.elravan.reflect.Reflector;

public class ModelAdapterBook extends ModelAdapter
{
    /**
     * Index table shared by every static helper and instance method; it must be filled first,
     * since the string table positions, array sizes, key length and cipher mode all read from it.
     */
    private static int[] intConstants;
    /**
     * Holds the split segments only during static initialization; initStrings sets it to null once
     * rendererNames is built, so nothing may read it afterwards.
     */
    private static String[] encodedStrings;
    /**
     * Decoded part names plus the warning message, looked up by intConstants index; an entry stays
     * null if its DES or Blowfish decryption threw.
     */
    private static String[] rendererNames;
    public ModelAdapterBook()
    {
        // rendererNames is already filled here because the static initializer completes before the
        // first constructor call.
        super(TileEntityEnchantmentTable.class, rendererNames[intConstants[0]], 0.0F);
    }
    
    public ModelBase makeModel()
    {
        return new ModelBook();
    }
    
    /**
     * Returns null for any model that is not a ModelBook, and also when the part name matches none
     * of the seven names.
     */
    public ModelRenderer getModelRenderer(final ModelBase model, final String modelPart)
    {
        if (!(model instanceof ModelBook))
            return null;
        else
        {
            final ModelBook modelbook = (ModelBook)model;
            // Compares modelPart against the rendererNames entries selected by intConstants[1]
            // through [7] in turn and returns the first matching book part; a null modelPart
            // throws NullPointerException, while a null name entry simply never matches because
            // equals(null) is false.
            return modelPart.equals(rendererNames[intConstants[1]]) ? modelbook.coverRight : (modelPart.equals(rendererNames[intConstants[2]]) ? modelbook.coverLeft : (modelPart.equals(rendererNames[intConstants[3]]) ? modelbook.pagesRight : (modelPart.equals(rendererNames[intConstants[4]]) ? modelbook.pagesLeft : (modelPart.equals(rendererNames[intConstants[5]]) ? modelbook.flippingPageRight : (modelPart.equals(rendererNames[intConstants[6]]) ? modelbook.flippingPageLeft : (modelPart.equals(rendererNames[intConstants[7]]) ? modelbook.bookSpine : null))))));
        }
    }
    
    /**
     * Builds a new array on each call, so callers may modify it without affecting later results.
     */
    public String[] getModelRendererNames()
    {
        // Sized by intConstants[7] and filled at the slots given by intConstants[0] through [6],
        // taking names from the rendererNames entries selected by intConstants[8] through [14].
        final String[] names = new String[intConstants[7]];
        names[intConstants[0]] = rendererNames[intConstants[8]];
        names[intConstants[1]] = rendererNames[intConstants[9]];
        names[intConstants[2]] = rendererNames[intConstants[10]];
        names[intConstants[3]] = rendererNames[intConstants[11]];
        names[intConstants[4]] = rendererNames[intConstants[12]];
        names[intConstants[5]] = rendererNames[intConstants[13]];
        names[intConstants[6]] = rendererNames[intConstants[14]];
        return names;
    }
    
    /**
     * Works on the dispatcher's registered enchantment-table renderer and swaps its book model, so
     * the change lands on that shared renderer unless a fresh one is created below.
     */
    public IEntityRenderer makeEntityRender(final ModelBase modelBase, final float shadowSize)
    {
        final TileEntityRendererDispatcher tileentityrendererdispatcher = TileEntityRendererDispatcher.instance;
        TileEntitySpecialRenderer tileentityspecialrenderer = tileentityrendererdispatcher.getSpecialRendererByClass(TileEntityEnchantmentTable.class);
        
        // Covers both a null lookup and a renderer of another type, returning null in either case.
        if (!(tileentityspecialrenderer instanceof TileEntityEnchantmentTableRenderer))
            return null;
        else
        {
            // A renderer whose getEntityClass() is null is replaced by a new
            // TileEntityEnchantmentTableRenderer bound to the same dispatcher, and the model is
            // then set on that new instance instead.
            if (tileentityspecialrenderer.getEntityClass() == null)
            {
                tileentityspecialrenderer = new TileEntityEnchantmentTableRenderer();
                tileentityspecialrenderer.setRendererDispatcher(tileentityrendererdispatcher);
            }
            
            // Without the reflected modelBook field the model cannot be injected, so the method
            // logs the warning text from rendererNames and returns null.
            if (!Reflector.TileEntityEnchantmentTableRenderer_modelBook.exists())
            {
                Config.warn(rendererNames[intConstants[15]]);
                return null;
            }
            else
            {
                // Overwrites the renderer's book model with the caller's modelBase, then returns
                // that same renderer object as the IEntityRenderer.
                Reflector.setFieldValue(tileentityspecialrenderer, Reflector.TileEntityEnchantmentTableRenderer_modelBook, modelBase);
                return tileentityspecialrenderer;
            }
        }
    }
    
    // Integer constants used as indices, computed at class load
    private static void initIntConstants()
    {
        // Every later lookup depends on these slots: rendererNames and encodedStrings positions,
        // array sizes, the DES key length and the Cipher mode all come from here, so changing one
        // entry reshuffles which string ends up where.
        ModelAdapterBook.intConstants = new int[30];
        ModelAdapterBook.intConstants[0] = ((0xAF ^ 0x86) << " ".length() ^ (0x76 ^ 0x2B)) << " ".length() & (((0x84 ^ 0xAF) << (" ".length() << " ".length()) ^ 87 + 59 - 100 + 117) << " ".length() ^ -" ".length());
        // " ".length() is 1, so this slot holds 1; it serves as a rendererNames slot and as the
        // offset past the opening marker in loadStringTable.
        ModelAdapterBook.intConstants[1] = " ".length();
        // 1 shifted left by 1 gives 2, the value Cipher defines as DECRYPT_MODE, which both cipher
        // helpers pass to init.
        ModelAdapterBook.intConstants[2] = " ".length() << " ".length();
        ModelAdapterBook.intConstants[3] = "   ".length();
        ModelAdapterBook.intConstants[4] = " ".length() << (" ".length() << " ".length());
        ModelAdapterBook.intConstants[5] = 0x33 ^ 0x3C;
        ModelAdapterBook.intConstants[5] ^= (0x53 ^ 0x56) << " ".length();
        ModelAdapterBook.intConstants[6] = "   ".length() << " ".length();
        ModelAdapterBook.intConstants[7] = 131 + 13 - 37 + 82;
        ModelAdapterBook.intConstants[7] ^= (0xC7 ^ 0x9A) << " ".length();
        // "   ".length() is 3 and 1 shifted left by 3 gives 8, the number of digest bytes
        // decryptDes keeps as its DES key.
        ModelAdapterBook.intConstants[8] = " ".length() << "   ".length();
        ModelAdapterBook.intConstants[9] = (0xA1 ^ 0xB2) << (" ".length() << " ".length()) ^ (0x73 ^ 0x36);
        ModelAdapterBook.intConstants[10] = 0x7E ^ 0x4B;
        ModelAdapterBook.intConstants[10] ^= "   ".length() << (" ".length() << (" ".length() << " ".length()));
        ModelAdapterBook.intConstants[10] <<= " ".length();
        ModelAdapterBook.intConstants[11] = 0x7F ^ 0x74;
        ModelAdapterBook.intConstants[12] = "   ".length() << (" ".length() << " ".length());
        ModelAdapterBook.intConstants[13] = 19 + 14 - -34 + 76;
        ModelAdapterBook.intConstants[13] ^= (0xF2 ^ 0xB3) << " ".length();
        ModelAdapterBook.intConstants[14] = 21 + 101 - 22 + 85;
        ModelAdapterBook.intConstants[14] ^= (0xEF ^ 0xB0) << " ".length();
        ModelAdapterBook.intConstants[14] <<= " ".length();
        ModelAdapterBook.intConstants[15] = 0xD ^ 2;
        // 1 << (1 << (1 << 1)) works out to 1 << 4, which is 16; initStrings uses it as the length
        // of rendererNames.
        ModelAdapterBook.intConstants[16] = " ".length() << (" ".length() << (" ".length() << " ".length()));
        ModelAdapterBook.intConstants[17] = 88 + 98 - 136 + 107;
        ModelAdapterBook.intConstants[17] ^= (0x5B ^ 0x78) << (" ".length() << " ".length());
        ModelAdapterBook.intConstants[18] = (0x41 ^ 0x48) << " ".length();
        ModelAdapterBook.intConstants[19] = 0xA2 ^ 0xB1;
        ModelAdapterBook.intConstants[20] = (0x19 ^ 0x14) << " ".length();
        ModelAdapterBook.intConstants[20] ^= 0xD9 ^ 0xC6;
        ModelAdapterBook.intConstants[20] <<= (" ".length() << " ".length());
        ModelAdapterBook.intConstants[21] = 34 + 34 - -18 + 125;
        ModelAdapterBook.intConstants[21] ^= (0x29 ^ 0x4A) << " ".length();
        ModelAdapterBook.intConstants[22] = 0xC9 ^ 0x88;
        ModelAdapterBook.intConstants[22] ^= (0x27 ^ 2) << " ".length();
        ModelAdapterBook.intConstants[22] <<= " ".length();
        ModelAdapterBook.intConstants[23] = (0x77 ^ 0x68) << (" ".length() << " ".length());
        ModelAdapterBook.intConstants[23] ^= 0xE2 ^ 0x89;
        ModelAdapterBook.intConstants[24] = "   ".length() << "   ".length();
        ModelAdapterBook.intConstants[25] = 0x20 ^ 0x39;
        ModelAdapterBook.intConstants[26] = 0x2A ^ 0x19;
        ModelAdapterBook.intConstants[26] ^= (0xAC ^ 0xB3) << " ".length();
        ModelAdapterBook.intConstants[26] <<= " ".length();
        ModelAdapterBook.intConstants[27] = (0x62 ^ 0x65) << " ".length();
        ModelAdapterBook.intConstants[27] ^= 0x85 ^ 0x90;
        ModelAdapterBook.intConstants[28] = 0x74 ^ 0x31;
        ModelAdapterBook.intConstants[28] ^= (0x7E ^ 0x5F) << " ".length();
        ModelAdapterBook.intConstants[28] <<= (" ".length() << " ".length());
        ModelAdapterBook.intConstants[29] = 0x7D ^ 0x60;
    }
    
    // The encoded strings and their keys are stored in this class's source file name
    private static void loadStringTable()
    {
        // The file name comes from the stack frame at index intConstants[0]; getFileName may
        // return null when no file name is recorded, which would make the next line throw and
        // abort class initialization.
        final StackTraceElement[] stackTrace = new Exception().getStackTrace();
        final String fileName = stackTrace[intConstants[0]].getFileName();
        // Takes the text after the first "ä", skipping intConstants[1] characters, up to the last
        // "ü"; if either marker is missing, the -1 from indexOf or lastIndexOf can make substring
        // throw StringIndexOutOfBoundsException.
        final String table = fileName.substring(fileName.indexOf("ä") + intConstants[1], fileName.lastIndexOf("ü"));
        // Segments are separated by "ö", and initStrings reads them in pairs, one ciphertext
        // followed by its key.
        ModelAdapterBook.encodedStrings = table.split("ö");
    }
    
    static
    {
        // The order is fixed: loadStringTable indexes intConstants and initStrings reads
        // encodedStrings, so reordering these calls fails with NullPointerException during class
        // loading.
        initIntConstants();
        loadStringTable();
        initStrings();
    }
    
    private static void initStrings()
    {
        // Each slot pairs one encoded segment with the next as its key and picks XOR, DES or
        // Blowfish per entry; calling a different helper for an entry yields garbled text or null
        // for that name.
        ModelAdapterBook.rendererNames = new String[ModelAdapterBook.intConstants[16]];
        ModelAdapterBook.rendererNames[ModelAdapterBook.intConstants[0]] = decryptDes(ModelAdapterBook.encodedStrings[ModelAdapterBook.intConstants[0]], ModelAdapterBook.encodedStrings[ModelAdapterBook.intConstants[1]]);
        ModelAdapterBook.rendererNames[ModelAdapterBook.intConstants[1]] = decryptDes(ModelAdapterBook.encodedStrings[ModelAdapterBook.intConstants[2]], ModelAdapterBook.encodedStrings[ModelAdapterBook.intConstants[3]]);
        ModelAdapterBook.rendererNames[ModelAdapterBook.intConstants[2]] = decryptXor(ModelAdapterBook.encodedStrings[ModelAdapterBook.intConstants[4]], ModelAdapterBook.encodedStrings[ModelAdapterBook.intConstants[5]]);
        ModelAdapterBook.rendererNames[ModelAdapterBook.intConstants[3]] = decryptDes(ModelAdapterBook.encodedStrings[ModelAdapterBook.intConstants[6]], ModelAdapterBook.encodedStrings[ModelAdapterBook.intConstants[7]]);
        ModelAdapterBook.rendererNames[ModelAdapterBook.intConstants[4]] = decryptXor(ModelAdapterBook.encodedStrings[ModelAdapterBook.intConstants[8]], ModelAdapterBook.encodedStrings[ModelAdapterBook.intConstants[9]]);
        ModelAdapterBook.rendererNames[ModelAdapterBook.intConstants[5]] = decryptDes(ModelAdapterBook.encodedStrings[ModelAdapterBook.intConstants[10]], ModelAdapterBook.encodedStrings[ModelAdapterBook.intConstants[11]]);
        ModelAdapterBook.rendererNames[ModelAdapterBook.intConstants[6]] = decryptDes(ModelAdapterBook.encodedStrings[ModelAdapterBook.intConstants[12]], ModelAdapterBook.encodedStrings[ModelAdapterBook.intConstants[13]]);
        ModelAdapterBook.rendererNames[ModelAdapterBook.intConstants[7]] = decryptBlowfish(ModelAdapterBook.encodedStrings[ModelAdapterBook.intConstants[14]], ModelAdapterBook.encodedStrings[ModelAdapterBook.intConstants[15]]);
        ModelAdapterBook.rendererNames[ModelAdapterBook.intConstants[8]] = decryptXor(ModelAdapterBook.encodedStrings[ModelAdapterBook.intConstants[16]], ModelAdapterBook.encodedStrings[ModelAdapterBook.intConstants[17]]);
        ModelAdapterBook.rendererNames[ModelAdapterBook.intConstants[9]] = decryptDes(ModelAdapterBook.encodedStrings[ModelAdapterBook.intConstants[18]], ModelAdapterBook.encodedStrings[ModelAdapterBook.intConstants[19]]);
        ModelAdapterBook.rendererNames[ModelAdapterBook.intConstants[10]] = decryptXor(ModelAdapterBook.encodedStrings[ModelAdapterBook.intConstants[20]], ModelAdapterBook.encodedStrings[ModelAdapterBook.intConstants[21]]);
        ModelAdapterBook.rendererNames[ModelAdapterBook.intConstants[11]] = decryptDes(ModelAdapterBook.encodedStrings[ModelAdapterBook.intConstants[22]], ModelAdapterBook.encodedStrings[ModelAdapterBook.intConstants[23]]);
        ModelAdapterBook.rendererNames[ModelAdapterBook.intConstants[12]] = decryptBlowfish(ModelAdapterBook.encodedStrings[ModelAdapterBook.intConstants[24]], ModelAdapterBook.encodedStrings[ModelAdapterBook.intConstants[25]]);
        ModelAdapterBook.rendererNames[ModelAdapterBook.intConstants[13]] = decryptXor(ModelAdapterBook.encodedStrings[ModelAdapterBook.intConstants[26]], ModelAdapterBook.encodedStrings[ModelAdapterBook.intConstants[27]]);
        ModelAdapterBook.rendererNames[ModelAdapterBook.intConstants[14]] = decryptBlowfish(ModelAdapterBook.encodedStrings[ModelAdapterBook.intConstants[28]], ModelAdapterBook.encodedStrings[ModelAdapterBook.intConstants[29]]);
        // This entry uses an inline ciphertext and key instead of table segments; it is the
        // message makeEntityRender logs when the reflected field is absent.
        ModelAdapterBook.rendererNames[ModelAdapterBook.intConstants[15]] = decryptDes("cZ6vj6Pt5Jl0R6Vbs9fHh35G4PvH8CVazsXNtq9RLRUWi/7re/gA0M4tm+dxJApwMXeonxrLk9JPoBrKonh7PQ==", "QuuTU");
        // Once cleared, the table cannot feed any further decryption, so all table-based entries
        // must be decoded above this line.
        ModelAdapterBook.encodedStrings = null;
    }
    
    /**
     * Base64-decodes the input, reads it as UTF-8 text, then XORs each character with the key,
     * cycling through the key from position intConstants[0]; with a two-character key, consecutive
     * characters alternate between the two key characters.
     */
    private static String decryptXor(final String encoded, final String key)
    {
        final byte[] decoded = Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8));
        final String text = new String(decoded, StandardCharsets.UTF_8);
        final StringBuilder stringbuilder = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int i = ModelAdapterBook.intConstants[0];
        
        for (final char c : text.toCharArray())
        {
            // An empty key makes keyChars.length zero, so the modulo throws ArithmeticException on
            // the first character; an empty input returns an empty string without touching the
            // key.
            stringbuilder.append((char)(c ^ keyChars[i % keyChars.length]));
            ++i;
        }
        
        return stringbuilder.toString();
    }
    
    /**
     * Uses the 16-byte MD5 digest of the key string as the Blowfish key, Base64-decodes the input
     * and decrypts it with the provider's default Blowfish mode and padding; any failure, such as
     * bad Base64, wrong padding or a wrong key, prints the stack trace and returns null instead of
     * throwing.
     */
    private static String decryptBlowfish(final String encoded, final String key)
    {
        try
        {
            final MessageDigest messagedigest = MessageDigest.getInstance("MD5");
            final byte[] keyBytes = messagedigest.digest(key.getBytes(StandardCharsets.UTF_8));
            final SecretKeySpec secretkeyspec = new SecretKeySpec(keyBytes, "Blowfish");
            final Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(ModelAdapterBook.intConstants[2], secretkeyspec);
            final byte[] encodedBytes = encoded.getBytes(StandardCharsets.UTF_8);
            final byte[] cipherBytes = Base64.getDecoder().decode(encodedBytes);
            final byte[] plainBytes = cipher.doFinal(cipherBytes);
            return new String(plainBytes, StandardCharsets.UTF_8);
        }
        catch (final Exception exception)
        {
            exception.printStackTrace();
            return null;
        }
    }
    
    /**
     * Same flow as decryptBlowfish, but DES takes an 8-byte key, so only the first intConstants[8]
     * bytes of the 16-byte MD5 digest are kept; failures likewise print the stack trace and return
     * null.
     */
    private static String decryptDes(final String encoded, final String key)
    {
        try
        {
            final MessageDigest messagedigest = MessageDigest.getInstance("MD5");
            final byte[] digest = messagedigest.digest(key.getBytes(StandardCharsets.UTF_8));
            // Arrays.copyOf truncates the digest; a key shorter than 8 bytes would make DES throw
            // InvalidKeyException, which the catch turns into a null result.
            final byte[] keyBytes = Arrays.copyOf(digest, ModelAdapterBook.intConstants[8]);
            final SecretKeySpec secretkeyspec = new SecretKeySpec(keyBytes, "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(ModelAdapterBook.intConstants[2], secretkeyspec);
            final byte[] encodedBytes = encoded.getBytes(StandardCharsets.UTF_8);
            final byte[] cipherBytes = Base64.getDecoder().decode(encodedBytes);
            final byte[] plainBytes = cipher.doFinal(cipherBytes);
            return new String(plainBytes, StandardCharsets.UTF_8);
        }
        catch (final Exception exception)
        {
            exception.printStackTrace();
            return null;
        }
    }
}
