/*
 * Creates the LWJGL display with a debug context and registers a handler that writes the driver's
 * debug messages to the game log. Each message is skipped if it contains one of three filter
 * strings. Otherwise it is turned into one line of labels for source, type, id and severity,
 * followed by a printed stack trace. All label and filter text sits in a static string table that
 * is built once during class loading. First an int table is filled, then encoded pieces are cut
 * from the class's source file name, and then each piece is decoded or decrypted into the table.
 * Each step indexes through the tables set up by the step before it.
 */
package net.elravan;

import java.nio.IntBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.src.Config;

import org.lwjgl.LWJGLException;
import org.lwjgl.opengl.ARBDebugOutput;
import org.lwjgl.opengl.ARBDebugOutputCallback;
import org.lwjgl.opengl.ContextAttribs;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GLContext;
import org.lwjgl.opengl.PixelFormat;

/**
 * One instance is made for each supported createDisplayDebug call, and it receives every message
 * the driver reports through the ARB callback.
 */
public class GlDebugHandler implements ARBDebugOutputCallback.Handler {
    /**
     * Fixed ints read by index throughout the class as array indexes, GL arguments, a depth size
     * and flags; the other static tables index through it, so it must be filled first.
     */
    private static int[] intConstants;
    /**
     * Every label, separator and filter string used at run time; the index for each slot comes
     * from intConstants.
     */
    private static String[] decodedStrings;
    /**
     * Encoded payloads and their keys, alternating, cut from the source file name; they exist only
     * during class loading.
     */
    private static String[] keyParts;

    /**
     * Throws LWJGLException if the display cannot be created. The callback is installed only when
     * the context reports GL_ARB_debug_output; otherwise the display is still created and no
     * messages are handled.
     */
    public static void createDisplayDebug() throws LWJGLException {
        final ContextAttribs contextAttribs = new ContextAttribs().withDebug(GlDebugHandler.intConstants[0] != 0);
        Display.create(new PixelFormat().withDepthBits(GlDebugHandler.intConstants[1]), contextAttribs);
        // GLContext capabilities are only available once Display.create has made a context
        // current, so this check must follow creation.
        final boolean glSupportDebug = GLContext.getCapabilities().GL_ARB_debug_output;
        if (glSupportDebug) {
            ARBDebugOutput.glDebugMessageCallbackARB(new ARBDebugOutputCallback(new GlDebugHandler()));
            // Passes one constant for source, type and severity, a null id list and the flag from
            // intConstants[0], applying the setting to the whole category rather than to chosen
            // ids.
            ARBDebugOutput.glDebugMessageControlARB(GlDebugHandler.intConstants[2], GlDebugHandler.intConstants[2], GlDebugHandler.intConstants[2], (IntBuffer)null, GlDebugHandler.intConstants[0] != 0);
            GL11.glEnable(GlDebugHandler.intConstants[3]);
        }
    }

    /**
     * Fallback label for a code no switch case matches: its upper-case hex between two decoded
     * strings. For example, 255 gives "FF" and -1 gives "FFFFFFFF", because toHexString uses the
     * unsigned two's-complement form.
     */
    private String getUnknown(final int token) {
        return GlDebugHandler.decodedStrings[GlDebugHandler.intConstants[1]] + Integer.toHexString(token).toUpperCase() + GlDebugHandler.decodedStrings[GlDebugHandler.intConstants[27]];
    }

