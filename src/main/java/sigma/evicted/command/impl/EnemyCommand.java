/*
 * Reads a command line whose second element is either an action keyword or a player name, then
 * adds a player to, or removes one from, the player manager of Evicted.getInstance() and posts a
 * success or error notification. All user-facing text, including the keywords, usage and aliases,
 * sits in decodedStrings, filled once by the static initializer. That initializer must run
 * initConstants, then loadEncodedParts, then initStrings, because the later steps index through
 * constantTable and initStrings consumes encodedParts. Indices into arguments, encodedParts and
 * decodedStrings all come from constantTable.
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
import sigma.evicted.notification.Notification;
import sigma.evicted.notification.NotificationType;

public final class EnemyCommand implements Command {
    /**
     * Twelve texts (constantTable[13] is 12) read by execute, getUsage and getAliases; a slot is
     * null when its decryption failed.
     */
    private static String[] decodedStrings;
    /**
     * Pieces split from the source file name, read in payload/key pairs by initStrings and
     * released afterwards.
     */
    private static String[] encodedParts;
    /**
     * Small integers from initConstants: [0]=2, [1]=0, [2]=1, [3]=-1, and entry n is n-1 for every
     * n from 4 to 24.
     */
    private static int[] constantTable;

    // The encoded strings and their keys are carried in this class's source file name.
    static {
        initConstants();
        loadEncodedParts();
        initStrings();
    }

    @Override
    public void execute(String[] arguments) throws CommandExecutionException {
        // arguments[0] is never read here; at least two elements are needed so arguments[1]
        // exists, otherwise the usage text is thrown.
        if (arguments.length > constantTable[2]) {
            final String usernameOrAction = (arguments[constantTable[2]].toUpperCase());
            String username = usernameOrAction;
            String action = usernameOrAction;
            int mode = constantTable[3];
            // The hash switch only narrows the candidates; the equals check inside each case
            // decides, so a different word with a colliding hash leaves mode at -1.
            switch (action.hashCode()) {
                case 67563:
                    // A match gives mode 2; a match on decodedStrings[2] gives mode 0, and on
                    // decodedStrings[4] mode 3.
                    if (action.equals(decodedStrings[constantTable[4]])) {
                        mode = constantTable[0];
                    }
                    break;
                case 64641:
                    if (action.equals(decodedStrings[constantTable[0]])) {
                        mode = constantTable[1];
                    }
                    break;
                case -1881281404:
                    if (action.equals(decodedStrings[constantTable[5]]))  {
                        mode = constantTable[4];
                    }
            }
            // Mode 0 takes the name from the next argument and falls on to the add path, modes 2
            // and 3 both remove and return, and mode -1 skips this switch.
            switch (mode) {
                case 0:
                    // Mode 0 needs at least three elements because the name is arguments[2], kept
                    // in its typed case.
                    if (arguments.length <= constantTable[0]) {
                        throw new CommandExecutionException(this.getUsage());
                    }
                    username = arguments[constantTable[0]];
                    break;
                case 2:
                case 3:
                    // Removal accepts exactly three elements; a fourth argument is rejected with
                    // the usage text rather than ignored.
                    if (arguments.length == constantTable[4]) {
                        username = arguments[constantTable[0]];
                        // A non-null result is formatted into decodedStrings[10]; null sends the
                        // entered name through decodedStrings[11] instead.
                        final String removedEnemy = Evicted.getInstance().getPlayerManager().remove(username);
                        if (removedEnemy != null) {
                            // Success uses the title-and-message constructor with 1500L, failure
                            // the message-only one with 1000L.
                            Evicted.getInstance().getNotificationManager().add(new Notification(decodedStrings[constantTable[9]], String.format(decodedStrings[constantTable[10]], removedEnemy), 1500L, NotificationType.SUCCESS));
                        } else {
                            Evicted.getInstance().getNotificationManager().add(new Notification(String.format(decodedStrings[constantTable[11]], username), 1000L, NotificationType.ERROR));
                        }
                        return;
                    }
                    throw new CommandExecutionException(this.getUsage());
            }
            // Without a recognised action keyword, the (upper-cased) first argument is taken as the username.
            final String alias = arguments.length >= constantTable[5] ? arguments[constantTable[4]] : null;
            // The alias is arguments[3] whenever four or more elements are given, even in mode -1
            // where arguments[2] is never read: for ["x", "bob", "y", "dan"] with no keyword match
            // this calls add("BOB", "dan", false). The flag is false because constantTable[1] is
            // 0.
            final String enemy = Evicted.getInstance().getPlayerManager().add(username, alias, constantTable[1] != 0);
            if (enemy != null) {
                Evicted.getInstance().getNotificationManager().add(new Notification(decodedStrings[constantTable[6]], String.format(decodedStrings[constantTable[7]], enemy), 1500L, NotificationType.SUCCESS));
            } else {
                Evicted.getInstance().getNotificationManager().add(new Notification(String.format(decodedStrings[constantTable[8]], username), 1000L, NotificationType.ERROR));
            }
        } else {
            throw new CommandExecutionException(this.getUsage());
        }
    }

    private static void initConstants() {
        // Each entry is fixed integer arithmetic; for example [1] is 76 & ~76 = 0 and [10] is
        // (0x51 << 1) ^ 171 = 162 ^ 171 = 9.
        constantTable = new int[25];
        constantTable[0] = " ".length() << " ".length();
        constantTable[1] = (0xD1 ^ 0xC2) << (" ".length() << " ".length()) & ~((0x63 ^ 0x70) << (" ".length() << " ".length()));
        constantTable[2] = " ".length();
        constantTable[3] = -" ".length();
        constantTable[4] = "   ".length();
        constantTable[5] = " ".length() << (" ".length() << " ".length());
        constantTable[6] = 0x18 ^ 0x17 ^ (0x78 ^ 0x7D) << " ".length();
        constantTable[7] = "   ".length() << " ".length();
        constantTable[8] = 0x6D ^ 0x6A;
        constantTable[9] = " ".length() << "   ".length();
        constantTable[10] = (0x78 ^ 0x29) << " ".length() ^ 145 + 20 - 154 + 160;
        constantTable[11] = (0x4D ^ 0x48) << " ".length();
        constantTable[12] = 0xAB ^ 0xA0;
        constantTable[13] = "   ".length() << (" ".length() << " ".length());
        constantTable[14] = 0x99 ^ 0x94;
        constantTable[15] = ((0x9A ^ 0x9F) << "   ".length() ^ (0x33 ^ 0x1C)) << " ".length();
        constantTable[16] = 0x4F ^ 0x40;
        constantTable[17] = " ".length() << (" ".length() << (" ".length() << " ".length()));
        constantTable[18] = 0x3D ^ 0x2C;
        constantTable[19] = (0x95 ^ 0x9C) << " ".length();
        constantTable[20] = 0x47 ^ 0x54;
        constantTable[21] = (0x13 ^ 0x16) << (" ".length() << " ".length());
        constantTable[22] = 0x67 ^ 0x72;
        constantTable[23] = (0x40 ^ 0x55 ^ (0x8A ^ 0x85) << " ".length()) << " ".length();
        constantTable[24] = 79 + 150 - 201 + 127 ^ (0xAC ^ 0x8F) << (" ".length() << " ".length());
    }

    private static void initStrings() {
        // Slot i is decoded from part 2i (the Base64 payload) and part 2i+1 (its key), with the
        // decoder chosen per line.
        decodedStrings = new String[constantTable[13]];
        decodedStrings[constantTable[1]] = xorDecode(encodedParts[constantTable[1]], encodedParts[constantTable[2]]);
        decodedStrings[constantTable[2]] = desDecrypt(encodedParts[constantTable[0]], encodedParts[constantTable[4]]);
        decodedStrings[constantTable[0]] = xorDecode(encodedParts[constantTable[5]], encodedParts[constantTable[6]]);
        decodedStrings[constantTable[4]] = desDecrypt(encodedParts[constantTable[7]], encodedParts[constantTable[8]]);
        decodedStrings[constantTable[5]] = xorDecode(encodedParts[constantTable[9]], encodedParts[constantTable[10]]);
        decodedStrings[constantTable[6]] = desDecrypt(encodedParts[constantTable[11]], encodedParts[constantTable[12]]);
        decodedStrings[constantTable[7]] = blowfishDecrypt(encodedParts[constantTable[13]], encodedParts[constantTable[14]]);
        decodedStrings[constantTable[8]] = blowfishDecrypt(encodedParts[constantTable[15]], encodedParts[constantTable[16]]);
        decodedStrings[constantTable[9]] = blowfishDecrypt(encodedParts[constantTable[17]], encodedParts[constantTable[18]]);
        decodedStrings[constantTable[10]] = desDecrypt(encodedParts[constantTable[19]], encodedParts[constantTable[20]]);
        decodedStrings[constantTable[11]] = xorDecode(encodedParts[constantTable[21]], encodedParts[constantTable[22]]);
        decodedStrings[constantTable[12]] = xorDecode(encodedParts[constantTable[23]], encodedParts[constantTable[24]]);
        // After this, decoding again would need loadEncodedParts to run first.
        encodedParts = null;
    }

    /**
     * Base64-decodes the payload to UTF-8 text, then XORs each char with the key, cycling from its
     * first char; with a three-char key the fourth char uses keyChars[0] again. An empty key
     * throws ArithmeticException from the modulo.
     */
    private static String xorDecode(String obj, String key) {
        obj = new String(Base64.getDecoder().decode(obj.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = constantTable[1];
        for (final char obfChar : obj.toCharArray()) {
            sb.append((char) (obfChar ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return sb.toString();
    }

    private static String desDecrypt(String obj, String key) {
        try {
            // MD5 gives 16 bytes and DES takes an 8-byte key, so copyOf keeps the first 8
            // (constantTable[9]).
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), constantTable[9]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // Mode 2 is Cipher.DECRYPT_MODE; any failure from key setup, Base64 or padding is
            // caught, printed and turned into null.
            cipher.init(constantTable[0], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(obj.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public String getUsage() {
        // Slot 11 serves both as usage text and as the message of every CommandExecutionException
        // that execute throws.
        return decodedStrings[constantTable[12]];
    }

    @Override
    public String[] getAliases() {
        // Slots 0 and 1; a new array is built on every call.
        return new String[]{decodedStrings[constantTable[1]], decodedStrings[constantTable[2]]};
    }

    private static String blowfishDecrypt(String obj, String key) {
        try {
            // The whole 16-byte digest serves as the Blowfish key, with no truncation as in
            // desDecrypt.
            SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(constantTable[0], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(obj.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void loadEncodedParts() {
        // Frame 0 of a fresh exception's trace is this method, so getFileName gives the source
        // file name recorded for this class, or null when that information is absent.
        final String fileName = new Exception().getStackTrace()[constantTable[1]].getFileName();
        // The text after the first "ä" and before the last "ü" is split on "ö"; initStrings reads
        // parts 0 to 23, so 24 pieces are expected.
        encodedParts = fileName.substring(fileName.indexOf("ä") + constantTable[2], fileName.lastIndexOf("ü")).split("ö");
    }
}
