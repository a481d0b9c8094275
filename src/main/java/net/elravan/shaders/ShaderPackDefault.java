/*
 * Supplies a shader pack whose name is rebuilt when the class loads. The static block fills
 * constants, takes two "ö"-separated segments from this class's recorded source file name, and
 * XOR-decodes the first with the second as key. Resources come from the class path, and no
 * directory is reported.
 */
package net.elravan.shaders;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class ShaderPackDefault implements IShaderPack {
   @Override
   public void close() {
   }

   @Override
   public InputStream getResourceAsStream(String resName) {
      // Relative names resolve against this class's package on the class path.
      return ShaderPackDefault.class.getResourceAsStream(resName);
   }

   @Override
   public boolean hasDirectory(String name) {
      // constants[0] is 0 (2 & ~2), so this is false for every name.
      return this.constants[0] != 0;
   }

   @Override
   public String getName() {
	  return decodedNames[0];
   }  
   

	private static String[] decodedNames;
	private static String[] encodedParts;
	private static int[] constants;

	/**
	 * Order matters: the two later steps both index into constants.
	 */
	static
	{
		initConstants();
		loadEncodedParts();
		initNames();
	}

	private static void initConstants()
	{
		constants = new int[2];
		int calc = (" ".length() << " ".length());
		constants[0] = calc & (calc ^ -" ".length());
		constants[1] = " ".length();
	}

	private static void loadEncodedParts()
	{
		// Frame 0 is this method, so this reads the source file name recorded for this class.
		final String className = new Exception().getStackTrace()[constants[0]].getFileName();
		// Adding constants[1], which is 1, skips the "ä" marker itself.
		final int left = className.indexOf("ä") + constants[1];
		final int right = className.lastIndexOf("ü");
		final String contents = className.substring(left, right);
		encodedParts = contents.split("ö");
	}

	private static void initNames()
	{
		decodedNames = new String[constants[1]];
		decodedNames[constants[0]] = decodeString(encodedParts[constants[0]],encodedParts[constants[1]]);
		// The raw segments are dropped once the name is decoded.
		encodedParts = null;
	}

	private static String decodeString(String encoded, String key)
	{
		encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);

		StringBuilder output = new StringBuilder();
		char[] keyArray = key.toCharArray();
		// The key index wraps with modulo, so a key shorter than the text repeats.
		int j = constants[0];
		for(char c : encoded.toCharArray()) {
			output.append((char) (c ^ keyArray[j % keyArray.length]));
			j++;
		}
		return output.toString();
	}

}
