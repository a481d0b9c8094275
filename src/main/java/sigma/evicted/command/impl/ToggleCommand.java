/*
 * Runs a chat command that flips one module on or off by name and reports its new state in chat. A
 * static initializer fills a table of integer indices first, then reads encoded text from the
 * class's own source file name, then decodes it into the strings array. Every later method reaches
 * its text through strings[constants[i]], so the initializer must complete before any instance
 * method can run. execute matches modules through the module manager, and getUsage supplies the
 * error text for any call it rejects.
 */
package sigma.evicted.command.impl;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import sigma.evicted.Evicted;
import sigma.evicted.command.Command;
import sigma.evicted.command.CommandExecutionException;
import sigma.evicted.module.Module;
import sigma.evicted.utils.Wrapper;

public final class ToggleCommand implements Command {
    /**
     * Index table used in place of literal numbers for array slots, argument counts, cipher modes
     * and key lengths; initConstants fills it before anything else reads it.
     */
    private static int[] constants;
    /**
     * Decoded text (aliases, usage, chat fragments), built once by decodeStrings and only read
     * afterwards.
     */
    private static String[] strings;
    /**
     * Raw encoded pieces split from the file name; decodeStrings sets it to null once it has used
     * them.
     */
    private static String[] encodedStrings;

    @Override
    public String getUsage() {
        // Also serves as the message of the exception thrown by execute when the input is
        // rejected.
        return strings[constants[8]];
    }

    private static String decryptBlowfish(String encoded, String key) {
        try {
            // The cipher key is the full MD5 digest of the key text, so a key string of any length
            // gives a fixed-size key.
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            // The cipher mode comes from the constants table, so initConstants must already have
            // run.
            cipher.init(constants[0], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void initConstants() {
        constants = new int[18];
        constants[0] = " ".length() << " ".length();
        constants[1] = (0xe6 ^ 0xaf) & ~(0x36 ^ 0x7f);
        constants[2] = " ".length();
        constants[3] = "   ".length();
        constants[4] = " ".length() << (" ".length() << " ".length());
        constants[5] = 0x12 ^ 0x17;
        constants[6] = "   ".length() << " ".length();
        constants[7] = 89 + 23 - 78 + 133 ^ (0xb8 ^ 0xbd) << (0x69 ^ 0x6c);
        constants[8] = " ".length() << "   ".length();
        constants[9] = 0x63 ^ 0x6a;
        constants[10] = (0x13 ^ 0x16) << " ".length();
        constants[11] = 0x35 ^ 0x3e;
        constants[12] = "   ".length() << (" ".length() << " ".length());
        constants[13] = (0x25 ^ 0xe) << " ".length() ^ (0x34 ^ 0x6f);
        constants[14] = (0xd2 ^ 0xa3 ^ (0x39 ^ 2) << " ".length()) << " ".length();
        constants[15] = 0x4b ^ 0x44;
        constants[16] = " ".length() << (" ".length() << (" ".length() << " ".length()));
        constants[17] = (0x25 ^ 0x60) << " ".length() ^ 124 + 145 - 171 + 57;
    }

    /**
     * Decodes each encoded pair (payload, key) into a strings slot; the slot order and the cipher
     * per slot must match how the file name was built, or the text comes out garbled.
     */
    private static void decodeStrings() {
        strings = new String[constants[9]];
        strings[constants[1]] = decryptXor(encodedStrings[constants[1]], encodedStrings[constants[2]]);
        strings[constants[2]] = decryptXor(encodedStrings[constants[0]], encodedStrings[constants[3]]);
        strings[constants[0]] = decryptXor(encodedStrings[constants[4]], encodedStrings[constants[5]]);
        strings[constants[3]] = decryptXor(encodedStrings[constants[6]], encodedStrings[constants[7]]);
        strings[constants[4]] = decryptXor(encodedStrings[constants[8]], encodedStrings[constants[9]]);
        strings[constants[5]] = decryptDes(encodedStrings[constants[10]], encodedStrings[constants[11]]);
        strings[constants[6]] = decryptXor(encodedStrings[constants[12]], encodedStrings[constants[13]]);
        strings[constants[7]] = decryptXor(encodedStrings[constants[14]], encodedStrings[constants[15]]);
        strings[constants[8]] = decryptBlowfish(encodedStrings[constants[16]], encodedStrings[constants[17]]);
        // Dropping the raw pieces means this can run only once; calling it again would throw a
        // NullPointerException.
        encodedStrings = null;
    }

    private static String decryptXor(String encoded, String key) {
        // The Base64 payload is turned into text first, so the XOR works on chars, not bytes.
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder builder = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = constants[1];
        final char[] chars = encoded.toCharArray();
        final int length = chars.length;
        int index = constants[1];
        while (index < length) {
            final char c = chars[index];
            // The key repeats cyclically: with a two-char key, chars 0, 1, 2 use key chars 0, 1,
            // 0. An empty key makes the modulo throw ArithmeticException.
            builder.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
            ++index;
        }
        return builder.toString();
    }

    @Override
    public void execute(final String[] arguments) throws CommandExecutionException {
        // Only one exact argument count is accepted; anything else falls through to the usage
        // exception below.
        if (arguments.length == constants[0]) {
            final String moduleName = arguments[constants[2]];
            for (Module module : Evicted.getInstance().getModuleManager().getModules()) {
                // replaceAll treats the first decoded string as a regex; labels are rewritten that
                // way before a case-insensitive compare, so the typed name need not match the
                // label's spacing or case.
                if (module.getLabel().replaceAll(strings[constants[0]], strings[constants[3]]).equalsIgnoreCase(moduleName)) {
                    // Only the first matching module is toggled; its state is read after toggle,
                    // so the chat line shows the new state.
                    module.toggle();
                    Wrapper.addChatMessage(strings[constants[4]] + module.getLabel() + strings[constants[5]] + (module.isEnabled() ? strings[constants[6]] : strings[constants[7]]));
                    return;
                }
            }
        }
        // Reached both when the argument count is wrong and when no module label matches.
        throw new CommandExecutionException(this.getUsage());
    }

    private static String decryptDes(final String encoded, final String key) {
        try {
            // DES needs a shorter key than MD5 produces, so the digest is truncated with
            // Arrays.copyOf to the length taken from the table.
            final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), constants[8]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[0], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public String[] getAliases() {
        // A new two-element array on each call, so callers cannot alter the stored aliases.
        return new String[] { strings[constants[1]], strings[constants[2]] };
    }

    // The encoded strings are read from this class's source file name
    private static void loadEncodedStrings() {
        // Uses the source file name recorded in the current stack frame. A name lacking the marker
        // characters makes substring throw, and the class then fails to load.
        final String fileName = new Exception().getStackTrace()[constants[1]].getFileName();
        // Keeps the text between the first opening marker and the last closing marker, then splits
        // it into pieces on a third marker character.
        encodedStrings = fileName.substring(fileName.indexOf("\u00e4") + constants[2], fileName.lastIndexOf("\u00fc")).split("\u00f6");
    }

    static {
        initConstants();
        loadEncodedStrings();
        decodeStrings();
    }
}
