/*
 * Adapts the standard horse model for a customizable-model system: it builds a ModelHorse, looks
 * up its part renderers by name, lists the accepted part names, and wraps a model in a
 * RenderHorse. Every name string it uses comes from the decodedNames table, which the static
 * initializer fills once at class load. That initializer first fills the constants index array,
 * then reads encoded parts from the class's recorded source file name, then decodes each entry by
 * Base64 with a repeating XOR key or by DES decryption keyed from a message digest. After the
 * static block, the part-name map is built lazily on the first lookup and reused.
 */
package net.elravan.entity.model;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelHorse;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.client.renderer.entity.RenderHorse;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.entity.passive.EntityHorse;
import net.elravan.reflect.Reflector;

/**
 * Subclasses can reuse the lookup logic through the protected constructor, but the part map and
 * name list stay fixed to ModelHorse and its reflected renderer array.
 */
public class ModelAdapterHorse extends ModelAdapter
{
    /**
     * The adapter name comes from decodedNames, which the static block fills before any
     * constructor can run; the shadow size is a fixed 0.75F.
     */
    public ModelAdapterHorse()
    {
        super(EntityHorse.class, decodedNames[constants[0]], 0.75F);
    }

    /**
     * Lets a subclass bind another entity class, name and shadow size while keeping the horse part
     * lookup.
     */
    protected ModelAdapterHorse(Class entityClass, String name, float shadowSize)
    {
        super(entityClass, name, shadowSize);
    }

    @Override
    public ModelBase makeModel()
    {
        return new ModelHorse();
    }

    @Override
    public ModelRenderer getModelRenderer(ModelBase model, String modelPart)
    {
        // A model of any other type has no such field, so the method returns null instead of
        // reading it.
        if (!(model instanceof ModelHorse))
        {
            return null;
        }
        else
        {
            ModelHorse modelhorse = (ModelHorse)model;
            // The map is built on the first call and then shared by every later lookup.
            Map<String, Integer> map = getMapPartFields();

            // Names not in the map, including names that differ only in case, give null rather
            // than an exception.
            if (map.containsKey(modelPart))
            {
                // The index is the position inside the reflected renderer array, not a count of
                // parts, so it must match the order of that array.
                int i = map.get(modelPart).intValue();
                return (ModelRenderer)Reflector.getFieldValue(modelhorse, Reflector.ModelHorse_ModelRenderers, i);
            }
            else
            {
                return null;
            }
        }
    }

    @Override
    public String[] getModelRendererNames()
    {
        // The array length and each slot index come from the constants table, and each value is a
        // decoded name, so this list and the part map must change together.
        String[] astring = new String[constants[1]];
        astring[constants[0]] = decodedNames[constants[2]];
        astring[constants[2]] = decodedNames[constants[3]];
        astring[constants[3]] = decodedNames[constants[4]];
        astring[constants[4]] = decodedNames[constants[5]];
        astring[constants[5]] = decodedNames[constants[6]];
        astring[constants[6]] = decodedNames[constants[7]];
        astring[constants[7]] = decodedNames[constants[8]];
        astring[constants[8]] = decodedNames[constants[9]];
        astring[constants[9]] = decodedNames[constants[10]];
        astring[constants[10]] = decodedNames[constants[11]];
        astring[constants[11]] = decodedNames[constants[12]];
        astring[constants[12]] = decodedNames[constants[13]];
        astring[constants[13]] = decodedNames[constants[14]];
        astring[constants[14]] = decodedNames[constants[15]];
        astring[constants[15]] = decodedNames[constants[16]];
        astring[constants[16]] = decodedNames[constants[17]];
        astring[constants[17]] = decodedNames[constants[18]];
        astring[constants[18]] = decodedNames[constants[19]];
        astring[constants[19]] = decodedNames[constants[20]];
        astring[constants[20]] = decodedNames[constants[21]];
        astring[constants[21]] = decodedNames[constants[22]];
        astring[constants[22]] = decodedNames[constants[23]];
        astring[constants[23]] = decodedNames[constants[24]];
        astring[constants[24]] = decodedNames[constants[25]];
        astring[constants[25]] = decodedNames[constants[26]];
        astring[constants[26]] = decodedNames[constants[27]];
        astring[constants[27]] = decodedNames[constants[28]];
        astring[constants[28]] = decodedNames[constants[29]];
        astring[constants[29]] = decodedNames[constants[30]];
        astring[constants[30]] = decodedNames[constants[31]];
        astring[constants[31]] = decodedNames[constants[32]];
        astring[constants[32]] = decodedNames[constants[33]];
        astring[constants[33]] = decodedNames[constants[34]];
        astring[constants[34]] = decodedNames[constants[35]];
        astring[constants[35]] = decodedNames[constants[36]];
        astring[constants[36]] = decodedNames[constants[37]];
        astring[constants[37]] = decodedNames[constants[38]];
        astring[constants[38]] = decodedNames[constants[39]];
        // The last slot draws from constants[1], the same value used as the array length, which
        // breaks the one-step pattern of the lines above it.
        astring[constants[39]] = decodedNames[constants[1]];
        return astring;
    }

