/*
 * Supplies the ghast model, its named parts and a renderer for it, with every part name and the
 * entity name read from a static string table. The static block fills three tables in a fixed
 * order: the int table comes first because both later steps index into it, then encoded pieces are
 * cut from the class's recorded source file name, then each pair of pieces is decoded into the
 * string table. The model methods only look up entries from these finished tables.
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
import net.minecraft.client.model.ModelGhast;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.client.renderer.entity.RenderGhast;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.entity.monster.EntityGhast;
import net.minecraft.src.Config;
import net.elravan.reflect.Reflector;

public class ModelAdapterGhast extends ModelAdapter
{
	/**
	 * Filled by loadStringParts and cleared by initStrings once it has decoded all its pieces.
	 */
	private static String[] encodedParts;
	private static int[] intConstants;
	private static String[] strings;

	static
	{
		initIntConstants();
		loadStringParts();
		initStrings();
	}

	public ModelAdapterGhast()
	{
		// strings[0] is the entity name, and 0.5 is the shadow size that later reaches
		// makeEntityRender.
		super( EntityGhast.class, strings[intConstants[0]], 0.5F );
	}

	@Override
	public ModelBase makeModel()
	{
		return new ModelGhast();
	}

	@Override
	public ModelRenderer getModelRenderer( ModelBase model, String modelPart )
	{
		// Any other model type gives no part, so callers must handle null.
		if( !(model instanceof ModelGhast) )
		{
			return null;
		} else
		{
			ModelGhast modelGhast = (ModelGhast) model;
			// strings[1] names the body, which is read through Reflector rather than by direct
			// field access.
			if( modelPart.equals( strings[intConstants[1]] ) )
			{
				return (ModelRenderer) Reflector.getFieldValue( modelGhast, Reflector.ModelGhast_body );
			} else
			{
				ModelRenderer[] tentacles = (ModelRenderer[]) Reflector.getFieldValue( modelGhast, Reflector.ModelGhast_tentacles );
				// Tentacle names are strings[2] followed by a 1-based number.
				String prefix = strings[intConstants[2]];
				if( tentacles == null )
				{
					return null;
				} else
				{
					if( modelPart.startsWith( prefix ) )
					{
						modelPart = modelPart.substring( prefix.length() );
						// A suffix that does not parse falls back to -1 and becomes -2 after the
						// decrement, so the bounds check returns null. For example, the prefix
						// plus "1" gives index 0, the first tentacle.
						int tentacleIndex = Config.parseInt( modelPart, intConstants[3] );
						--tentacleIndex;
						return tentacleIndex >= 0 && tentacleIndex < tentacles.length ? tentacles[tentacleIndex] : null;
					} else
					{
						return null;
					}
				}
			}
		}
	}

	@Override
	public String[] getModelRendererNames()
	{
		// The table gives a length of 10, filled in order from strings[3] through strings[12],
		// each slot taking the next string.
		String[] names = new String[intConstants[4]];
		String name = strings[intConstants[5]];
		names[intConstants[0]] = name;
		name = strings[intConstants[6]];
		names[intConstants[1]] = name;
		String tentacleName = strings[intConstants[7]];
		names[intConstants[2]] = tentacleName;
		tentacleName = strings[intConstants[8]];
		names[intConstants[5]] = tentacleName;
		tentacleName = strings[intConstants[9]];
		names[intConstants[6]] = tentacleName;
		tentacleName = strings[intConstants[10]];
		names[intConstants[7]] = tentacleName;
		tentacleName = strings[intConstants[11]];
		names[intConstants[8]] = tentacleName;
		tentacleName = strings[intConstants[4]];
		names[intConstants[9]] = tentacleName;
		tentacleName = strings[intConstants[12]];
		names[intConstants[10]] = tentacleName;
		tentacleName = strings[intConstants[13]];
		names[intConstants[11]] = tentacleName;
		return names;
	}

	@Override
	public IEntityRenderer makeEntityRender(ModelBase modelBase, float shadowSize)
	{
		RenderManager renderManager = Minecraft.getMinecraft().getRenderManager();
		RenderGhast renderGhast = new RenderGhast( renderManager );
		// The model built by makeModel replaces the renderer's own model, so the custom parts are
		// drawn.
		renderGhast.mainModel = modelBase;
		renderGhast.shadowSize = shadowSize;
		return renderGhast;
	}

	private static String decryptDes(String data, String key)
	{
		try
		{
			byte[] encrypted = Base64.getDecoder().decode( data.getBytes( StandardCharsets.UTF_8 ) );
			// The 16-byte MD5 digest of the key is cut to its first 8 bytes, since
			// intConstants[10] is 1 << 3, which fits a DES key.
			byte[] keyBytes = MessageDigest.getInstance( "MD5" ).digest( key.getBytes( StandardCharsets.UTF_8 ) );
			keyBytes = Arrays.copyOf( keyBytes, intConstants[10] );
			SecretKeySpec keySpec = new SecretKeySpec( keyBytes, "DES" );
			Cipher cipher = Cipher.getInstance( "DES" );
			// intConstants[2] is 2, which equals Cipher.DECRYPT_MODE.
			cipher.init( intConstants[2], keySpec );
			String result = new String( cipher.doFinal( encrypted ), StandardCharsets.UTF_8 );
			return result;
		} catch( Exception e )
		{
			// Any failure is printed and turns into a null entry in the string table, not an error
			// thrown from the static block.
			e.printStackTrace();
			return null;
		}
	}

	// The encoded string parts are taken from the file name recorded in the stack trace
	private static void loadStringParts()
	{
		// Index 0 is this method's own frame, so the file name is the one recorded for this class.
		StackTraceElement element = new Exception().getStackTrace()[intConstants[0]];
		String fileName = element.getFileName();
		// Keeps only the text after the first ä and before the last ü, and the split on ö then
		// yields the pieces read by initStrings.
		fileName = fileName.substring( fileName.indexOf( "\u00e4" ) + intConstants[1], fileName.lastIndexOf( "\u00fc" ) );
		encodedParts = fileName.split( "\u00f6" );
	}

	private static void initIntConstants()
	{
		// Each entry is worked out from its expression, for example [0] is 0x33 & ~0x33 = 0, [6]
		// is 1 << 2 = 4, [17] is 1 << 4 = 16 and [25] is 3 << 3 = 24, so most entries end up equal
		// to their own index.
		intConstants = new int[27];
		intConstants[0] = (0x8d ^ 0xbe) & ~(0xe0 ^ 0xd3);
		intConstants[1] = " ".length();
		intConstants[2] = " ".length() << " ".length();
		intConstants[3] = -" ".length();
		intConstants[4] = 10;
		intConstants[5] = "   ".length();
		intConstants[6] = " ".length() << (" ".length() << " ".length());
		intConstants[7] = 5;
		intConstants[8] = "   ".length() << " ".length();
		intConstants[9] = 0x22 ^ 0x25;
		intConstants[10] = " ".length() << "   ".length();
		intConstants[11] = 9;
		intConstants[12] = 0x5f ^ 0x54;
		intConstants[13] = "   ".length() << (" ".length() << " ".length());
		intConstants[14] = 13;
		intConstants[15] = 14;
		intConstants[16] = 15;
		intConstants[17] = " ".length() << (" ".length() << (" ".length() << " ".length()));
		intConstants[18] = 17;
		intConstants[19] = 18;
		intConstants[20] = 19;
		intConstants[21] = 20;
		intConstants[22] = 21;
		intConstants[23] = 22;
		intConstants[24] = 23;
		intConstants[25] = "   ".length() << "   ".length();
		intConstants[26] = 25;
	}

	private static String decodeXor(String data, String key)
	{
		byte[] decodedBytes = Base64.getDecoder().decode( data.getBytes( StandardCharsets.UTF_8 ) );
		data = new String( decodedBytes, StandardCharsets.UTF_8 );
		StringBuilder builder = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int keyIndex = intConstants[0];
		char[] dataChars = data.toCharArray();
		int length = dataChars.length;
		int index = intConstants[0];

		while( index < length )
		{
			char c = dataChars[index];
			// The key is repeated by taking keyIndex modulo its length, so a key shorter than the
			// data wraps around to its start.
			builder.append( (char) (c ^ keyChars[keyIndex % keyChars.length]) );
			++keyIndex;
			++index;
		}

		return builder.toString();
	}

	private static String decryptBlowfish(String data, String key)
	{
		try
		{
			byte[] encrypted = Base64.getDecoder().decode( data.getBytes( StandardCharsets.UTF_8 ) );
			// Unlike decryptDes, the full 16-byte digest is used, because Blowfish accepts keys of
			// that length.
			byte[] keyBytes = MessageDigest.getInstance( "MD5" ).digest( key.getBytes( StandardCharsets.UTF_8 ) );
			SecretKeySpec keySpec = new SecretKeySpec( keyBytes, "Blowfish" );
			Cipher cipher = Cipher.getInstance( "Blowfish" );
			cipher.init( intConstants[2], keySpec );
			String result = new String( cipher.doFinal( encrypted ), StandardCharsets.UTF_8 );
			return result;
		} catch( Exception e )
		{
			e.printStackTrace();
			return null;
		}
	}

	private static void initStrings()
	{
		// intConstants[14] is 13, and each of the slots 0 to 12 is assigned exactly once below.
		strings = new String[intConstants[14]];
		// Pieces are read in consecutive pairs of data and key, 0 and 1 through 24 and 25, with
		// each pair decoded by XOR, DES or Blowfish.
		String decoded = decodeXor( encodedParts[intConstants[0]], encodedParts[intConstants[1]] );
		strings[intConstants[0]] = decoded;
		decoded = decodeXor( encodedParts[intConstants[2]], encodedParts[intConstants[5]] );
		strings[intConstants[1]] = decoded;
		decoded = decryptDes( encodedParts[intConstants[6]], encodedParts[intConstants[7]] );
		strings[intConstants[2]] = decoded;
		decoded = decryptBlowfish( encodedParts[intConstants[8]], encodedParts[intConstants[9]] );
		strings[intConstants[5]] = decoded;
		decoded = decodeXor( encodedParts[intConstants[10]], encodedParts[intConstants[11]] );
		strings[intConstants[6]] = decoded;
		decoded = decryptBlowfish( encodedParts[intConstants[4]], encodedParts[intConstants[12]] );
		strings[intConstants[7]] = decoded;
		decoded = decodeXor( encodedParts[intConstants[13]], encodedParts[intConstants[14]] );
		strings[intConstants[8]] = decoded;
		decoded = decodeXor( encodedParts[intConstants[15]], encodedParts[intConstants[16]] );
		strings[intConstants[9]] = decoded;
		decoded = decryptBlowfish( encodedParts[intConstants[17]], encodedParts[intConstants[18]] );
		strings[intConstants[10]] = decoded;
		decoded = decodeXor( encodedParts[intConstants[19]], encodedParts[intConstants[20]] );
		strings[intConstants[11]] = decoded;
		decoded = decodeXor( encodedParts[intConstants[21]], encodedParts[intConstants[22]] );
		strings[intConstants[4]] = decoded;
		decoded = decryptBlowfish( encodedParts[intConstants[23]], encodedParts[intConstants[24]] );
		strings[intConstants[12]] = decoded;
		decoded = decodeXor( encodedParts[intConstants[25]], encodedParts[intConstants[26]] );
		strings[intConstants[13]] = decoded;
		// Drops the encoded pieces, because nothing reads them after the table is built.
		encodedParts = null;
	}
}
