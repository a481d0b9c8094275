/*
 * Renders a toggle label for a boolean setting and changes the setting when that label is clicked.
 * At class load, the static initializer builds an integer index table. It then reads a segment
 * table from this class's recorded source file name, delimited by ä, ö and ü. Finally it decodes
 * four display strings, either with Blowfish keyed by an MD5 digest or with Base64 followed by a
 * repeating-key XOR. draw must run before onClick does anything, because draw stores the label
 * whose width and height define the clickable area.
 */
package sigma.evicted.gui.alt.things.settings.buttons;

import java.awt.Color;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import sigma.evicted.gui.alt.things.settings.BooleanSetting;
import sigma.evicted.gui.font.FontManager;
import sigma.evicted.utils.MouseUtils;

public class BooleanButton {
	private final BooleanSetting parent;
	public String text;
	/**
	 * Filled once by initStrings; draw picks one pair of entries for the label kept in text and a
	 * different pair for the string it actually draws.
	 */
	private static String[] decodedStrings;
	/**
	 * Raw segments taken from the file name; set to null after decoding, so only decodedStrings
	 * remains once the static initializer is done.
	 */
	private static String[] encodedStrings;
	private static int[] constants;

	private static void initConstants() {
		constants = new int[9];
		constants[0] = ("   ".length() << " ".length() & ~("   ".length() << " ".length()));
		constants[1] = " ".length();
		constants[2] = " ".length() << " ".length();
		constants[3] = "   ".length();
		constants[4] = (0x39 ^ 0x16) + ((0xb2 ^ 0x83) << " ".length())
				- ((0xb0 ^ 0xa1) << (" ".length() << " ".length())) + ((0x76 ^ 0x2f) << " ".length());
		constants[5] = " ".length() << (" ".length() << " ".length());
		constants[6] = 0xC5 ^ 0xC0;
		constants[7] = "   ".length() << " ".length();
		constants[8] = 0x44 ^ 0x43;
	}

	/**
	 * Hashes key with MD5 to form the cipher key, Base64-decodes obj and runs it through Blowfish
	 * in the mode held in constants[2]; any failure such as bad Base64 or bad padding is printed,
	 * and null is stored into decodedStrings.
	 */
	private static String blowfishDecrypt(String obj, String key) {
		try {
			SecretKeySpec keySpec = new SecretKeySpec(
					MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)),
					"Blowfish");
			Cipher des = Cipher.getInstance("Blowfish");
			des.init(constants[2], keySpec);
			return new String(
					des.doFinal(
							Base64.getDecoder().decode(obj.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Base64-decodes obj to text, then XORs each char with the key char at the same position
	 * modulo the key length, so a 3-char key is reused as chars 0,1,2,0,1,2 and so on; an empty
	 * key makes the modulo throw ArithmeticException.
	 */
	private static String xorDecode(String obj, String key) {
		obj = new String(
				Base64.getDecoder().decode(obj.getBytes(StandardCharsets.UTF_8)),
				StandardCharsets.UTF_8);
		StringBuilder sb = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int i = constants[0];
		char[] cs = obj.toCharArray();
		int length = cs.length;
		for (int i1 = constants[0]; i1 < length; i1++) {
			char c = cs[i1];
			sb.append((char) (c ^ keyChars[(i % keyChars.length)]));
			i++;
		}
		return sb.toString();
	}

	/**
	 * Each entry pairs a payload segment with a key segment, both chosen through the constants
	 * table, so the indices must match the order of the segments in the file name.
	 */
	private static void initStrings() {
		decodedStrings = new String[constants[5]];
		decodedStrings[constants[0]] = xorDecode(encodedStrings[constants[0]], encodedStrings[constants[1]]);
		decodedStrings[constants[1]] = blowfishDecrypt(encodedStrings[constants[2]], encodedStrings[constants[3]]);
		decodedStrings[constants[2]] = xorDecode(encodedStrings[constants[5]], encodedStrings[constants[6]]);
		decodedStrings[constants[3]] = blowfishDecrypt(encodedStrings[constants[7]], encodedStrings[constants[8]]);
		encodedStrings = null;
	}

	// The encoded string table is carried in the source file name of this class
	private static void loadEncodedStrings() {
		// A fresh exception's stack trace supplies a frame of this class, whose getFileName gives
		// the recorded source file name; without that debug information it returns null and the
		// next line throws.
		String fileName = new Exception().getStackTrace()[constants[0]].getFileName();
		// Keeps the text between the first ä and the last ü and splits it on ö; a missing marker
		// makes indexOf or lastIndexOf return -1, so substring throws or slices the wrong range.
		encodedStrings = fileName
				.substring(fileName.indexOf("ä") + constants[1], fileName.lastIndexOf("ü")).split("ö");
	}

	static {
		// Order matters: the loaders index through constants, and initStrings reads
		// encodedStrings.
		initConstants();
		loadEncodedStrings();
		initStrings();
	}

	public BooleanButton(final BooleanSetting parent) {
		this.parent = parent;
	}

	public void draw(float x, float y, boolean enabled) {
		// Records the label whose size onClick uses for hit-testing.
		this.text = enabled ? decodedStrings[constants[0]] : decodedStrings[constants[1]];
		FontManager.FR.drawString(enabled ? decodedStrings[constants[2]] : decodedStrings[constants[3]], x, y,
				enabled ? new Color(constants[0], constants[4], constants[0]).getRGB()
						: new Color(constants[4], constants[0], constants[0]).getRGB());
	}

	public void onClick(int mouseX, int mouseY, int mouseButton) {
		// Ignores clicks that arrive before the first draw.
		if (this.text == null)
			return;

		// The hit box is right-aligned against parent.right at parent.y, sized to the stored
		// label, and any mouse button counts.
		if (MouseUtils.isInside(mouseX, mouseY, parent.right - FontManager.FR.getWidth(this.text), parent.y,
				FontManager.FR.getWidth(this.text), FontManager.FR.getHeight(this.text)))
			this.parent.prop.setValue(this.parent.prop.getOpValue());
	}
}
