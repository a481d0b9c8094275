/*
 * Exposes one float shader parameter at a fixed pair of indices as a float expression. eval()
 * passes both indices to the ShaderParameterFloat, and toString() builds a description from label
 * strings, the parameter and its index names. The static initializer builds the labels once: it
 * fills the constants table, reads ciphertext and key pairs out of this class's source file name,
 * decrypts them into labels, then drops the parts. Each static step reads state set by the step
 * before it, so their order is fixed.
 */
package net.elravan.shaders.uniform;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.elravan.expr.ExpressionType;
import net.elravan.expr.IExpressionFloat;

public class ShaderParameterIndexed implements IExpressionFloat {
	/**
	 * The parameter that is queried; its index-name arrays also pick the toString format.
	 */
	private ShaderParameterFloat type;
	private int index1;
	private int index2;
	private static String[] labels;
	private static String[] encodedParts;
	private static int[] constants;

	@Override
	public float eval() {
		return this.type.eval(this.index1, this.index2);
	}

	@Override
	public ExpressionType getExpressionType() {
		return ExpressionType.FLOAT;
	}

	@Override
	public String toString() {
		// There are three formats. With no first index names, the result is a label and the
		// parameter. With only first names, the name at index1 is added. With both, the names at
		// index1 and index2 are added. An index outside its names array throws
		// ArrayIndexOutOfBoundsException, and a label left null by a failed decryption prints as
		// "null".
		return this.type.getIndexNames1() == null ? labels[constants[0]] + this.type
				: (this.type.getIndexNames2() == null
						? labels[constants[1]] + this.type + labels[constants[2]] + this.type.getIndexNames1()[this.index1]
						: labels[constants[3]] + this.type + labels[constants[4]] + this.type.getIndexNames1()[this.index1]
								+ labels[constants[5]] + this.type.getIndexNames2()[this.index2]);
	}

	public ShaderParameterIndexed(ShaderParameterFloat type) {
		this(type, constants[0], constants[0]);
	}

	public ShaderParameterIndexed(ShaderParameterFloat type, int index1) {
		this(type, index1, constants[0]);
	}

	public ShaderParameterIndexed(ShaderParameterFloat type, int index1, int index2) {
		this.type = type;
		this.index1 = index1;
		this.index2 = index2;
	}

	private static void decryptLabels() {
		// Six labels are built, each from two consecutive parts (ciphertext, then key), so twelve
		// parts are read. The first two labels use Blowfish and the other four use DES.
		labels = new String[constants[6]];
		labels[constants[0]] = decryptBlowfish(encodedParts[constants[0]], encodedParts[constants[1]]);
		labels[constants[1]] = decryptBlowfish(encodedParts[constants[2]], encodedParts[constants[3]]);

		labels[constants[2]] = decryptDes(encodedParts[constants[4]], encodedParts[constants[5]]);
		labels[constants[3]] = decryptDes(encodedParts[constants[6]], encodedParts[constants[7]]);
		labels[constants[4]] = decryptDes(encodedParts[constants[8]], encodedParts[constants[9]]);
		labels[constants[5]] = decryptDes(encodedParts[constants[10]], encodedParts[constants[11]]);

		// The parts are needed only here, so the reference is released once the labels exist.
		encodedParts = null;
	}

	private static String decryptBlowfish(String encoded, String key) {
		try {
			// The Blowfish key is the full 16-byte MD5 digest of the key string. constants[2] is
			// 2, the value of Cipher.DECRYPT_MODE.
			SecretKeySpec keySpec = new SecretKeySpec(
					MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
			Cipher cipher = Cipher.getInstance("Blowfish");
			cipher.init(constants[2], keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (Exception e) {
			// Any failure, such as bad Base64, bad padding or a bad key, is printed and returns
			// null. That label stays null and class loading goes on.
			e.printStackTrace();
			return null;
		}
	}

	private static String decryptDes(String encoded, String key) {
		try {
			// DES needs an 8-byte key, so the 16-byte MD5 digest is cut to its first constants[8]
			// = 8 bytes.
			SecretKeySpec keySpec = new SecretKeySpec(
					Arrays.copyOf(
							MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)),
							constants[8]),
					"DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(constants[2], keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	// The encoded label parts are carried in this class's source file name.
	private static void loadEncodedParts() {
		StackTraceElement[] stackTrace = new Exception().getStackTrace();
		String fileName = stackTrace[constants[0]].getFileName();
		// The parts lie between the first "ä" (skipped by adding constants[1] = 1) and the last
		// "ü", and are separated by "ö". If either marker is missing, substring throws and class
		// initialization fails.
		encodedParts = fileName.substring(fileName.indexOf("ä") + constants[1], fileName.lastIndexOf("ü")).split("ö");
	}

	// Each entry evaluates to its own index (0 to 11).
	private static void initConstants() {
		constants = new int[12];
		constants[0] = (44 + 123 - 164 + 134 ^ " ".length() << (0x84 ^ 0x83)) << (" ".length() << " ".length())
				& (((0x45 ^ 0x54) << " ".length() ^ (0x6c ^ 0x47)) << (" ".length() << " ".length()) ^ -" ".length());
		constants[1] = " ".length();
		constants[2] = " ".length() << " ".length();
		constants[3] = "   ".length();
		constants[4] = " ".length() << (" ".length() << (" ".length()));
		constants[5] = 0x35 ^ 0x30;
		constants[6] = "   ".length() << " ".length();
		constants[7] = 0x55 ^ 4 ^ (0xa5 ^ 0x8e) << " ".length();
		constants[8] = " ".length() << "   ".length();
		constants[9] = 0x43 ^ 0x4a;
		constants[10] = (" ".length() << (" ".length() << (" ".length() << " ".length())) ^ (0xb6 ^ 0xa3))
				<< " ".length();
		constants[11] = (0x7a ^ 0x57) << (" ".length() << " ".length()) ^ 171 + 155 - 177 + 42;
	}

	static {
		// initConstants must run first because the two later steps index into constants.
		// decryptLabels reads the parts that loadEncodedParts sets.
		initConstants();
		loadEncodedParts();
		decryptLabels();
	}
}
