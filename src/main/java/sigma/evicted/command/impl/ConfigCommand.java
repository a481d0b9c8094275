/*
 * Implements a chat command that loads, saves or deletes a named configuration through the
 * client's config manager, or lists the stored configs, and reports each result as a notification
 * or as chat lines. All user-visible text (aliases, sub-command words, messages, format patterns
 * and the usage line) comes from the decodedStrings table, which the static initializer fills
 * once. It first computes the integer indices into constants, then reads encoded entries from this
 * class's recorded source file name, then decrypts them in pairs with Blowfish, DES or a
 * Base64-plus-XOR scheme. execute and the other instance methods depend on that table, and class
 * initialization fills it before any of them can run.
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
import sigma.evicted.config.Config;
import sigma.evicted.notification.Notification;
import sigma.evicted.notification.NotificationManager;
import sigma.evicted.notification.NotificationType;
import sigma.evicted.utils.Wrapper;

/**
 * Holds no instance state; every method reads the static tables that the static block at the
 * bottom fills.
 */
public final class ConfigCommand implements Command
{

    @Override
    public String[] getAliases()
    {
        // The aliases are the first three table entries, indexed directly rather than through
        // constants.
        return new String[]
        { decodedStrings[0], decodedStrings[1], decodedStrings[2] };
    }

    @Override
    public void execute(String[] args) throws CommandExecutionException
    {
        // constants[3] evaluates to 2 (1 << 1), so a call with fewer than two arguments is a usage
        // error; args[0] is never read, and the sub-command is args[1] because constants[2] is 1.
        if (args.length < constants[3])
        {
            throw new CommandExecutionException(getUsage());
        }
        final String cmd = args[constants[2]].toUpperCase();
        // constants[0] is 3, so the three-argument form carries a config name in args[2] for load,
        // save or delete.
        if (args.length == constants[0])
        {
            // Sub-command is matched by hash code first, then by equality
            int action = constants[4];
            switch (cmd.hashCode())
            {
            case 2342118:
                // A matching hash alone proves nothing, because different strings can share a hash
                // code; equals confirms the match against table entry 3.
                if (cmd.equals(decodedStrings[constants[0]]))
                {
                    // constants[1] is 0: both operands of the & compute to 56 (7 << 3), and 56 &
                    // ~56 is 0.
                    action = constants[1];
                }
                break;
            case 2537853:
                if (cmd.equals(decodedStrings[constants[5]]))
                {
                    action = constants[2];
                }
                break;
            case 2012838315:
                if (cmd.equals(decodedStrings[constants[6]]))
                {
                    action = constants[3];
                }
                break;
            default:
                break;
            }
            // Cases 0, 1 and 2 call loadConfig, saveConfig and deleteConfig with args[2]. Each
            // reports through its own pair of message entries (6/7, 8/9 and 10/11) depending on
            // the boolean result, then returns.
            switch (action)
            {
            case 0:
            {
                if (Evicted.getInstance().getConfigManager().loadConfig(args[constants[3]]))
                {
                    success(decodedStrings[constants[7]], args[constants[3]]);
                }
                else
                {
                    fail(decodedStrings[constants[8]], args[constants[3]]);
                }
                return;
            }
            case 1:
            {
                if (Evicted.getInstance().getConfigManager().saveConfig(args[constants[3]]))
                {
                    success(decodedStrings[constants[9]], args[constants[3]]);
                }
                else
                {
                    fail(decodedStrings[constants[10]], args[constants[3]]);
                }
                return;
            }
            case 2:
            {
                if (Evicted.getInstance().getConfigManager().deleteConfig(args[constants[3]]))
                {
                    success(decodedStrings[constants[11]], args[constants[3]]);
                }
                else
                {
                    fail(decodedStrings[constants[12]], args[constants[3]]);
                }
                return;
            }
            default:
                break;
            }
        }
        else if ((args.length == constants[3]) && (cmd.equalsIgnoreCase(decodedStrings[constants[13]])))
        {
            Wrapper.addChatMessage(decodedStrings[constants[14]]);
            for (final Config config : Evicted.getInstance().getConfigManager().getElements())
            {
                Wrapper.addChatMessage(config.getName());
            }
            return;
        }
        // Reached for an unrecognised three-argument word, or for a two-argument call whose word
        // is not the list word.
        throw new CommandExecutionException(getUsage());
    }

