/*
 * Chat command that sets the HUD watermark text from the words typed after its alias, then
 * confirms with a success notification. It needs at least two words; with fewer, it throws its
 * usage line for the command manager to show. Its two aliases, the notification text and the usage
 * line are four strings decoded at class load from XOR-encoded pieces in the source file name.
 */
package sigma.evicted.command.impl;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import sigma.evicted.Evicted;
import sigma.evicted.command.Command;
import sigma.evicted.command.CommandExecutionException;
import sigma.evicted.module.ModuleManager;
import sigma.evicted.module.impl.visuals.Hud;
import sigma.evicted.notification.Notification;
import sigma.evicted.notification.NotificationType;

public final class ClientNameCommand implements Command {
    private static String[] encodedData;
    private static int[] constants;
    /**
     * Slots 0 and 1 hold the aliases, 2 the notification text and 3 the usage line.
     */
    private static String[] messages;

    static {
        initConstants();
        loadEncodedData();
        initMessages();
    }

    @Override
    public String[] getAliases() {
        return new String[]{
                messages[0],
                messages[1]
        };
    }

    private static void initMessages() {
        // constants[5] is 4, and constants entries 1, 2, 0, 4, 5, 6, 7 and 8 hold 0 through 7 in
        // that order. So encodedData pairs 0/1, 2/3, 4/5 and 6/7 fill messages 0 to 3.
        messages = new String[constants[5]];
        messages[constants[1]] = xorDecode(encodedData[constants[1]], encodedData[constants[2]]);
        messages[constants[2]] = xorDecode(encodedData[constants[0]], encodedData[constants[4]]);
        messages[constants[0]] = xorDecode(encodedData[constants[5]], encodedData[constants[6]]);
        messages[constants[4]] = xorDecode(encodedData[constants[7]], encodedData[constants[8]]);
        encodedData = null;
    }

    private static String xorDecode(String obj, String key) {
        obj = new String(Base64.getDecoder().decode(obj.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] keyChars = key.toCharArray();
        // i walks the key and i2 walks the text, both starting at 0; with a 3-char key, the 4th
        // text char reuses key char 0.
        int i = constants[1];
        final char[] chars;
        int length = (chars = obj.toCharArray()).length;
        int i2 = constants[1];
        while (i2 < length) {
            final char c = chars[i2];
            sb.append((char) (c ^ keyChars[i % keyChars.length]));
            ++i;
            ++i2;
        }
        return sb.toString();
    }

    @Override
    public void execute(String[] arguments) throws CommandExecutionException {
        // constants[0] is 2: the alias plus at least one word.
        if (arguments.length >= constants[0]) {
            final StringBuilder sb = new StringBuilder();

            // Joins every word from index 1, each followed by the character constants[3]. For
            // words a and b, the result is a, separator, b, separator, so one separator trails the
            // text.
            for (int i = constants[2]; i < arguments.length; ++i)
                sb.append(arguments[i]).append((char) constants[3]);

            // Replaces the Hud module's watermark text on every call; the text length is not
            // checked.
            ModuleManager.getInstance(Hud.class).watermarkText = sb.toString();
            // Shows messages[2] for 1500 milliseconds as a success notification.
            Evicted.getInstance().getNotificationManager().add(new Notification(messages[constants[0]], 1500L, NotificationType.SUCCESS));
        } else {
            throw new CommandExecutionException(getUsage());
        }
    }

    @Override
    public String getUsage() {
        return messages[constants[4]];
    }

    /**
     * Must run first, since every size and index used by the other initializers comes from here;
     * constants[3] is read only as the separator character.
     */
    private static void initConstants() {
        constants = new int[9];
        constants[0] = 1 << 1;
        constants[1] = (120 ^ 83) & ~(234 ^ 193);
        constants[2] = 1;
        constants[3] = 1 << (12 ^ 29 ^ (1 ^ 4) << (1 << 1));
        constants[4] = 3;
        constants[5] = 1 << (1 << 1);
        constants[6] = 150 ^ 147;
        constants[7] = 3 << 1;
        constants[8] = 83 ^ 84;
    }

    // the encoded strings and their keys are carried in this class's source file name
    private static void loadEncodedData() {
        // Frame 0 is this method, so the name read is this class's source file. The text between
        // the first "ä" and the last "ü" is split on "ö" into payload and key pairs.
        String fileName = new Exception().getStackTrace()[constants[1]].getFileName();
        encodedData = fileName.substring(fileName.indexOf("ä") + constants[2], fileName.lastIndexOf("ü")).split("ö");
    }
}
