/*
 * Supplies a shader pack that serves no resources and reports no directories. Its name is decoded
 * once at class load, as in the default pack, from "ö"-separated segments between "ä" and "ü" in
 * this class's recorded source file name.
 */
package net.elravan.shaders;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class ShaderPackNone implements IShaderPack {
	private static String[] decodedNames;
	private static int[] constants;
	private static String[] encodedParts;

	static
	{
		// initConstants must run first, because the next two steps index into constants.
		initConstants();
		loadEncodedParts();
		initNames();
	}
	
	private static String decodeString(String encoded, String key)
	{
		// The Base64 bytes are read as UTF-8, then each char is XORed with the matching char of
		// the cycling key.
		encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder output = new StringBuilder();
		char[] keyArray = key.toCharArray();
		int j = constants[0];
		for(char c : encoded.toCharArray()) {
			output.append((char) (c ^ keyArray[j % keyArray.length]));
			j++;
		}
		return output.toString();
	}
	
	private static void loadEncodedParts()
	{
		String className = new Exception().getStackTrace()[constants[0]].getFileName();
		int left = className.indexOf("ä") + constants[1];
		int right = className.lastIndexOf("ü");
		String contents = className.substring(left, right);
		encodedParts = contents.split("ö");
	}
	
	private static void initNames()
	{
		decodedNames = new String[constants[1]];
		// Slot 0 holds segment 0 decoded with segment 1 as key, and it is the only name slot.
		decodedNames[constants[0]] = decodeString(encodedParts[constants[0]],encodedParts[constants[1]]);
		encodedParts = null;
	}
	
	private static void initConstants()
	 {
		 constants = new int[2];
		 // Both operands equal 75 (1^74 and 71^12), so x & ~x gives 0, while constants[1] becomes
		 // 1.
		 constants[0] = (1 ^ 0b1001010) & ~(0b1000111 ^ 0b1100);
		 constants[1] = 1 << 0;		 
	 }

	@Override
	public String getName() {
		return decodedNames[constants[0]];
	}

	@Override
	public InputStream getResourceAsStream(String resName) {
		// No stream is offered for any name, so callers must handle null.
		return null;
	}

	@Override
	public boolean hasDirectory(String name) {
		// Always false, since constants[0] is 0.
		return constants[0] != 0;
	}

	@Override
	public void close() {
	}


}