    @Override
    public String getUsage()
    {
        // constants[17] is 16, the last slot of the table.
        return decodedStrings[constants[17]];
    }

    private void success(String action, String name)
    {
        NotificationManager notificationManager = Evicted.getInstance().getNotificationManager();
        // The format entry 14 receives the action text first and the config name second; fail
        // mirrors this with entry 15 and NotificationType.ERROR.
        notificationManager.add(new Notification(String.format(decodedStrings[constants[15]], action, name), NotificationType.SUCCESS));
    }

    private void fail(String action, String name)
    {
        NotificationManager notificationManager = Evicted.getInstance().getNotificationManager();
        notificationManager.add(new Notification(String.format(decodedStrings[constants[16]], action, name), NotificationType.ERROR));
    }

    private static void initConstants()
    {
        // Each value relies on << binding tighter than ^ and &. For example, constants[6] works
        // out as 0x72 ^ 0x59 = 43, 43 << 1 = 86, then 86 ^ (0x92 ^ 0xc1 = 83) = 5.
        constants = new int[35];
        constants[0] = "   ".length();
        constants[1] = (0xa2 ^ 0xa5) << "   ".length() & ~((0x65 ^ 0x62) << "   ".length());
        constants[2] = " ".length();
        constants[3] = " ".length() << " ".length();
        constants[4] = -" ".length();
        constants[5] = " ".length() << (" ".length() << " ".length());
        constants[6] = (0x72 ^ 0x59) << " ".length() ^ (0x92 ^ 0xc1);
        constants[7] = "   ".length() << " ".length();
        constants[8] = 0xa4 ^ 0xa3;
        constants[9] = " ".length() << "   ".length();
        constants[10] = 0x5b ^ 0x52;
        constants[11] = (0x4e ^ 0x43 ^ " ".length() << "   ".length()) << " ".length();
        constants[12] = 0x22 ^ 0x29;
        constants[13] = "   ".length() << (" ".length() << " ".length());
        constants[14] = 0x84 ^ 0x89;
        constants[15] = (4 ^ 3) << " ".length();
        constants[16] = "   ".length() ^ "   ".length() << (" ".length() << " ".length());
        constants[17] = " ".length() << (" ".length() << (" ".length() << " ".length()));
        constants[18] = 0x49 ^ 0x58;
        constants[19] = ((0x25 ^ 0x3e) << (" ".length() << " ".length()) ^ (0xa4 ^ 0xc1)) << " ".length();
        constants[20] = 0xd5 ^ 0xc6;
        constants[21] = (131 + 1 - 21 + 24 ^ (0x17 ^ 0x56) << " ".length()) << (" ".length() << " ".length());
        constants[22] = 0x45 ^ 0x50;
        constants[23] = (0x8b ^ 0x80) << " ".length();
        constants[24] = 0x10 ^ 0x35 ^ (0x17 ^ 0xe) << " ".length();
        constants[25] = "   ".length() << "   ".length();
        constants[26] = 0x17 ^ 0xe;
        constants[27] = (0x8a ^ 0x87) << " ".length();
        constants[28] = (0x90 ^ 0x8f) << " ".length() ^ (0x4b ^ 0x6e);
        constants[29] = (0xb8 ^ 0xbf) << (" ".length() << " ".length());
        constants[30] = 0x93 ^ 0x9e ^ " ".length() << (" ".length() << (" ".length() << " ".length()));
        constants[31] = (49 + 4 - -4 + 100 ^ (0x24 ^ 0x6d) << " ".length()) << " ".length();
        constants[32] = 0xa3 ^ 0xbc;
        constants[33] = " ".length() << ((0x94 ^ 0x99) << " ".length() ^ (0x5c ^ 0x43));
        constants[34] = 0xfb ^ 0x8a ^ (0x99 ^ 0x9c) << (" ".length() << (" ".length() << " ".length()));
    }

    private static void loadEncodedStrings()
    {
        // Frame 0 of a fresh stack trace is this method itself, so getFileName returns the source
        // file name recorded for this class. The encoded entries lie after the first 'ä' (the +1
        // skips that marker) and before the last 'ü', separated by 'ö'.
        String name = new Exception().getStackTrace()[0].getFileName();
        encodedStrings = name.substring(name.indexOf('ä') + constants[2], name.lastIndexOf('ü')).split("ö");
    }