    /**
     * Builds the name-to-index map on the first call and caches it in the static field, so the
     * puts run once per class load.
     */
    private static Map<String, Integer> getMapPartFields()
    {
        // The static block resets this field to null after the names are decoded, so the first
        // call always takes the build branch.
        if (mapPartFields != null)
        {
            return mapPartFields;
        }
        else
        {
            // If a decryption failed, its decodedNames entry is null; HashMap accepts a null key,
            // and a second null key replaces the first mapping, so fewer parts would resolve.
            mapPartFields = new HashMap<String, Integer>();
            // Each put pairs a name from the second half of decodedNames with the same index
            // sequence used for slots in getModelRendererNames, keeping the name list and the
            // lookup consistent.
            mapPartFields.put(decodedNames[constants[40]], Integer.valueOf(constants[0]));
            mapPartFields.put(decodedNames[constants[41]], Integer.valueOf(constants[2]));
            mapPartFields.put(decodedNames[constants[42]], Integer.valueOf(constants[3]));
            mapPartFields.put(decodedNames[constants[43]], Integer.valueOf(constants[4]));
            mapPartFields.put(decodedNames[constants[44]], Integer.valueOf(constants[5]));
            mapPartFields.put(decodedNames[constants[45]], Integer.valueOf(constants[6]));
            mapPartFields.put(decodedNames[constants[46]], Integer.valueOf(constants[7]));
            mapPartFields.put(decodedNames[constants[47]], Integer.valueOf(constants[8]));
            mapPartFields.put(decodedNames[constants[48]], Integer.valueOf(constants[9]));
            mapPartFields.put(decodedNames[constants[49]], Integer.valueOf(constants[10]));
            mapPartFields.put(decodedNames[constants[50]], Integer.valueOf(constants[11]));
            mapPartFields.put(decodedNames[constants[51]], Integer.valueOf(constants[12]));
            mapPartFields.put(decodedNames[constants[52]], Integer.valueOf(constants[13]));
            mapPartFields.put(decodedNames[constants[53]], Integer.valueOf(constants[14]));
            mapPartFields.put(decodedNames[constants[54]], Integer.valueOf(constants[15]));
            mapPartFields.put(decodedNames[constants[55]], Integer.valueOf(constants[16]));
            mapPartFields.put(decodedNames[constants[56]], Integer.valueOf(constants[17]));
            mapPartFields.put(decodedNames[constants[57]], Integer.valueOf(constants[18]));
            mapPartFields.put(decodedNames[constants[58]], Integer.valueOf(constants[19]));
            mapPartFields.put(decodedNames[constants[59]], Integer.valueOf(constants[20]));
            mapPartFields.put(decodedNames[constants[60]], Integer.valueOf(constants[21]));
            mapPartFields.put(decodedNames[constants[61]], Integer.valueOf(constants[22]));
            mapPartFields.put(decodedNames[constants[62]], Integer.valueOf(constants[23]));
            mapPartFields.put(decodedNames[constants[63]], Integer.valueOf(constants[24]));
            mapPartFields.put(decodedNames[constants[64]], Integer.valueOf(constants[25]));
            mapPartFields.put(decodedNames[constants[65]], Integer.valueOf(constants[26]));
            mapPartFields.put(decodedNames[constants[66]], Integer.valueOf(constants[27]));
            mapPartFields.put(decodedNames[constants[67]], Integer.valueOf(constants[28]));
            mapPartFields.put(decodedNames[constants[68]], Integer.valueOf(constants[29]));
            mapPartFields.put(decodedNames[constants[69]], Integer.valueOf(constants[30]));
            mapPartFields.put(decodedNames[constants[70]], Integer.valueOf(constants[31]));
            mapPartFields.put(decodedNames[constants[71]], Integer.valueOf(constants[32]));
            mapPartFields.put(decodedNames[constants[72]], Integer.valueOf(constants[33]));
            mapPartFields.put(decodedNames[constants[73]], Integer.valueOf(constants[34]));
            mapPartFields.put(decodedNames[constants[74]], Integer.valueOf(constants[35]));
            mapPartFields.put(decodedNames[constants[75]], Integer.valueOf(constants[36]));
            mapPartFields.put(decodedNames[constants[76]], Integer.valueOf(constants[37]));
            mapPartFields.put(decodedNames[constants[77]], Integer.valueOf(constants[38]));
            mapPartFields.put(decodedNames[constants[78]], Integer.valueOf(constants[39]));
            return mapPartFields;
        }
    }

