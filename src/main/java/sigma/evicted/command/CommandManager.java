/*
 * Holds the registered chat commands and watches outgoing chat. A message that starts with the
 * command prefix is cancelled, split into words, and handed to the first command whose alias
 * matches the first word. All user-facing strings live in the static messages array. The static
 * initializer fills that array by reading encoded pieces from the class's source file name and
 * decoding each one with an XOR, DES or Blowfish routine. That initializer finishes before any
 * instance exists, which matters because the listener reads messages directly. The constructor
 * registers a fixed command set and subscribes the instance to the client event bus.
 */
package sigma.evicted.command;

import io.github.nevalackin.homoBus.Listener;
import io.github.nevalackin.homoBus.annotations.EventLink;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import sigma.evicted.Evicted;
import sigma.evicted.command.impl.BindCommand;
import sigma.evicted.command.impl.ClientNameCommand;
import sigma.evicted.command.impl.ConfigCommand;
import sigma.evicted.command.impl.EnemyCommand;
import sigma.evicted.command.impl.FriendCommand;
import sigma.evicted.command.impl.HelpCommand;
import sigma.evicted.command.impl.ModuleCommand;
import sigma.evicted.command.impl.NameCommand;
import sigma.evicted.command.impl.ToggleCommand;
import sigma.evicted.command.impl.VisibleCommand;
import sigma.evicted.event.impl.player.SendMessageEvent;
import sigma.evicted.utils.Wrapper;
import sigma.evicted.utils.handler.Manager;

public final class CommandManager extends Manager<Command> {
    /**
     * Decoded strings by role: 0 is the command prefix, 1 the split pattern, 2 to 6 chat replies,
     * and 7 and 8 feed HELP_MESSAGE and PREFIX.
     */
    private static String[] messages;
    /**
     * Runs for each outgoing chat message that the event bus delivers to this instance.
     */
    @EventLink
    public final Listener<SendMessageEvent> onSendMessageEvent = event -> {
        final String message;
        // Only messages beginning with messages[0] are treated as commands; all others pass
        // through with the event left as it was.
        if ((message = event.getMessage()).startsWith(messages[0])) {
            event.setCancelled();

            // substring(1) drops exactly one character, so the prefix is taken to be one character
            // long. arguments[0] keeps the command word and later entries hold its parameters.
            final String removedPrefix = message.substring(1);
            final String[] arguments = removedPrefix.split(messages[1]);
            // split returns an empty array when the text holds only separators, and an empty
            // removedPrefix means the prefix was sent alone; both cases get the messages[6] reply.
            if (!(removedPrefix.isEmpty() || arguments.length == 0)) {
                // Commands are searched in registration order and aliases are compared ignoring
                // case, so the first match wins. The return after it skips the unknown-command
                // reply.
                for (final Command command : getElements()) {
                    for (final String alias : command.getAliases())
                        if (alias.equalsIgnoreCase(arguments[0])) {
                            try {
                                command.execute(arguments);
                            } catch (CommandExecutionException e) {
                                // The command's own failure text, such as its usage line, is shown
                                // after the messages[2] lead-in.
                                Wrapper.addChatMessage(messages[2] + e.getMessage());
                            }
                            return;
                        }
                }
                // Reached only when no alias matched; the unknown word is placed between
                // messages[3] and messages[4].
                Wrapper.addChatMessage(messages[3] + arguments[0] + messages[4] + messages[5]);
            } else {
                Wrapper.addChatMessage(messages[6]);
            }
        }
    };
    private static int[] constants;
    private static final String PREFIX;
    private static String[] encodedData;
    private static final String HELP_MESSAGE;

    // init methods
    static {
        // Order matters: the decoders read constants, and initMessages needs encodedData, which it
        // then clears.
        initConstants();
        loadEncodedData();
        initMessages();

        // HELP_MESSAGE and PREFIX are final, so they can only be assigned here, once messages is
        // filled.
        HELP_MESSAGE = messages[7];
        PREFIX = messages[8];
    }

