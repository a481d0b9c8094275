/*
 * Performs an account switch on a worker thread and reports progress through getStatus and
 * getColor for a UI to poll. The static initializer builds an integer index table, reads encoded
 * segments from the class's source file name, and decodes them with DES, Blowfish or Base64-XOR
 * into status text and session fields. run takes one of three paths. Browser mode only reports the
 * current session's username. Generated accounts, and some usernames paired with a marker
 * password, get a Session built locally. Everything else goes through loginSession, whose result
 * is installed. status and color are plain fields written by the worker thread.
 */
package sigma.evicted.gui.altlogin;

import java.awt.Color;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.util.Session;

import sigma.evicted.utils.Wrapper;

public class LoginThread extends Thread {
	private String username;
	/**
	 * Starts green and becomes red only when loginSession returns null.
	 */
	private Color color = Color.green;
	/**
	 * Selects the path in run that installs a locally built session without any login attempt.
	 */
	private boolean generated;
	private static String[] encodedStrings;
	/**
	 * Checked before generated in run; that path never replaces the session.
	 */
	private final boolean isBrowser;
	private String password;
	private static int[] constants;
	private static String[] decodedStrings;
	/**
	 * decodedStrings is already filled here, because class initialization completes before any
	 * constructor runs.
	 */
	private String status = decodedStrings[constants[1]];

	static {
		// constants must exist before the loaders index with it, and encodedStrings must exist
		// before initStrings reads it.
		initConstants();
		loadEncodedStrings();
		initStrings();
	}

