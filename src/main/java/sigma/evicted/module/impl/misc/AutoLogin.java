/*
 * Answers server login prompts in chat with a stored password. The static initialiser first fills
 * a small index table. It then cuts sixteen Base64 pieces from the class's recorded source file
 * name and decrypts them in message/seed pairs into eight strings, using Blowfish, DES or a
 * repeating XOR. The packet listener tests each incoming chat line against three of those strings
 * as regular expressions and sends the matching reply. The last match turns the module off until
 * the next world load turns it on again.
 */
package sigma.evicted.module.impl.misc;

import io.github.nevalackin.homoBus.Listener;
import io.github.nevalackin.homoBus.annotations.EventLink;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.network.play.server.S02PacketChat;

import sigma.evicted.event.impl.packet.PacketReceiveEvent;
import sigma.evicted.event.impl.world.WorldLoadEvent;
import sigma.evicted.module.Module;
import sigma.evicted.module.ModuleCategory;
import sigma.evicted.module.ModuleInfo;
import sigma.evicted.utils.ChatUtil;

@ModuleInfo(label = "AutoLogin", category = ModuleCategory.MISCELLANEOUS)
public class AutoLogin extends Module

{
    /**
     * True while replies may still be sent; set on construction and on each world load, cleared
     * after the final prompt is answered.
     */
    private boolean shouldLogin;
    private static String[] encodedMessages;
    private static String[] decodedMessages;
    private static int[] intConstants;

    @EventLink
    private final Listener<WorldLoadEvent> onWorld = e ->

    {
        // intConstants[0] is 1, so every newly loaded world re-arms the replies.
        this.shouldLogin = intConstants[0] != 0;
    };

    @EventLink
    private final Listener<PacketReceiveEvent> onPacket;

    static {
        // Order matters: both later steps index through intConstants, and the decryption step
        // reads encodedMessages and then drops it.
        initIntConstants();
        loadEncodedMessages();
        initDecodedMessages();
    }

    private static void initDecodedMessages() {
        // Eight results from sixteen pieces: entry 0 is the password, entries 1, 4 and 6 are chat
        // patterns, and entries 2, 3, 5 and 7 are reply text. Slot 0 comes from pieces 0 and 1,
        // slot 1 from pieces 2 and 3, and so on up to slot 7 from pieces 14 and 15.
        decodedMessages = new String[intConstants[8]];
        decodedMessages[intConstants[1]] = decryptBlowfish(encodedMessages[intConstants[1]], encodedMessages[intConstants[0]]);
        decodedMessages[intConstants[0]] = decryptBlowfish(encodedMessages[intConstants[2]], encodedMessages[intConstants[3]]);
        decodedMessages[intConstants[2]] = decodeXor(encodedMessages[intConstants[4]], encodedMessages[intConstants[5]]);
        decodedMessages[intConstants[3]] = decryptDes(encodedMessages[intConstants[6]], encodedMessages[intConstants[7]]);
        decodedMessages[intConstants[4]] = decodeXor(encodedMessages[intConstants[8]], encodedMessages[intConstants[9]]);
        decodedMessages[intConstants[5]] = decryptDes(encodedMessages[intConstants[10]], encodedMessages[intConstants[11]]);
        decodedMessages[intConstants[6]] = decryptBlowfish(encodedMessages[intConstants[12]], encodedMessages[intConstants[13]]);
        decodedMessages[intConstants[7]] = decryptBlowfish(encodedMessages[intConstants[14]], encodedMessages[intConstants[15]]);
        // Dropped once read, so the raw pieces are not kept after initialisation.
        encodedMessages = null;
    }