    private static void initMessages() {
        // constants[10] is 9, one slot per decoded string.
        messages = new String[constants[10]];
        messages[0] = xorDecode(encodedData[0], encodedData[1]);
        messages[1] = xorDecode(encodedData[2], encodedData[3]);
        messages[2] = decryptBlowfish(encodedData[4], encodedData[5]);
        messages[3] = decryptDes(encodedData[6], encodedData[7]);
        messages[4] = decryptDes(encodedData[8], encodedData[9]);
        messages[5] = xorDecode(encodedData[10], encodedData[11]);
        messages[6] = xorDecode(encodedData[12], encodedData[13]);
        messages[7] = decryptBlowfish(encodedData[14], encodedData[15]);
        messages[8] = xorDecode(encodedData[16], encodedData[17]);

        // After this, any further decode call from initMessages would find a null array.
        encodedData = null;
    }

    // the encoded strings and their keys are carried in this class's source file name
    private static void loadEncodedData() {
        // Stack frame 0 is this method, so getFileName gives this class's source file name. A null
        // name or a missing marker makes the static initializer throw.
        String fileName = new Exception().getStackTrace()[0].getFileName();
        // The text between the first "ä" and the last "ü" is split on "ö" into pairs, each payload
        // followed by its key.
        encodedData = fileName.substring(fileName.indexOf("ä") + 1, fileName.lastIndexOf("ü")).split("ö");
    }

    /**
     * Only entries 1, 3, 9 and 10 are read here: 1 is 0 (the XOR start offset), 9 is 8 (DES key
     * bytes), 10 is 9 (the array size), and 3 is passed to Cipher.init as the operation mode.
     */
    private static void initConstants() {
        constants = new int[18];
        constants[0] = (31 ^ 26) << 1;
        constants[1] = (48 ^ 23) & ~(66 ^ 101);
        constants[2] = 1;
        constants[3] = 1 << 1;
        constants[4] = 3;
        constants[5] = 1 << (1 << 1);
        constants[6] = 81 + 36 - 62 + 114 ^ (55 ^ 28) << (1 << 1);
        constants[7] = 3 << 1;
        constants[8] = 126 ^ 81 ^ (161 ^ 164) << 3;
        constants[9] = 1 << 3;
        constants[10] = 27 ^ 18;
        constants[11] = (175 ^ 162) << 3 ^ (0 ^ 99);
        constants[12] = 3 << (1 << 1);
        constants[13] = 19 ^ 30;
        constants[14] = (97 + 73 - 143 + 112 ^ (109 ^ 78) << (1 << 1)) << 1;
        constants[15] = 98 + 41 - 118 + 114 ^ (158 ^ 143) << 3;
        constants[16] = 1 << (1 << (1 << 1));
        constants[17] = 99 ^ 60 ^ (231 ^ 192) << 1;
    }

    public CommandManager() {
        // Registration order is the order the listener checks aliases in, so a duplicate alias
        // resolves to the earlier command.
        super(Arrays.asList(
                new HelpCommand(),
                new ToggleCommand(),
                new ConfigCommand(),
                new ClientNameCommand(),
                new VisibleCommand(),
                new NameCommand(),
                new ModuleCommand(),
                new FriendCommand(),
                new EnemyCommand(),
                new BindCommand()
        ));

        // Subscribing here makes the annotated listener field active for this instance.
        Evicted.getInstance().getEventBus().subscribe(this);
    }

    private static String decryptDes(String obj, String key) {
        try {
            // MD5 yields 16 bytes; copyOf keeps the first 8 because DES takes a 64-bit key.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), constants[9]), "DES");
            Cipher des = Cipher.getInstance("DES");
            des.init(constants[3], keySpec);
            return new String(des.doFinal(Base64.getDecoder().decode(obj.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String xorDecode(String obj, String key) {
        // Base64 is decoded to bytes and read as UTF-8 text. Each char is then XORed with the key,
        // cycling from index 0: with a 3-char key, the 4th char reuses key char 0. Invalid Base64
        // here is not caught.
        obj = new String(Base64.getDecoder().decode(obj.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);

        StringBuilder sb = new StringBuilder();
        char[] keyChars = key.toCharArray();

        int i = constants[1];
        for (char c : obj.toCharArray())
            sb.append((char) (c ^ keyChars[i++ % keyChars.length]));

        return sb.toString();
    }

    private static String decryptBlowfish(String obj, String key) {
        try {
            // Blowfish takes the full 16-byte MD5 digest as its key, with no truncation as in
            // decryptDes.
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher des = Cipher.getInstance("Blowfish");
            des.init(constants[3], keySpec);
            return new String(des.doFinal(Base64.getDecoder().decode(obj.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