	/**
	 * Uses an MD5-derived Blowfish key on Base64-decoded input; any exception is printed and null
	 * is returned for that entry.
	 */
	private static String blowfishDecrypt(String obj, String key) {
		try {
			SecretKeySpec keySpec = new SecretKeySpec(
					MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
			Cipher des = Cipher.getInstance("Blowfish");
			des.init(constants[2], keySpec);
			return new String(
					des.doFinal(Base64.getDecoder().decode(obj.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * XORs each Base64-decoded char with the key char at its position modulo the key length; an
	 * empty key throws ArithmeticException.
	 */
	private static String xorDecode(String obj, String key) {
		obj = new String(Base64.getDecoder().decode(obj.getBytes(StandardCharsets.UTF_8)),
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

	// The encoded string table is carried in the source file name of this class
	private static void loadEncodedStrings() {
		// The frame picked from a fresh stack trace reports this class's recorded source file
		// name, which is null when compiled without it.
		String fileName = new Exception().getStackTrace()[constants[0]].getFileName();
		encodedStrings = fileName
				.substring(fileName.indexOf("ä") + constants[1], fileName.lastIndexOf("ü")).split("ö");
	}

	public LoginThread(String username, String password, boolean isGenerated, boolean isBrowser) {
		// The thread name comes from the decoded table.
		super(decodedStrings[constants[0]]);
		this.username = username;
		this.password = password;
		this.generated = isGenerated;
		this.isBrowser = isBrowser;
	}

	/**
	 * Same flow as blowfishDecrypt, but DES takes a shorter key than the 16-byte MD5 digest, so
	 * the digest is cut to the length held in constants[8].
	 */
	private static String desDecrypt(String obj, String key) {
		try {
			SecretKeySpec keySpec = new SecretKeySpec(
					Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)),
							constants[8]),
					"DES");
			Cipher des = Cipher.getInstance("DES");
			des.init(constants[2], keySpec);
			return new String(
					des.doFinal(Base64.getDecoder().decode(obj.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public Color getColor() {
		return this.color;
	}

	public String getStatus() {
		return this.status;
	}

	private static void initStrings() {
		// The size comes from constants[23] and must exceed every index written below, or the
		// static initializer throws.
		decodedStrings = new String[constants[23]];
		// Each entry pairs a payload segment with a key segment, and the method used for each
		// entry must match how that segment was encoded.
		decodedStrings[constants[0]] = desDecrypt(encodedStrings[constants[0]],
				encodedStrings[constants[1]]);
		decodedStrings[constants[1]] = desDecrypt(encodedStrings[constants[2]],
				encodedStrings[constants[3]]);
		decodedStrings[constants[2]] = xorDecode(encodedStrings[constants[4]],
				encodedStrings[constants[5]]);
		decodedStrings[constants[3]] = blowfishDecrypt(encodedStrings[constants[6]],
				encodedStrings[constants[7]]);
		decodedStrings[constants[4]] = xorDecode(encodedStrings[constants[8]],
				encodedStrings[constants[9]]);
		decodedStrings[constants[5]] = blowfishDecrypt(encodedStrings[constants[10]],
				encodedStrings[constants[11]]);
		decodedStrings[constants[6]] = desDecrypt(encodedStrings[constants[12]],
				encodedStrings[constants[13]]);
		decodedStrings[constants[7]] = desDecrypt(encodedStrings[constants[14]],
				encodedStrings[constants[15]]);
		decodedStrings[constants[8]] = blowfishDecrypt(encodedStrings[constants[16]],
				encodedStrings[constants[17]]);
		decodedStrings[constants[9]] = xorDecode(encodedStrings[constants[18]],
				encodedStrings[constants[19]]);
		decodedStrings[constants[10]] = xorDecode(encodedStrings[constants[20]],
				encodedStrings[constants[21]]);
		decodedStrings[constants[11]] = blowfishDecrypt(encodedStrings[constants[22]],
				encodedStrings[constants[23]]);
		decodedStrings[constants[12]] = desDecrypt(encodedStrings[constants[24]],
				encodedStrings[constants[25]]);
		decodedStrings[constants[13]] = desDecrypt(encodedStrings[constants[26]],
				encodedStrings[constants[27]]);
		decodedStrings[constants[14]] = blowfishDecrypt(encodedStrings[constants[28]],
				encodedStrings[constants[29]]);
		decodedStrings[constants[15]] = desDecrypt(encodedStrings[constants[30]],
				encodedStrings[constants[31]]);
		decodedStrings[constants[16]] = blowfishDecrypt(encodedStrings[constants[32]],
				encodedStrings[constants[33]]);
		decodedStrings[constants[17]] = desDecrypt(encodedStrings[constants[34]],
				encodedStrings[constants[35]]);
		decodedStrings[constants[18]] = desDecrypt(encodedStrings[constants[36]],
				encodedStrings[constants[37]]);
		decodedStrings[constants[19]] = blowfishDecrypt(encodedStrings[constants[38]],
				encodedStrings[constants[39]]);
		decodedStrings[constants[20]] = blowfishDecrypt(encodedStrings[constants[40]],
				encodedStrings[constants[41]]);
		// These last two entries decode literal payloads and keys instead of file-name segments.
		decodedStrings[constants[21]] = desDecrypt("M53r82fw924=", "sTMqo");
		decodedStrings[constants[22]] = desDecrypt("Ep10eEI+bBvg+bMce1J5ig==", "CgKDp");
		encodedStrings = null;
	}

	// Online login is not implemented; always yields no session
	public Session loginSession(String username, String password) {
		return null;
	}

	@Override
	public void run() {
		// The thread was built with only a name and no Runnable target, so Thread.run does nothing
		// here.
		super.run();
		if (this.isBrowser) {
			this.status = decodedStrings[constants[2]];
			// Reports the username already in the current session; this path never replaces the
			// session.
			this.status = (decodedStrings[constants[3]] + Wrapper.getMinecraft().session.getUsername()
					+ decodedStrings[constants[4]]);
		} else if (this.generated) {
			this.status = (decodedStrings[constants[5]] + this.username + decodedStrings[constants[6]]);
			// Builds the session from the username and three decoded fields, with no network call.
			Wrapper.getMinecraft().session = new Session(this.username, decodedStrings[constants[7]],
					decodedStrings[constants[8]], decodedStrings[constants[9]]);
		} else {
			// Only a password equal to this decoded value leads to the username being inspected
			// for embedded credentials or for a direct local session.
			if (this.password.equals(decodedStrings[constants[10]])) {
				if (this.username.contains(decodedStrings[constants[11]])) {
					// A negative limit keeps trailing empty parts, and split treats the separator
					// as a regular expression; the separator is a different entry from the one
					// tested by contains, so the second part exists only if it also matches.
					String[] nameAndPassword = this.username.split(decodedStrings[constants[12]], -constants[1]);
					this.username = nameAndPassword[constants[0]];
					this.password = nameAndPassword[constants[1]];
				} else if (!this.username.equals(decodedStrings[constants[13]])) {
					this.status = (decodedStrings[constants[14]] + this.username + decodedStrings[constants[15]]);
					Wrapper.getMinecraft().session = new Session(this.username, decodedStrings[constants[16]],
							decodedStrings[constants[17]], decodedStrings[constants[18]]);
					// Returning here skips the loginSession attempt below.
					return;
				}
			}
			// Split credentials and any password that does not match the marker arrive here.
			try {
				this.status = decodedStrings[constants[19]];
				this.color = Color.green;
				// Since loginSession as shown always returns null, this path always ends in the
				// red failure status.
				Session session = loginSession(this.username, this.password);
				if (session != null) {
					Wrapper.getMinecraft().session = session;
					this.status = (decodedStrings[constants[20]] + session.getUsername()
							+ decodedStrings[constants[21]]);
					this.color = Color.green;
				} else {
					this.color = Color.red;
					this.status = decodedStrings[constants[22]];
				}
			} catch (Exception e) {
				// Exceptions are only printed; status and color keep their last values.
				e.printStackTrace();
			}
		}
	}

	private static void initConstants() {
		// Entries 24 to 41 are used only to index encodedStrings in initStrings.
		constants = new int[42];
		constants[0] = " ".length() & (" ".length() ^ -" ".length());
		constants[1] = " ".length();
		constants[2] = " ".length() << " ".length();
		constants[3] = "   ".length();
		constants[4] = " ".length() << (" ".length() << " ".length());
		constants[5] = 0x43 ^ 0x46;
		constants[6] = "   ".length() << " ".length();
		constants[7] = (0x6d ^ 0x60) << "   ".length() ^ (0xd ^ 0x62);
		constants[8] = " ".length() << "   ".length();
		constants[9] = 0x5e ^ 0x6d ^ (0x21 ^ 0x3c) << " ".length();
		constants[10] = (0x8c ^ 0x89) << " ".length();
		constants[11] = (0xba ^ 0x9d) << (" ".length() << " ".length()) ^ 72 + 11 - 27 + 95;
		constants[12] = "   ".length() << (" ".length() << " ".length());
		constants[13] = 2 + 82 - -31 + 32 ^ (0x73 ^ 0x3c) << " ".length();
		constants[14] = (128 + 70 - 162 + 107 ^ (0x3a ^ 0x2b) << "   ".length()) << " ".length();
		constants[15] = 0x96 ^ 0xc3 ^ (0x6d ^ 0x40) << " ".length();
		constants[16] = " ".length() << (" ".length() << (" ".length() << " ".length()));
		constants[17] = 0x57 ^ 0x46;
		constants[18] = (0x6a ^ 0x49 ^ (0x75 ^ 0x60) << " ".length()) << " ".length();
		constants[19] = 159 + 151 - 294 + 199 ^ (0x67 ^ 0x56) << (" ".length() << " ".length());
		constants[20] = (0x71 ^ 0x4a ^ (0x4a ^ 0x55) << " ".length()) << (" ".length() << " ".length());
		constants[21] = (0x38 ^ 0x71) << " ".length() ^ 100 + 69 - 40 + 6;
		constants[22] = ((0x63 ^ 0x6a) << (" ".length() << " ".length()) ^ (0x3d ^ 0x12)) << " ".length();
		constants[23] = (0x73 ^ 0x7c) << "   ".length() ^ (0x17 ^ 0x78);
		constants[24] = "   ".length() << "   ".length();
		constants[25] = 104 + 19 - -60 + 4 ^ (0x6f ^ 0x3e) << " ".length();
		constants[26] = (0x20 ^ 0x55 ^ (0xab ^ 0xa4) << "   ".length()) << " ".length();
		constants[27] = 0x72 ^ 0x69;
		constants[28] = ((0x1f ^ 6) << " ".length() ^ (0x8c ^ 0xb9)) << (" ".length() << " ".length());
		constants[29] = 6 ^ 0x1b;
		constants[30] = ((0x5b ^ 0xa) << " ".length() ^ 3 + 165 - 1 + 6) << " ".length();
		constants[31] = 0x89 ^ 0x96;
		constants[32] = " ".length() << (0xb6 ^ 0xb3);
		constants[33] = 0x33 ^ 0x48 ^ (0x12 ^ 0x3f) << " ".length();
		constants[34] = ((0x95 ^ 0xbc) << (" ".length() << " ".length()) ^ 86 + 80 - 38 + 53) << " ".length();
		constants[35] = 0x19 ^ 0x3a;
		constants[36] = ((0x47 ^ 0x4a) << "   ".length() ^ (0xc6 ^ 0xa7)) << (" ".length() << " ".length());
		constants[37] = 0xa6 ^ 0x83;
		constants[38] = (0x39 ^ 0x62 ^ (0x1e ^ 0x17) << "   ".length()) << " ".length();
		constants[39] = 0xf ^ 0x28;
		constants[40] = (0x14 ^ 0x11) << "   ".length();
		constants[41] = (1 ^ 0x20) << (" ".length() << " ".length()) ^ 39 + 28 - -78 + 28;
	}
}
