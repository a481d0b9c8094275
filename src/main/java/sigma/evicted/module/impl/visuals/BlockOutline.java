/*
 * Exposes a configurable outline colour for a module, defaulting to purple, through static getters
 * that return the packed colour and its alpha as a fraction. A static initializer fills an integer
 * table, reads encrypted text from the class's recorded source file name, and decrypts the
 * property label with Blowfish. Every later step indexes that table, so it must be filled first.
 * The shared instance is fetched from the module manager on the first call to onEnable or
 * isEnabled.
 */
package sigma.evicted.module.impl.visuals;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import sigma.evicted.module.Module;
import sigma.evicted.module.ModuleCategory;
import sigma.evicted.module.ModuleInfo;
import sigma.evicted.module.ModuleManager;
import sigma.evicted.property.Property;
import sigma.evicted.utils.render.Colors;

@ModuleInfo(label = "Block Outline", category = ModuleCategory.VISUALS)
public final class BlockOutline extends Module {

	private static String[] encodedStrings;
	private static String[] decodedStrings;
	private static BlockOutline instance;
	private static int[] constants;

	static {
		// The constants must be set before the other two calls, because both of them index the
		// table.
		initConstants();
		loadEncodedStrings();
		initDecodedStrings();
	}

	private final Property<Integer> blockOutlineColorProperty = new Property<>(decodedStrings[constants[0x0]],
			Colors.PURPLE);

	/**
	 * The static getters read the instance directly, so an instance must already have run lazyInit
	 * through onEnable or isEnabled.
	 */
	public static boolean isOutlineActive() {
		return instance.isEnabled();
	}

	private static String decryptString(String obj, String key) {
		try {
			// Create a SecretKeySpec for the encryption algorithm
			SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5")
					.digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
			// Create a cipher instance for the "Blowfish" algorithm
			Cipher cipher = Cipher.getInstance("Blowfish");
			// Initialize the cipher for decryption mode
			cipher.init(constants[0x4], keySpec);
			// Decode the input string using base64 and decrypt it
			return new String(cipher.doFinal(Base64.getDecoder().decode(obj.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (Exception e) {
			// Handle any exceptions that may occur during decryption
			e.printStackTrace();
			// A null result here becomes the property's label.
			return null;
		}
	}

	private static void initDecodedStrings() {
		BlockOutline.decodedStrings = new String[constants[0x3]];
		decodedStrings[constants[0x0]] = decryptString(encodedStrings[constants[0x0]],
				encodedStrings[constants[0x3]]);
		// Only the decrypted label is kept after this point.
		encodedStrings = null;
	}

	public static float getOutlineAlpha() {
		// Takes the top byte of the colour, for example 0x80FF00FF shifted right by 24 and masked
		// gives 128, and 128 / 255f is about 0.502.
		return (instance.blockOutlineColorProperty.getValue() >> constants[0x1]
				& constants[0x2]) / 255f;
	}

	public static int getOutlineColor() {
		return instance.blockOutlineColorProperty.getValue();
	}

	private static void loadEncodedStrings() {
		// The encoded strings are embedded in the source file name between marker characters
		String fileName = new Exception().getStackTrace()[constants[0x0]].getFileName();
		// Keeps the text between the first "ä" and the last "ü", then splits it on "ö". Segment 0
		// is the ciphertext and segment 1 is its key.
		BlockOutline.encodedStrings = fileName.substring(fileName.indexOf("ä") + constants[0x3],
				fileName.lastIndexOf("ü")).split("ö");
	}

	private static void lazyInit() {
		if (instance == null)
			instance = ModuleManager.getInstance(BlockOutline.class);
	}

	private static void initConstants() {
		BlockOutline.constants = new int[0x5];
		BlockOutline.constants[0x0] = 0x0;
		BlockOutline.constants[0x1] = 0x18;
		BlockOutline.constants[0x2] = 0xFF;
		BlockOutline.constants[0x3] = 0x1 << 0x0;
		BlockOutline.constants[0x4] = 0x1 << 0x1;
	}

	@Override
	public void onEnable() {
		lazyInit();
	}

	@Override
	public boolean isEnabled() {
		// Any enabled check on an instance also sets the shared instance used by the static
		// getters.
		lazyInit();

		return super.isEnabled();
	}
}