    @Override
    public IEntityRenderer makeEntityRender(ModelBase modelBase, float shadowSize)
    {
        // Requires the client singleton to exist, so this can only run after the game client has
        // started.
        RenderManager rendermanager = Minecraft.getMinecraft().getRenderManager();
        // The cast throws ClassCastException if modelBase is not a ModelHorse, unlike
        // getModelRenderer, which returns null in that case.
        return new RenderHorse(rendermanager, (ModelHorse)modelBase, shadowSize);
    }

    // Base64-decodes the input, then XORs it with the repeating key characters
    private static String decodeXorBase64(String obj, String key)
    {
    	// The Base64 bytes are read back as UTF-8 text first, so the XOR works on chars rather
    	// than raw bytes.
    	obj = new String(Base64.getDecoder().decode(obj.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
    	StringBuilder sb = new StringBuilder();
		char[] key_characters = key.toCharArray();
		// The key position starts from constants[0] and advances one step per char, wrapping by
		// modulo; with a 3-char key, positions 3, 4 and 5 use key chars 0, 1 and 2.
		int i = constants[0];
		for(char c : obj.toCharArray()) 
		{
			// XOR with the same key char reverses itself, so applying this loop to an encoded
			// string restores its text.
			sb.append((char)(c ^ key_characters[i % key_characters.length]));
			i++;
		}
		return sb.toString();
    }

    // DES decryption with the key digest cut down to 8 bytes; returns null on failure
    private static String decryptDesKeyTruncated(String obj, String key) {
		try {
			// The digest of the key text is cut to constants[9] bytes with Arrays.copyOf before it
			// is used as the key.
			SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[9]), "DES");
			// A bare "DES" name takes the provider's default mode and padding, which the standard
			// JCE sets to ECB with PKCS5 padding.
			Cipher des = Cipher.getInstance("DES");
			// The mode passed to init is read from the constants table, like every other number
			// here.
			des.init(constants[3], keySpec);
			return new String(des.doFinal(Base64.getDecoder().decode(obj.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			// Any failure is printed and turned into null, so the caller stores null in
			// decodedNames and class loading goes on.
			e.printStackTrace();
			return null;
		}
	}
    
    // Decryption with the full key digest; returns null on failure
    private static String decryptDes(String obj, String key) {
		try {
			// The full digest output is the key, so its length depends on the digest algorithm
			// chosen.
			SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
			Cipher des = Cipher.getInstance("");
			des.init(constants[3], keySpec);
			return new String(des.doFinal(Base64.getDecoder().decode(obj.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			// As in the truncated variant, a failure logs the stack trace and yields null instead
			// of stopping the static initializer.
			e.printStackTrace();
			return null;
		}
	}
    
    /**
     * The index table used by every lookup in this class; it must be filled before any other
     * static step reads from it.
     */
    private static int[] constants;

	static {
		// The order matters: both later steps index into constants, and the name decoding reads
		// fileNameParts, which initFileNameParts sets.
		initConstants();
		initFileNameParts();
		initDecodedNames();
		// Clears the cached part map so it is rebuilt, after decodedNames is filled, on the first
		// getMapPartFields call.
		mapPartFields = null;
	}
    
    private static void initConstants() {
		// The table has room for 80 entries; each one is computed from integer XOR, shift and
		// length expressions when the class loads.
		constants = new int[80];
		// These values are fixed at load time, and reordering or editing any line changes every
		// array index and table slot that reads it.
		constants[0] = (0x14 ^ 0x2b) & ~(0x83 ^ 0xbc);
		constants[1] = (0x2d ^ 0x38) << (" ".length() << " ".length()) ^ (0xc1 ^ 0xb2);
		constants[2] = " ".length();
		constants[3] = " ".length() << " ".length();
		constants[4] = "   ".length();
		constants[5] = " ".length() << (" ".length() << " ".length());
		constants[6] = 0xbd ^ 0xb8;
		constants[7] = "   ".length() << " ".length();
		constants[8] = 0x2c ^ 0x23 ^ " ".length() << "   ".length();
		constants[9] = " ".length() << "   ".length();
		constants[10] = 0x14 ^ 0x1d;
		constants[11] = (" ".length() << "   ".length() ^ (0x85 ^ 0x88)) << " ".length();
		constants[12] = 0x72 ^ 0x1d ^ (0x8c ^ 0x95) << (" ".length() << " ".length());
		constants[13] = "   ".length() << (" ".length() << " ".length());
		constants[14] = (0x72 ^ 0x55) << " ".length() ^ (0x55 ^ 0x16);
		constants[15] = (0x49 ^ 0x4e) << " ".length();
		constants[16] = 0x1c ^ 0x13;
		constants[17] = " ".length() << (" ".length() << (" ".length() << " ".length()));
		constants[18] = 119 + 86 - 190 + 164 ^ (0x22 ^ 0x73) << " ".length();
		constants[19] = (" ".length() << " ".length() ^ (0x7b ^ 0x70)) << " ".length();
		constants[20] = 0x22 ^ 0x31;
		constants[21] = (0x97 ^ 0x92) << (" ".length() << " ".length());
		constants[22] = 0xd7 ^ 0x88 ^ (0xb7 ^ 0x92) << " ".length();
		constants[23] = (0x8f ^ 0x84) << " ".length();
		constants[24] = (0x2d ^ 0x3c) << "   ".length() ^ 143 + 128 - 170 + 58;
		constants[25] = "   ".length() << "   ".length();
		constants[26] = 91 + 175 - 255 + 170 ^ (0x7c ^ 0x57) << (" ".length() << " ".length());
		constants[27] = (0x4a ^ 0x59 ^ (0x28 ^ 0x27) << " ".length()) << " ".length();
		constants[28] = 0x1e ^ 5;
		constants[29] = (0x36 ^ 0x31) << (" ".length() << " ".length());
		constants[30] = 0x74 ^ 0x69;
		constants[31] = (0x11 ^ 0x1e) << " ".length();
		constants[32] = 15 + 60 - 43 + 141 ^ (0x29 ^ 0x70) << " ".length();
		constants[33] = " ".length() << ((0x83 ^ 0x88) << " ".length() ^ (0x32 ^ 0x21));
		constants[34] = (0x2a ^ 0x37) << (" ".length() << " ".length()) ^ (0x97 ^ 0xc2);
		constants[35] = (0x56 ^ 0x41 ^ "   ".length() << " ".length()) << " ".length();
		constants[36] = 0x75 ^ 0x56;
		constants[37] = ((0x5b ^ 0x48) << " ".length() ^ (0xf ^ 0x20)) << (" ".length() << " ".length());
		constants[38] = 0x34 ^ 0x11;
		constants[39] = (0x4f ^ 0x46 ^ (0x7e ^ 0x73) << " ".length()) << " ".length();
		constants[40] = ((6 ^ 3) << (" ".length() << (" ".length() << " ".length())) ^ (0x60 ^ 0x35)) << "   ".length();
		constants[41] = 0x21 ^ 0x7a ^ (0x6f ^ 0x56) << " ".length();
		constants[42] = (0x5e ^ 3 ^ (0x35 ^ 0x3c) << "   ".length()) << " ".length();
		constants[43] = 0x93 ^ 0xb8;
		constants[44] = (8 ^ 3) << (" ".length() << " ".length());
		constants[45] = 73 + 206 - 160 + 118 ^ "   ".length() << ("   ".length() << " ".length());
		constants[46] = (0xd5 ^ 0xc2) << " ".length();
		constants[47] = 31 + 94 - -3 + 49 ^ (0xc ^ 0x43) << " ".length();
		constants[48] = "   ".length() << (" ".length() << (" ".length() << " ".length()));
		constants[49] = (0x24 ^ 0x29) << (" ".length() << " ".length()) ^ (0x65 ^ 0x60);
		constants[50] = (0x36 ^ 0x2f) << " ".length();
		constants[51] = 47 + 6 - 35 + 125 ^ (0xd ^ 0x22) << (" ".length() << " ".length());
		constants[52] = (0x62 ^ 0x6f) << (" ".length() << " ".length());
		constants[53] = (0x34 ^ 0x65) << " ".length() ^ 71 + 26 - -47 + 7;
		constants[54] = (0x31 ^ 0x2a) << " ".length();
		constants[55] = 0x79 ^ 0x5e ^ " ".length() << (" ".length() << (" ".length() << " ".length()));
		constants[56] = ((9 ^ 0x2a) << (" ".length() << " ".length()) ^ 28 + 33 - -21 + 57) << "   ".length();
		constants[57] = 15 + 71 - -15 + 48 ^ (0x4e ^ 0x65) << (" ".length() << " ".length());
		constants[58] = ("   ".length() ^ (0x56 ^ 0x59) << " ".length()) << " ".length();
		constants[59] = 0x49 ^ 0x72;
		constants[60] = (0x94 ^ 0xbf ^ (0x2d ^ 0x24) << (" ".length() << " ".length())) << (" ".length() << " ".length());
		constants[61] = 0x18 ^ 0x25;
		constants[62] = (0xa5 ^ 0xba) << " ".length();
		constants[63] = 0x7c ^ 0x43;
		constants[64] = " ".length() << ("   ".length() << " ".length());
		constants[65] = 0x14 ^ 0x55;
		constants[66] = (0x2d ^ 0xc) << " ".length();
		constants[67] = 0x11 ^ 0x52;
		constants[68] = ((0x40 ^ 0x51) << "   ".length() ^ 22 + 144 - 81 + 68) << (" ".length() << " ".length());
		constants[69] = (0x4c ^ 0x55) << (" ".length() << " ".length()) ^ (0x25 ^ 4);
		constants[70] = ((0x9a ^ 0xa3) << " ".length() ^ (0x61 ^ 0x30)) << " ".length();
		constants[71] = (0x5d ^ 0x40) << (" ".length() << " ".length()) ^ (0x2e ^ 0x1d);
		constants[72] = (0x79 ^ 0x4c ^ (0xa0 ^ 0xaf) << (" ".length() << " ".length())) << "   ".length();
		constants[73] = " ".length() << ("   ".length() << " ".length()) ^ (0x51 ^ 0x58);
		constants[74] = ((0x33 ^ 0x36) << "   ".length() ^ (0xca ^ 0xc7)) << " ".length();
		constants[75] = (0x1d ^ 0x26) << (" ".length() << " ".length()) ^ 161 + 67 - 68 + 7;
		constants[76] = ("   ".length() << (0x7d ^ 0x78) ^ (0x20 ^ 0x53)) << (" ".length() << " ".length());
		constants[77] = 0xc2 ^ 0x8f;
		constants[78] = (0x4e ^ 0x69) << " ".length();
		constants[79] = 0x34 ^ 0x63 ^ "   ".length() << "   ".length();
	}
	
	// The encoded string table is taken from this class's source file name
	private static void initFileNameParts() {
		// The file name recorded in the stack frame is the source file name stored in the class,
		// so renaming the source file changes the input of every decode.
		String fileName = new Exception().getStackTrace()[constants[0]].getFileName();
		// The text between the two markers is split into parts, and initDecodedNames reads each
		// encoded string and each key from them by position.
		fileNameParts = fileName.substring(fileName.indexOf("") + constants[2], fileName.lastIndexOf("")).split("");
	}
	
	private static void initDecodedNames() {
		// The table length comes from constants[79]; the slots filled below use the indices held
		// in constants[0] through constants[78].
		decodedNames = new String[constants[79]];
		// Each entry chooses one of the three decoders and takes its payload and key from
		// neighboring positions in fileNameParts.
		decodedNames[constants[0]] = decodeXorBase64(fileNameParts[constants[0]], fileNameParts[constants[2]]);
		decodedNames[constants[2]] = decryptDes(fileNameParts[constants[3]], fileNameParts[constants[4]]);
		decodedNames[constants[3]] = decryptDesKeyTruncated(fileNameParts[constants[5]], fileNameParts[constants[6]]);
		decodedNames[constants[4]] = decryptDesKeyTruncated(fileNameParts[constants[7]], fileNameParts[constants[8]]);
		decodedNames[constants[5]] = decryptDes(fileNameParts[constants[9]], fileNameParts[constants[10]]);
		decodedNames[constants[6]] = decryptDesKeyTruncated(fileNameParts[constants[11]], fileNameParts[constants[12]]);
		decodedNames[constants[7]] = decryptDes(fileNameParts[constants[13]], fileNameParts[constants[14]]);
		decodedNames[constants[8]] = decryptDes(fileNameParts[constants[15]], fileNameParts[constants[16]]);
		decodedNames[constants[9]] = decryptDes(fileNameParts[constants[17]], fileNameParts[constants[18]]);
		decodedNames[constants[10]] = decryptDes(fileNameParts[constants[19]], fileNameParts[constants[20]]);
		decodedNames[constants[11]] = decryptDes(fileNameParts[constants[21]], fileNameParts[constants[22]]);
		decodedNames[constants[12]] = decryptDes(fileNameParts[constants[23]], fileNameParts[constants[24]]);
		decodedNames[constants[13]] = decryptDes(fileNameParts[constants[25]], fileNameParts[constants[26]]);
		decodedNames[constants[14]] = decryptDes(fileNameParts[constants[27]], fileNameParts[constants[28]]);
		decodedNames[constants[15]] = decryptDes(fileNameParts[constants[29]], fileNameParts[constants[30]]);
		decodedNames[constants[16]] = decodeXorBase64(fileNameParts[constants[31]], fileNameParts[constants[32]]);
		decodedNames[constants[17]] = decodeXorBase64(fileNameParts[constants[33]], fileNameParts[constants[34]]);
		decodedNames[constants[18]] = decryptDesKeyTruncated(fileNameParts[constants[35]], fileNameParts[constants[36]]);
		// From this line on, each decoder is called with literal arguments instead of file-name
		// parts.
		decodedNames[constants[19]] = decodeXorBase64("", "");
		decodedNames[constants[20]] = decodeXorBase64("", "");
		decodedNames[constants[21]] = decodeXorBase64("", "");
		decodedNames[constants[22]] = decryptDes("", "");
		decodedNames[constants[23]] = decryptDes("", "");
		decodedNames[constants[24]] = decodeXorBase64("", "");
		decodedNames[constants[25]] = decryptDes("", "");
		decodedNames[constants[26]] = decodeXorBase64("", "");
		decodedNames[constants[27]] = decodeXorBase64("", "");
		decodedNames[constants[28]] = decryptDesKeyTruncated("", "");
		decodedNames[constants[29]] = decryptDesKeyTruncated("", "");
		decodedNames[constants[30]] = decodeXorBase64("", "");
		decodedNames[constants[31]] = decryptDesKeyTruncated("", "");
		decodedNames[constants[32]] = decryptDes("", "");
		decodedNames[constants[33]] = decodeXorBase64("", "");
		decodedNames[constants[34]] = decryptDes("", "");
		decodedNames[constants[35]] = decryptDesKeyTruncated("", "");
		decodedNames[constants[36]] = decryptDes("", "");
		decodedNames[constants[37]] = decryptDesKeyTruncated("", "");
		decodedNames[constants[38]] = decryptDesKeyTruncated("", "");
		decodedNames[constants[39]] = decodeXorBase64("", "");
		decodedNames[constants[1]] = decryptDes("", "");
		decodedNames[constants[40]] = decryptDesKeyTruncated("", "");
		decodedNames[constants[41]] = decodeXorBase64("", "");
		decodedNames[constants[42]] = decryptDes("", "");
		decodedNames[constants[43]] = decodeXorBase64("", "");
		decodedNames[constants[44]] = decryptDesKeyTruncated("", "");
		decodedNames[constants[45]] = decryptDes("", "");
		decodedNames[constants[46]] = decryptDesKeyTruncated("", "");
		decodedNames[constants[47]] = decodeXorBase64("", "");
		decodedNames[constants[48]] = decodeXorBase64("", "");
		decodedNames[constants[49]] = decryptDesKeyTruncated("", "");
		decodedNames[constants[50]] = decodeXorBase64("", "");
		decodedNames[constants[51]] = decodeXorBase64("", "");
		decodedNames[constants[52]] = decodeXorBase64("", "");
		decodedNames[constants[53]] = decryptDes("", "");
		decodedNames[constants[54]] = decryptDes("", "");
		decodedNames[constants[55]] = decryptDes("", "");
		decodedNames[constants[56]] = decryptDes("", "");
		decodedNames[constants[57]] = decryptDes("", "");
		decodedNames[constants[58]] = decryptDesKeyTruncated("", "");
		decodedNames[constants[59]] = decodeXorBase64("", "");
		decodedNames[constants[60]] = decryptDesKeyTruncated("", "");
		decodedNames[constants[61]] = decryptDes("", "");
		decodedNames[constants[62]] = decryptDesKeyTruncated("", "");
		decodedNames[constants[63]] = decryptDes("", "");
		decodedNames[constants[64]] = decryptDes("", "");
		decodedNames[constants[65]] = decryptDesKeyTruncated("", "");
		decodedNames[constants[66]] = decryptDes("", "");
		decodedNames[constants[67]] = decryptDes("", "");
		decodedNames[constants[68]] = decryptDesKeyTruncated("", "");
		decodedNames[constants[69]] = decryptDesKeyTruncated("", "");
		decodedNames[constants[70]] = decodeXorBase64("", "");
		decodedNames[constants[71]] = decryptDes("", "");
		decodedNames[constants[72]] = decryptDes("", "");
		decodedNames[constants[73]] = decryptDes("", "");
		decodedNames[constants[74]] = decryptDes("", "");
		decodedNames[constants[75]] = decryptDesKeyTruncated("", "");
		decodedNames[constants[76]] = decryptDesKeyTruncated("", "");
		decodedNames[constants[77]] = decryptDesKeyTruncated("", "");
		decodedNames[constants[78]] = decodeXorBase64("", "");
		// The parts are dropped after decoding, since nothing later reads them.
		fileNameParts = null;
	}
	
	/**
	 * Holds the encoded strings and keys between initFileNameParts and initDecodedNames; it is
	 * null after that.
	 */
	private static String[] fileNameParts;
	/**
	 * Indexed through constants: the adapter name, the names returned by getModelRendererNames,
	 * and the keys of the part map.
	 */
	private static String[] decodedNames;
	/**
	 * Lazily built cache from part name to index in the reflected renderer array; null until the
	 * first lookup.
	 */
	private static Map<String, Integer> mapPartFields;
}
