/*
 * Interprets a command whose second element is an action keyword or a player name, and either adds
 * the named player, with an optional alias, to the player manager of Evicted.getInstance() or
 * removes one from it, reporting the outcome as a notification. The static initializer prepares
 * everything in order: initConstants builds the index table, loadEncodedParts reads encoded pieces
 * from the source file name using that table, and initStrings decodes them into decodedStrings.
 * execute, getUsage and getAliases only read decodedStrings, so none of them works until that
 * sequence has finished.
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

public final class FriendCommand implements Command {
    /**
     * Index table from initConstants: [0]=2, [1]=0, [2]=1, [3]=-1, and n-1 at every index n from 4
     * to 24.
     */
    private static int[] constantTable;
    /**
     * Twenty-four payload/key pieces, discarded once initStrings has read them.
     */
    private static String[] encodedParts;
    /**
     * Twelve decoded texts; a failed Blowfish or DES decryption leaves its slot null.
     */
    private static String[] decodedStrings;

    // The encoded strings and their keys are carried in this class's source file name.
    static {
        initConstants();
        loadEncodedParts();
        initStrings();
    }

    private static String blowfishDecrypt(String obj, String key) {
        try {
            // MD5 turns the key text into 16 bytes, all of which form the Blowfish key.
            SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            // Mode 2 is Cipher.DECRYPT_MODE; on any exception the trace is printed and null is
            // returned.
            cipher.init(constantTable[0], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(obj.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void initConstants() {
        // Values come from fixed XOR, shift and sum arithmetic; for example [1] is 0x61 & ~0x61 =
        // 0, and [15] is ((0x43 << 1) ^ 129) << 1 = (134 ^ 129) << 1 = 14.
        constantTable = new int[25];
        constantTable[0] = " ".length() << " ".length();
        constantTable[1] = (0x65 ^ 0x04) & ~(0x57 ^ 0x36);
        constantTable[2] = " ".length();
        constantTable[3] = -" ".length();
        constantTable[4] = "   ".length();
        constantTable[5] = " ".length() << (" ".length() << " ".length());
        constantTable[6] = 0x6A ^ 0x6F;
        constantTable[7] = "   ".length() << " ".length();
        constantTable[8] = 0x3A ^ 0x63 ^ (0x68 ^ 0x47) << " ".length();
        constantTable[9] = " ".length() << "   ".length();
        constantTable[10] = (0x05 ^ 0x1C) << " ".length() ^ (0x3A ^ 0x01);
        constantTable[11] = (0x82 ^ 0x87) << " ".length();
        constantTable[12] = 0x4C ^ 0x47;
        constantTable[13] = "   ".length() << (" ".length() << " ".length());
        constantTable[14] = 0x49 ^ 0x50 ^ (0xC3 ^ 0xC6) << (" ".length() << " ".length());
        constantTable[15] = ((0x3B ^ 0x78) << " ".length() ^ 54 + 62 - 59 + 72) << " ".length();
        constantTable[16] = 0x75 ^ 0x7A;
        constantTable[17] = " ".length() << (" ".length() << (" ".length() << " ".length()));
        constantTable[18] = (0xB5 ^ 0x9A) << (" ".length() << " ".length()) ^ 143 + 115 - 184 + 99;
        constantTable[19] = ((0x2E ^ 0x1D) << (" ".length() << " ".length()) ^ 76 + 163 - 87 + 45) << " ".length();
        constantTable[20] = 0x3C ^ 0x7F ^ (0xC4 ^ 0xC1) << (" ".length() << (" ".length() << " ".length()));
        constantTable[21] = (0x65 ^ 0x60) << (" ".length() << " ".length());
        constantTable[22] = 0x83 ^ 0x96;
        constantTable[23] = (0x80 ^ 0x8B) << " ".length();
        constantTable[24] = 0x2C ^ 0x33 ^ (" ".length() << "   ".length());
    }

    @Override
    public String getUsage() {
        // Slot 11, also used as the message of each CommandExecutionException from execute.
        return decodedStrings[constantTable[12]];
    }

    private static String desDecrypt(String obj, String key) {
        try {
            // DES needs 8 key bytes, so only the first 8 of the 16-byte MD5 digest are kept
            // (constantTable[9] is 8).
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), constantTable[9]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constantTable[0], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(obj.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void loadEncodedParts() {
        // The first stack frame belongs to this method, so this is the source file name recorded
        // for the class; getFileName returns null when that is unavailable.
        final String fileName = new Exception().getStackTrace()[constantTable[1]].getFileName();
        // Takes the text between the first "ä" and the last "ü" and splits it on "ö" into the 24
        // pieces that initStrings reads.
        encodedParts = fileName.substring(fileName.indexOf("ä") + constantTable[2], fileName.lastIndexOf("ü")).split("ö");
    }

    private static void initStrings() {
        // String i comes from payload part 2i and key part 2i+1; only the decoder differs per
        // line.
        decodedStrings = new String[constantTable[13]];
        decodedStrings[constantTable[1]] = blowfishDecrypt(encodedParts[constantTable[1]], encodedParts[constantTable[2]]);
        decodedStrings[constantTable[2]] = xorDecode(encodedParts[constantTable[0]], encodedParts[constantTable[4]]);
        decodedStrings[constantTable[0]] = desDecrypt(encodedParts[constantTable[5]], encodedParts[constantTable[6]]);
        decodedStrings[constantTable[4]] = xorDecode(encodedParts[constantTable[7]], encodedParts[constantTable[8]]);
        decodedStrings[constantTable[5]] = desDecrypt(encodedParts[constantTable[9]], encodedParts[constantTable[10]]);
        decodedStrings[constantTable[6]] = desDecrypt(encodedParts[constantTable[11]], encodedParts[constantTable[12]]);
        decodedStrings[constantTable[7]] = blowfishDecrypt(encodedParts[constantTable[13]], encodedParts[constantTable[14]]);
        decodedStrings[constantTable[8]] = desDecrypt(encodedParts[constantTable[15]], encodedParts[constantTable[16]]);
        decodedStrings[constantTable[9]] = blowfishDecrypt(encodedParts[constantTable[17]], encodedParts[constantTable[18]]);
        decodedStrings[constantTable[10]] = desDecrypt(encodedParts[constantTable[19]], encodedParts[constantTable[20]]);
        decodedStrings[constantTable[11]] = blowfishDecrypt(encodedParts[constantTable[21]], encodedParts[constantTable[22]]);
        decodedStrings[constantTable[12]] = blowfishDecrypt(encodedParts[constantTable[23]], encodedParts[constantTable[24]]);
        // Later decoding would need loadEncodedParts to run again.
        encodedParts = null;
    }

    @Override
    public String[] getAliases() {
        // Slots 0 and 1, returned in a fresh array on each call.
        return new String[]{decodedStrings[constantTable[1]], decodedStrings[constantTable[2]]};
    }

    private static String xorDecode(String obj, String key) {
        // The payload is Base64 first, then each resulting char is XORed with the key char at the
        // same position modulo the key length; a two-char key applies chars 0, 1, 0, 1 and so on.
        // An empty key throws ArithmeticException.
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

    @Override
    public void execute(String[] arguments) throws CommandExecutionException {
        // Only arguments[1] onward is read, so fewer than two elements throws the usage text.
        if (arguments.length > constantTable[2]) {
            final String usernameOrAction = (arguments[constantTable[2]].toUpperCase());
            String username = usernameOrAction;
            String action = usernameOrAction;
            int mode = constantTable[3];
            // Equal hashes alone do not select a mode; the equals test inside each case must also
            // pass, otherwise mode stays -1.
            switch (action.hashCode()) {
                case 67563:
                    // Matching decodedStrings[3] selects mode 2, decodedStrings[2] mode 0 and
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
            // Mode 0 reads the name from arguments[2] and continues to the add path, modes 2 and 3
            // share the remove path and return, and mode -1 bypasses this switch entirely.
            switch (mode) {
                case 0:
                    // Fewer than three elements leave no name to read.
                    if (arguments.length <= constantTable[0]) {
                        throw new CommandExecutionException(this.getUsage());
                    }
                    username = arguments[constantTable[0]];
                    break;
                case 2:
                case 3:
                    // Exactly three elements are required for removal; any other count throws the
                    // usage text.
                    if (arguments.length == constantTable[4]) {
                        username = arguments[constantTable[0]];
                        // A non-null result is formatted into the success message
                        // decodedStrings[10]; null reports the typed name with decodedStrings[11].
                        final String removedFriend = Evicted.getInstance().getPlayerManager().remove(username);
                        if (removedFriend != null) {
                            // Success carries a title from decodedStrings[9] and 1500L; the
                            // failure notification is message-only with 1000L.
                            Evicted.getInstance().getNotificationManager().add(new Notification(decodedStrings[constantTable[9]], String.format(decodedStrings[constantTable[10]], removedFriend), 1500L, NotificationType.SUCCESS));
                        } else {
                            Evicted.getInstance().getNotificationManager().add(new Notification(String.format(decodedStrings[constantTable[11]], username), 1000L, NotificationType.ERROR));
                        }
                        return;
                    }
                    throw new CommandExecutionException(this.getUsage());
            }
            // Without a recognised action keyword, the (upper-cased) first argument is taken as the username.
            final String alias = arguments.length >= constantTable[5] ? arguments[constantTable[4]] : null;
            // With four or more elements the alias is arguments[3] in both the keyword and the
            // no-keyword path; for ["x", "ann", "b", "cy"] and no keyword match this calls
            // add("ANN", "cy", false). The flag is false since constantTable[1] is 0.
            final String friend = Evicted.getInstance().getPlayerManager().add(username, alias, constantTable[1] != 0);
            if (friend != null) {
                // decodedStrings[6] is the title and decodedStrings[7] the format for the returned
                // name; on null, decodedStrings[8] is formatted with the name as entered.
                Evicted.getInstance().getNotificationManager().add(new Notification(decodedStrings[constantTable[6]], String.format(decodedStrings[constantTable[7]], friend), 1500L, NotificationType.SUCCESS));
            } else {
                Evicted.getInstance().getNotificationManager().add(new Notification(String.format(decodedStrings[constantTable[8]], username), 1000L, NotificationType.ERROR));
            }
        } else {
            throw new CommandExecutionException(this.getUsage());
        }
    }
}