    // Base64-decodes the input, then XORs it with the repeating key
    private static String decodeXor(String obj, final String key) {
        // The decoded bytes are read back as UTF-8 text before the XOR, so the key works on chars,
        // not raw bytes.
        obj = new String(Base64.getDecoder().decode(obj.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = GlDebugHandler.intConstants[4];
        char[] objChars;
        for (int length = (objChars = obj.toCharArray()).length, i = GlDebugHandler.intConstants[4]; i < length; ++i) {
            // The key repeats by taking the index modulo its length. With a three-char key, chars
            // 0 to 4 use key chars 0, 1, 2, 0, 1.
            sb.append((char)(objChars[i] ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
        }
        return sb.toString();
    }

    /**
     * Six known source codes map to their own table slots; any other value is reported through
     * getUnknown, so the result is never null from this switch itself.
     */
    public String getSource(final int source) {
        switch (source) {
            case 33353: {
                return GlDebugHandler.decodedStrings[GlDebugHandler.intConstants[15]];
            }
            case 33354: {
                return GlDebugHandler.decodedStrings[GlDebugHandler.intConstants[16]];
            }
            case 33352: {
                return GlDebugHandler.decodedStrings[GlDebugHandler.intConstants[14]];
            }
            case 33355: {
                return GlDebugHandler.decodedStrings[GlDebugHandler.intConstants[17]];
            }
            case 33351: {
                return GlDebugHandler.decodedStrings[GlDebugHandler.intConstants[13]];
            }
            case 33350: {
                return GlDebugHandler.decodedStrings[GlDebugHandler.intConstants[12]];
            }
            default: {
                return this.getUnknown(source);
            }
        }
    }

    /**
     * Hashes the key text with a MessageDigest, uses the digest bytes as the secret key and
     * decrypts the base64-decoded payload. Any exception is printed and null is returned, so the
     * table slot it fills then holds null.
     */
    private static String decryptCipher(final String obj, final String key) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher instance = Cipher.getInstance("");
            // The cipher mode comes from intConstants[5], the same value decryptDes passes.
            instance.init(GlDebugHandler.intConstants[5], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(obj.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Six known type codes map to table slots 18 through 23 by way of intConstants; anything else
     * goes to getUnknown.
     */
    public String getType(final int type) {
        switch (type) {
            case 33361: {
                return GlDebugHandler.decodedStrings[GlDebugHandler.intConstants[23]];
            }
            case 33357: {
                return GlDebugHandler.decodedStrings[GlDebugHandler.intConstants[19]];
            }
            case 33360: {
                return GlDebugHandler.decodedStrings[GlDebugHandler.intConstants[22]];
            }
            case 33358: {
                return GlDebugHandler.decodedStrings[GlDebugHandler.intConstants[20]];
            }
            case 33359: {
                return GlDebugHandler.decodedStrings[GlDebugHandler.intConstants[21]];
            }
            case 33356: {
                return GlDebugHandler.decodedStrings[GlDebugHandler.intConstants[18]];
            }
            default: {
                return this.getUnknown(type);
            }
        }
    }

    /**
     * Called by LWJGL for each debug message. The three contains checks use table slots at
     * intConstants[4], [0] and [5]; a message containing any of them is dropped silently. A null
     * message would throw from contains.
     */
    public void handleMessage(final int source, final int type, final int id, final int severity, final String message) {
        if (!message.contains(GlDebugHandler.decodedStrings[GlDebugHandler.intConstants[4]]) && !message.contains(GlDebugHandler.decodedStrings[GlDebugHandler.intConstants[0]]) && !message.contains(GlDebugHandler.decodedStrings[GlDebugHandler.intConstants[5]])) {
            // The slots at intConstants[6] to [10] sit before and between the source, type, id,
            // severity and message parts, so the line reads in that fixed order.
            Config.dbg(GlDebugHandler.decodedStrings[GlDebugHandler.intConstants[6]] + this.getSource(source) + GlDebugHandler.decodedStrings[GlDebugHandler.intConstants[7]] + this.getType(type) + GlDebugHandler.decodedStrings[GlDebugHandler.intConstants[8]] + id + GlDebugHandler.decodedStrings[GlDebugHandler.intConstants[9]] + this.getSeverity(severity) + GlDebugHandler.decodedStrings[GlDebugHandler.intConstants[10]] + message);
            // The Throwable is never thrown; printing its stack trace only records the call path
            // that led into this callback, so the log shows where the message came from.
            new Throwable(GlDebugHandler.decodedStrings[GlDebugHandler.intConstants[11]]).printStackTrace();
        }
    }

    /**
     * Fills all 42 entries from constant expressions built from string lengths, XOR and shifts, so
     * the values are the same on every load. Entry 0 is the length of a one-character string, 1,
     * used as the true flag and as an offset.
     */
    private static void initIntConstants() {
        (GlDebugHandler.intConstants = new int[42])[0] = " ".length();
        GlDebugHandler.intConstants[1] = "   ".length() << "   ".length();
        GlDebugHandler.intConstants[2] = (4 + 54 - -55 + 16 ^ (0x3a ^ 0x33) << (" ".length() << (" ".length() << " ".length()))) << (" ".length() << "   ".length());
        GlDebugHandler.intConstants[3] = 1738 + 1833 - -10265 + 2837 << " ".length();
        GlDebugHandler.intConstants[4] = (0x98 ^ 0x93) & ~(0x71 ^ 0x7a);
        GlDebugHandler.intConstants[5] = " ".length() << " ".length();
        GlDebugHandler.intConstants[6] = "   ".length();
        GlDebugHandler.intConstants[7] = " ".length() << (" ".length() << " ".length());
        GlDebugHandler.intConstants[8] = 0xe7 ^ 0x84 ^ (2 ^ 0x31) << " ".length();
        GlDebugHandler.intConstants[9] = "   ".length() << " ".length();
        GlDebugHandler.intConstants[10] = (0x34 ^ 0x19) << (" ".length() << " ".length()) ^ 69 + 78 - 66 + 98;
        GlDebugHandler.intConstants[11] = " ".length() << "   ".length();
        GlDebugHandler.intConstants[12] = 0xb8 ^ 0xb1;
        GlDebugHandler.intConstants[13] = (134 + 53 - 146 + 102 ^ (0x56 ^ 0x13) << " ".length()) << " ".length();
        GlDebugHandler.intConstants[14] = 0x94 ^ 0x9f;
        GlDebugHandler.intConstants[15] = "   ".length() << (" ".length() << " ".length());
        GlDebugHandler.intConstants[16] = 0x1a ^ 0x17;
        GlDebugHandler.intConstants[17] = (0x36 ^ 0x31) << " ".length();
        GlDebugHandler.intConstants[18] = 151 + 1 - 16 + 53 ^ (0x1d ^ 0x44) << " ".length();
        GlDebugHandler.intConstants[19] = " ".length() << (" ".length() << (" ".length() << " ".length()));
        GlDebugHandler.intConstants[20] = 0x11 ^ 0x6a ^ (0xa9 ^ 0x9c) << " ".length();
        GlDebugHandler.intConstants[21] = (102 + 69 - 16 + 18 ^ (9 ^ 0x20) << (" ".length() << " ".length())) << " ".length();
        GlDebugHandler.intConstants[22] = 0x9a ^ 0xb5 ^ (0x68 ^ 0x67) << (" ".length() << " ".length());
        GlDebugHandler.intConstants[23] = ((0x94 ^ 0x9f) << "   ".length() ^ (0xe7 ^ 0xba)) << (" ".length() << " ".length());
        GlDebugHandler.intConstants[24] = 62 + 134 - 155 + 104 ^ (0xe6 ^ 0xc7) << (" ".length() << " ".length());
        GlDebugHandler.intConstants[25] = (0x1d ^ 0x16) << " ".length();
        GlDebugHandler.intConstants[26] = 0x95 ^ 0x82;
        GlDebugHandler.intConstants[27] = 0x2d ^ 0x34;
        GlDebugHandler.intConstants[28] = (0x80 ^ 0x8d) << " ".length();
        GlDebugHandler.intConstants[29] = 0x59 ^ 0x46 ^ " ".length() << (" ".length() << " ".length());
        GlDebugHandler.intConstants[30] = ((0xb0 ^ 0xb5) << (0x9e ^ 0x9b) ^ 89 + 113 - 168 + 133) << (" ".length() << " ".length());
        GlDebugHandler.intConstants[31] = 0x6f ^ 0x72;
        GlDebugHandler.intConstants[32] = (0x4d ^ 0x6a ^ (0x18 ^ 0x1d) << "   ".length()) << " ".length();
        GlDebugHandler.intConstants[33] = 0xf7 ^ 0x9c ^ (0xf ^ 0x12) << (" ".length() << " ".length());
        GlDebugHandler.intConstants[34] = " ".length() << (0x91 ^ 0x94);
        GlDebugHandler.intConstants[35] = 0x7f ^ 0x20 ^ (0x99 ^ 0xa6) << " ".length();
        GlDebugHandler.intConstants[36] = ((0x3b ^ 0x32) << " ".length() ^ "   ".length()) << " ".length();
        GlDebugHandler.intConstants[37] = (0x2c ^ 0x33) << " ".length() ^ (0x8d ^ 0x90);
        GlDebugHandler.intConstants[38] = (0x25 ^ 0x44 ^ (0x5f ^ 0x52) << "   ".length()) << (" ".length() << " ".length());
        GlDebugHandler.intConstants[39] = 0x77 ^ 0x52;
        GlDebugHandler.intConstants[40] = (0xa7 ^ 0xb4) << " ".length();
        GlDebugHandler.intConstants[41] = 0xab ^ 0x8c;
    }

    // Encoded string parts are taken from the class's source file name
    private static void initKeyParts() {
        // A fresh exception's stack trace is used only to read the source file name recorded for
        // one of its frames; the frame index comes from intConstants[4].
        final String fileName = new Exception().getStackTrace()[GlDebugHandler.intConstants[4]].getFileName();
        // Cuts the section between two markers, skipping intConstants[0] chars after the first,
        // and splits it into the pieces initDecodedStrings reads in pairs.
        GlDebugHandler.keyParts = fileName.substring(fileName.indexOf("") + GlDebugHandler.intConstants[0], fileName.lastIndexOf("")).split("");
    }

    /**
     * Same as decryptCipher except that the digest is cut to intConstants[11] bytes for a DES key.
     * Arrays.copyOf pads with zero bytes if the digest is shorter. Failures print and return null.
     */
    private static String decryptDes(final String obj, final String key) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), GlDebugHandler.intConstants[11]), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            instance.init(GlDebugHandler.intConstants[5], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(obj.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Three known severity codes map to slots 24 to 26; any other value falls back to getUnknown.
     */
    public String getSeverity(final int severity) {
        switch (severity) {
            case 37192: {
                return GlDebugHandler.decodedStrings[GlDebugHandler.intConstants[26]];
            }
            case 37190: {
                return GlDebugHandler.decodedStrings[GlDebugHandler.intConstants[24]];
            }
            case 37191: {
                return GlDebugHandler.decodedStrings[GlDebugHandler.intConstants[25]];
            }
            default: {
                return this.getUnknown(severity);
            }
        }
    }

    /**
     * The table is sized by intConstants[28]. Each entry is filled by one of three decoders from a
     * payload and key pair in keyParts, except the last six, which take literal arguments.
     * keyParts must already be set, so this runs after initKeyParts.
     */
    private static void initDecodedStrings() {
        GlDebugHandler.decodedStrings = new String[GlDebugHandler.intConstants[28]];
        // These first three slots hold the filter strings handleMessage checks.
        GlDebugHandler.decodedStrings[GlDebugHandler.intConstants[4]] = decodeXor(GlDebugHandler.keyParts[GlDebugHandler.intConstants[4]], GlDebugHandler.keyParts[GlDebugHandler.intConstants[0]]);
        GlDebugHandler.decodedStrings[GlDebugHandler.intConstants[0]] = decryptCipher(GlDebugHandler.keyParts[GlDebugHandler.intConstants[5]], GlDebugHandler.keyParts[GlDebugHandler.intConstants[6]]);
        GlDebugHandler.decodedStrings[GlDebugHandler.intConstants[5]] = decodeXor(GlDebugHandler.keyParts[GlDebugHandler.intConstants[7]], GlDebugHandler.keyParts[GlDebugHandler.intConstants[8]]);
        // Slots 6 to 11 hold the separators for the log line and the text given to the Throwable.
        GlDebugHandler.decodedStrings[GlDebugHandler.intConstants[6]] = decodeXor(GlDebugHandler.keyParts[GlDebugHandler.intConstants[9]], GlDebugHandler.keyParts[GlDebugHandler.intConstants[10]]);
        GlDebugHandler.decodedStrings[GlDebugHandler.intConstants[7]] = decodeXor(GlDebugHandler.keyParts[GlDebugHandler.intConstants[11]], GlDebugHandler.keyParts[GlDebugHandler.intConstants[12]]);
        GlDebugHandler.decodedStrings[GlDebugHandler.intConstants[8]] = decodeXor(GlDebugHandler.keyParts[GlDebugHandler.intConstants[13]], GlDebugHandler.keyParts[GlDebugHandler.intConstants[14]]);
        GlDebugHandler.decodedStrings[GlDebugHandler.intConstants[9]] = decryptDes(GlDebugHandler.keyParts[GlDebugHandler.intConstants[15]], GlDebugHandler.keyParts[GlDebugHandler.intConstants[16]]);
        GlDebugHandler.decodedStrings[GlDebugHandler.intConstants[10]] = decryptCipher(GlDebugHandler.keyParts[GlDebugHandler.intConstants[17]], GlDebugHandler.keyParts[GlDebugHandler.intConstants[18]]);
        GlDebugHandler.decodedStrings[GlDebugHandler.intConstants[11]] = decryptDes(GlDebugHandler.keyParts[GlDebugHandler.intConstants[19]], GlDebugHandler.keyParts[GlDebugHandler.intConstants[20]]);
        // Slots 12 to 17, which getSource reads, are filled here through 298.
        GlDebugHandler.decodedStrings[GlDebugHandler.intConstants[12]] = decryptDes(GlDebugHandler.keyParts[GlDebugHandler.intConstants[21]], GlDebugHandler.keyParts[GlDebugHandler.intConstants[22]]);
        GlDebugHandler.decodedStrings[GlDebugHandler.intConstants[13]] = decryptCipher(GlDebugHandler.keyParts[GlDebugHandler.intConstants[23]], GlDebugHandler.keyParts[GlDebugHandler.intConstants[24]]);
        GlDebugHandler.decodedStrings[GlDebugHandler.intConstants[14]] = decryptDes(GlDebugHandler.keyParts[GlDebugHandler.intConstants[25]], GlDebugHandler.keyParts[GlDebugHandler.intConstants[26]]);
        GlDebugHandler.decodedStrings[GlDebugHandler.intConstants[15]] = decodeXor(GlDebugHandler.keyParts[GlDebugHandler.intConstants[1]], GlDebugHandler.keyParts[GlDebugHandler.intConstants[27]]);
        GlDebugHandler.decodedStrings[GlDebugHandler.intConstants[16]] = decryptDes(GlDebugHandler.keyParts[GlDebugHandler.intConstants[28]], GlDebugHandler.keyParts[GlDebugHandler.intConstants[29]]);
        GlDebugHandler.decodedStrings[GlDebugHandler.intConstants[17]] = decryptDes(GlDebugHandler.keyParts[GlDebugHandler.intConstants[30]], GlDebugHandler.keyParts[GlDebugHandler.intConstants[31]]);
        // Slots 18 to 23 belong to getType; the last of them is filled from literal arguments
        // below.
        GlDebugHandler.decodedStrings[GlDebugHandler.intConstants[18]] = decryptCipher(GlDebugHandler.keyParts[GlDebugHandler.intConstants[32]], GlDebugHandler.keyParts[GlDebugHandler.intConstants[33]]);
        GlDebugHandler.decodedStrings[GlDebugHandler.intConstants[19]] = decodeXor(GlDebugHandler.keyParts[GlDebugHandler.intConstants[34]], GlDebugHandler.keyParts[GlDebugHandler.intConstants[35]]);
        GlDebugHandler.decodedStrings[GlDebugHandler.intConstants[20]] = decryptCipher(GlDebugHandler.keyParts[GlDebugHandler.intConstants[36]], GlDebugHandler.keyParts[GlDebugHandler.intConstants[37]]);
        GlDebugHandler.decodedStrings[GlDebugHandler.intConstants[21]] = decryptCipher(GlDebugHandler.keyParts[GlDebugHandler.intConstants[38]], GlDebugHandler.keyParts[GlDebugHandler.intConstants[39]]);
        GlDebugHandler.decodedStrings[GlDebugHandler.intConstants[22]] = decryptCipher(GlDebugHandler.keyParts[GlDebugHandler.intConstants[40]], GlDebugHandler.keyParts[GlDebugHandler.intConstants[41]]);
        GlDebugHandler.decodedStrings[GlDebugHandler.intConstants[23]] = decodeXor("", "");
        GlDebugHandler.decodedStrings[GlDebugHandler.intConstants[24]] = decodeXor("", "");
        // Slots 24 to 26 belong to getSeverity, and the slots at intConstants[1] and [27] are the
        // prefix and suffix getUnknown puts around the hex code.
        GlDebugHandler.decodedStrings[GlDebugHandler.intConstants[25]] = decryptDes("", "");
        GlDebugHandler.decodedStrings[GlDebugHandler.intConstants[26]] = decryptCipher("", "");
        GlDebugHandler.decodedStrings[GlDebugHandler.intConstants[1]] = decryptCipher("", "");
        GlDebugHandler.decodedStrings[GlDebugHandler.intConstants[27]] = decryptDes("", "");
        // Drops the reference to the raw pieces once every slot is filled; nothing reads keyParts
        // after this point.
        GlDebugHandler.keyParts = null;
    }

    static {
        // The order is required: the int table feeds both later steps, and keyParts must exist
        // before the strings are built. An exception escaping here fails class loading with
        // ExceptionInInitializerError.
        initIntConstants();
        initKeyParts();
        initDecodedStrings();
    }
}
