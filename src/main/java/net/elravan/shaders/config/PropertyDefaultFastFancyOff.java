/*
 * Models a four-valued setting whose value index points into two parallel arrays, PROPERTY_VALUES
 * and USER_VALUES. The static initializer builds both arrays from strings decoded out of the
 * class's source file name. setPropertyValue maps one input string to another before the base
 * class handles it. isDefault, isFast, isFancy and isOff each compare the current value index with
 * 0, 1, 2 or 3. Decoding mixes XOR over Base64 text with Blowfish and DES, the last two keyed by
 * MD5 digests.
 */
package net.elravan.shaders.config;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.src.Config;

public class PropertyDefaultFastFancyOff extends Property {
	public static final String[] PROPERTY_VALUES;
	public static final String[] USER_VALUES;
	private static int[] intConstants;
	private static String[] decodedStrings;
	private static String[] encodedStrings;
	static {
		initIntConstants();
		loadEncodedStrings();
		initDecodedStrings();
		// This must run after initDecodedStrings so every slot is filled. Slots 2 to 5 give the
		// stored values and slots 6 to 9 the matching user-facing names, for indexes 0 to 3.
		PROPERTY_VALUES = new String[]{decodedStrings[intConstants[2]], decodedStrings[intConstants[3]], decodedStrings[intConstants[4]], decodedStrings[intConstants[5]]};
		USER_VALUES = new String[]{decodedStrings[intConstants[6]], decodedStrings[intConstants[7]], decodedStrings[intConstants[8]], decodedStrings[intConstants[9]]};
	}

	public PropertyDefaultFastFancyOff(final String propertyName, final String userName, final int defaultValue) {
		super(propertyName, PropertyDefaultFastFancyOff.PROPERTY_VALUES, userName, PropertyDefaultFastFancyOff.USER_VALUES, defaultValue);
	}

	@Override
	public boolean setPropertyValue(String propVal) {
		// Slots 0 and 1 are not among the listed values. An input equal to slot 1 is replaced by
		// slot 0 before the base class checks it; any other input passes through unchanged.
		if (Config.equals(propVal, decodedStrings[intConstants[1]])) {
			propVal = decodedStrings[intConstants[0]];
		}

		return super.setPropertyValue(propVal);
	}

	public boolean isDefault() {
		// intConstants[0] is 1 and intConstants[1] is 0, so the branches reduce to true and false.
		// The method returns true only when the value index is 0; the three tests below follow the
		// same pattern for 1, 2 and 3.
		return this.getValue() == 0 ? (intConstants[0] & 1) != 0 : (intConstants[1] & 1) != 0;
	}

	public boolean isFast() {
		return this.getValue() == 1 ? (intConstants[0] & 1) != 0 : (intConstants[1] & 1) != 0;
	}

	public boolean isFancy() {
		return this.getValue() == 2 ? (intConstants[0] & 1) != 0 : (intConstants[1] & 1) != 0;
	}

	public boolean isOff() {
		return this.getValue() == 3 ? (intConstants[0] & 1) != 0 : (intConstants[1] & 1) != 0;
	}

	private static void initDecodedStrings() {
		decodedStrings = new String[intConstants[10]];
		// Slot 1 is decoded from entries 1 and 0, and slot 0 from entries 2 and 3. From slot 2 on,
		// slot n uses entries 2n and 2n+1; for example, slot 4 takes Blowfish text 8 and key 9.
		decodedStrings[intConstants[1]] = decryptDes(encodedStrings[intConstants[1]], encodedStrings[intConstants[0]]);
		decodedStrings[intConstants[0]] = decodeXor(encodedStrings[intConstants[2]], encodedStrings[intConstants[3]]);
		decodedStrings[intConstants[2]] = decryptBlowfish(encodedStrings[intConstants[4]], encodedStrings[intConstants[5]]);
		decodedStrings[intConstants[3]] = decodeXor(encodedStrings[intConstants[6]], encodedStrings[intConstants[7]]);
		decodedStrings[intConstants[4]] = decryptBlowfish(encodedStrings[intConstants[8]], encodedStrings[intConstants[9]]);
		decodedStrings[intConstants[5]] = decryptDes(encodedStrings[intConstants[10]], encodedStrings[intConstants[11]]);
		decodedStrings[intConstants[6]] = decodeXor(encodedStrings[intConstants[12]], encodedStrings[intConstants[13]]);
		decodedStrings[intConstants[7]] = decryptDes(encodedStrings[intConstants[14]], encodedStrings[intConstants[15]]);
		decodedStrings[intConstants[8]] = decodeXor(encodedStrings[intConstants[16]], encodedStrings[intConstants[17]]);
		decodedStrings[intConstants[9]] = decodeXor(encodedStrings[intConstants[18]], encodedStrings[intConstants[19]]);
		encodedStrings = null;
	}

	private static String decodeXor(String obj, String key) {
		obj = new String(Base64.getDecoder().decode(obj.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		final StringBuilder sb = new StringBuilder();
		final char[] keyChars = key.toCharArray();
		// intConstants[1] is 0, so both the key position and the char index start at the
		// beginning.
		int keyIndex = intConstants[1];
		char[] chars;
		for (int length = (chars = obj.toCharArray()).length, index = intConstants[1]; index < length; ++index) {
			final char c = chars[index];
			sb.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
			++keyIndex;
		}

		return sb.toString();
	}

	private static String decryptBlowfish(String obj, String key) {
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			SecretKeySpec keySpec = new SecretKeySpec(md5.digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
			Cipher cipher = Cipher.getInstance("Blowfish");
			// intConstants[2] is 2, the value of Cipher.DECRYPT_MODE.
			cipher.init(intConstants[2], keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(obj.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static String decryptDes(String obj, String key) {
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			// DES takes an 8-byte key, so the 16-byte MD5 digest is cut to its first
			// intConstants[8] bytes, which is 8.
			SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(md5.digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[8]), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(obj.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static void initIntConstants() {
		// Each entry equals its own index except entries 0 and 1, which are swapped.
		intConstants = new int[20];
		intConstants[0] = 1;
		intConstants[1] = 0;
		intConstants[2] = 2;
		intConstants[3] = 3;
		intConstants[4] = 4;
		intConstants[5] = 5;
		intConstants[6] = 6;
		intConstants[7] = 7;
		intConstants[8] = 8;
		intConstants[9] = 9;
		intConstants[10] = 10;
		intConstants[11] = 11;
		intConstants[12] = 12;
		intConstants[13] = 13;
		intConstants[14] = 14;
		intConstants[15] = 15;
		intConstants[16] = 16;
		intConstants[17] = 17;
		intConstants[18] = 18;
		intConstants[19] = 19;
	}

	// The encrypted string table is carried in this class's source file name.
	private static void loadEncodedStrings() {
		// Frame intConstants[1], which is 0, is this method itself, so the name read is this
		// class's source file name. The table is the text between its first "ä" and last "ü",
		// split on "ö".
		final String fileName = new Exception().getStackTrace()[intConstants[1]].getFileName();
		PropertyDefaultFastFancyOff.encodedStrings = fileName.substring(fileName.indexOf("ä") + intConstants[0], fileName.lastIndexOf("ü")).split("ö");
	}
}