    private static String decryptBlowfish(String message, String key)
    {
        try
        {
            // The key is the full 16-byte MD5 digest of the key text. The mode value constants[3]
            // is 2, which equals Cipher.DECRYPT_MODE.
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(constants[3], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(message.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex)
        {
            // On any exception the method prints the trace and returns null, so the matching table
            // slot stays null.
            ex.printStackTrace();
        }
        return null;
    }

    private static String decryptDes(String message, String key)
    {
        try
        {
            // A DES key is 8 bytes long; constants[9] is 8 (1 << 3), so only the first 8 bytes of
            // the MD5 digest are kept.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), constants[9]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[3], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(message.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return null;
    }

    private static String decodeXor(String message, String key)
    {
        // The Base64 bytes are read as UTF-8 first, and the XOR then works on chars rather than
        // bytes.
        message = new String(Base64.getDecoder().decode(message.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder output = new StringBuilder();
        int i = constants[1];
        final char[] keyChar = key.toCharArray();
        char[] array;
        int length = (array = message.toCharArray()).length;
        int j = constants[1];
        while (j < length)
        {
            char c = array[j];
            // The key repeats through i modulo the key length. With a 3-char key, message char 3
            // uses key char 0 again. i and j both start at 0 and advance together.
            output.append((char) (c ^ keyChar[i % keyChar.length]));
            i++;
            j++;
        }
        return output.toString();
    }

    private static void initDecodedStrings()
    {
        // constants[18] is 17, giving slots 0 to 16. Slot n is decoded from encoded entry 2n (the
        // message) and entry 2n+1 (the key). For example, slot 2 comes from entries 4 and 5 by
        // XOR, and slot 16 from entries 32 and 33 by DES.
        decodedStrings = new String[constants[18]];
        decodedStrings[constants[1]] = decryptBlowfish(encodedStrings[constants[1]], encodedStrings[constants[2]]);
        decodedStrings[constants[2]] = decryptBlowfish(encodedStrings[constants[3]], encodedStrings[constants[0]]);
        decodedStrings[constants[3]] = decodeXor(encodedStrings[constants[5]], encodedStrings[constants[6]]);
        decodedStrings[constants[0]] = decryptBlowfish(encodedStrings[constants[7]], encodedStrings[constants[8]]);
        decodedStrings[constants[5]] = decryptDes(encodedStrings[constants[9]], encodedStrings[constants[10]]);
        decodedStrings[constants[6]] = decryptBlowfish(encodedStrings[constants[11]], encodedStrings[constants[12]]);
        decodedStrings[constants[7]] = decodeXor(encodedStrings[constants[13]], encodedStrings[constants[14]]);
        decodedStrings[constants[8]] = decryptDes(encodedStrings[constants[15]], encodedStrings[constants[16]]);
        decodedStrings[constants[9]] = decryptBlowfish(encodedStrings[constants[17]], encodedStrings[constants[18]]);
        decodedStrings[constants[10]] = decryptDes(encodedStrings[constants[19]], encodedStrings[constants[20]]);
        decodedStrings[constants[11]] = decryptBlowfish(encodedStrings[constants[21]], encodedStrings[constants[22]]);
        decodedStrings[constants[12]] = decryptDes(encodedStrings[constants[23]], encodedStrings[constants[24]]);
        decodedStrings[constants[13]] = decryptDes(encodedStrings[constants[25]], encodedStrings[constants[26]]);
        decodedStrings[constants[14]] = decryptBlowfish(encodedStrings[constants[27]], encodedStrings[constants[28]]);
        decodedStrings[constants[15]] = decryptBlowfish(encodedStrings[constants[29]], encodedStrings[constants[30]]);
        decodedStrings[constants[16]] = decryptBlowfish(encodedStrings[constants[31]], encodedStrings[constants[32]]);
        decodedStrings[constants[17]] = decryptDes(encodedStrings[constants[33]], encodedStrings[constants[34]]);
        // The encoded entries are dropped once decoded; nothing after this point reads them.
        encodedStrings = null;
    }

    private static String[] decodedStrings;
    private static int[] constants;
    private static String[] encodedStrings;

    static
    {
        // The order is fixed: the other two steps index constants, and decoding needs the encoded
        // entries already loaded.
        initConstants();
        loadEncodedStrings();
        initDecodedStrings();
    }
}