    private static String decryptDes(final String encodedMsg, final String encodedSeed) {
        try {
            // MD5 gives 16 bytes, and intConstants[8] is 8, so only the first 8 bytes form the
            // key, the length DES expects.
            final SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(encodedSeed.getBytes(StandardCharsets.UTF_8)), intConstants[8]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            // intConstants[2] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(intConstants[2], key);
            // The message is Base64 text; its decoded bytes are decrypted and read back as UTF-8.
            return new String(cipher.doFinal(Base64.getDecoder().decode(encodedMsg.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            // Any failure yields null, and that null is what ends up in decodedMessages.
            return null;
        }
    }

    public AutoLogin() {
        this.shouldLogin = (intConstants[0] != 0);
        this.onPacket = e ->

        {
            if (e.getPacket() instanceof S02PacketChat) {
                // Chat that arrives before a player and a world exist is ignored.
                if (mc.thePlayer == null || mc.theWorld == null) {
                    return;
                }
                else {
                    final S02PacketChat packet = (S02PacketChat)e.getPacket();
                    final String messageText = packet.getChatComponent().getUnformattedText();
                    // intConstants[1] is 0, so this reads the password slot.
                    final String password = decodedMessages[intConstants[1]];
                    if (!this.shouldLogin) {
                        return;
                    }
                    else {
                        // Patterns are tried in order and only the first match replies; matches()
                        // requires the whole line to fit the pattern.
                        if (messageText.matches(decodedMessages[intConstants[0]])) {
                            // Reply shape: text 2, password, text 3, password, all sent as one
                            // chat line.
                            ChatUtil.sendChat_NoFilter(decodedMessages[intConstants[2]] + password + decodedMessages[intConstants[3]] + password);
                        }
                        else if (messageText.matches(decodedMessages[intConstants[4]])) {
                            ChatUtil.sendChat_NoFilter(decodedMessages[intConstants[5]] + password);
                        }
                        else if (messageText.matches(decodedMessages[intConstants[6]])) {
                            ChatUtil.sendChat_NoFilter(decodedMessages[intConstants[7]]);
                            // intConstants[1] is 0, so this stops all replies until a world load
                            // re-arms them.
                            this.shouldLogin = (intConstants[1] != 0);
                        }
                        return;
                    }
                }
            }
            else {
                return;
            }
        };
    }

    // the encoded strings are carried in this class's source file name
    private static void loadEncodedMessages() {
        // Frame 0 is this method itself, so the file name read is the one recorded for this class.
        final StackTraceElement stackTraceElement = new Exception().getStackTrace()[intConstants[1]];
        final String fileName = stackTraceElement.getFileName();
        // The pieces sit between the first "ä" and the last "ü"; adding intConstants[0], which is
        // 1, skips the "ä" itself, and "ö" separates the pieces.
        final String strUnformatted = fileName.substring(fileName.indexOf("ä") + intConstants[0], fileName.lastIndexOf("ü"));
        AutoLogin.encodedMessages = strUnformatted.split("ö");
    }

    private static String decryptBlowfish(final String encodedMsg, final String encodedSeed) {
        try {
            // Unlike the DES path, the Blowfish key is the whole 16-byte MD5 digest.
            final SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(encodedSeed.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(intConstants[2], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encodedMsg.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Every entry works out to its own index except entries 0 and 1, which are swapped. For
     * example, entry 1 is 0x55 & ~0x55, which is 0, and entry 5 is 175 ^ 170, which is 5.
     */
    private static void initIntConstants() {
        intConstants = new int[16];
        intConstants[0] = " ".length();
        intConstants[1] = (0x14 ^ 0x41) & ~(0x4e ^ 0x1b);
        intConstants[2] = " ".length() << " ".length();
        intConstants[3] = "   ".length();
        intConstants[4] = " ".length() << (" ".length() << " ".length());
        intConstants[5] = 137 + 139 - 218 + 117 ^ (0xc4 ^ 0x91) << " ".length();
        intConstants[6] = "   ".length() << " ".length();
        intConstants[7] = 0xe7 ^ 0xbe ^ (0x58 ^ 0x77) << " ".length();
        intConstants[8] = " ".length() << "   ".length();
        intConstants[9] = 0x8e ^ 0x97 ^ " ".length() << (" ".length() << (" ".length() << " ".length()));
        intConstants[10] = (9 ^ 0xc) << " ".length();
        intConstants[11] = 0x7d ^ 0x76;
        intConstants[12] = "   ".length() << (" ".length() << " ".length());
        intConstants[13] = 0x80 ^ 0x8d;
        intConstants[14] = ((0xbc ^ 0xa1) << (" ".length() << " ".length()) ^ (0xc4 ^ 0xb7)) << " ".length();
        intConstants[15] = (0xE ^ 0x25 ^ (0x8 ^ 0x1) << (" ".length() << " ".length()));
    }

    /**
     * Base64-decodes the message to UTF-8 text, then XORs each character with the seed's
     * characters in turn, wrapping round the seed. With a 3-character seed, message character 4
     * pairs with seed character 1. The seed must be non-empty, since its length is the divisor.
     */
    private static String decodeXor(String encodedMsg, final String encodedSeed) {
        encodedMsg = new String(Base64.getDecoder().decode(encodedMsg.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] chars = encodedSeed.toCharArray();
        // Both counters start at 0 and rise together, so seedIndex always equals i.
        int seedIndex = intConstants[1];
        final char[] charArray;
        final int length = (charArray = encodedMsg.toCharArray()).length;
        int i = intConstants[1];
        while (i < length) {
            final char c = charArray[i];
            sb.append((char)(c ^ chars[seedIndex % chars.length]));
            ++seedIndex;
            ++i;
        }
        return sb.toString();
    }
}
