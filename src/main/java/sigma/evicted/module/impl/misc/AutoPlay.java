/*
 * Sends a fixed chat line once a chat message of a given form arrives. The static initialiser
 * builds three strings from six Base64 pieces cut from the class's recorded source file name,
 * XOR-decoding each pair as message and seed. The packet listener sets won when a chat line fully
 * matches the first string as a regular expression, or equals the second string ignoring case. The
 * next position update then sends the third string and clears won, so one detected message yields
 * one sent line.
 */
package sigma.evicted.module.impl.misc;

import io.github.nevalackin.homoBus.Listener;
import io.github.nevalackin.homoBus.annotations.EventLink;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import net.minecraft.network.play.server.S02PacketChat;

import sigma.evicted.event.impl.packet.PacketReceiveEvent;
import sigma.evicted.event.impl.player.UpdatePositionEvent;
import sigma.evicted.module.Module;
import sigma.evicted.module.ModuleCategory;
import sigma.evicted.module.ModuleInfo;
import sigma.evicted.utils.ChatUtil;

@ModuleInfo(label = "AutoPlay", category = ModuleCategory.MISCELLANEOUS)
public class AutoPlay extends Module

{
    /**
     * Index table: entry 0 is 0 and entries 1 to 5 equal their own index.
     */
    private static int[] intConstants;
    /**
     * Set by the packet listener; read and cleared by the update listener.
     */
    private boolean won;
    private static String[] encodedStrings;
    private static String[] decodedStrings;

    @EventLink
    private final Listener<UpdatePositionEvent> onUpdate = e ->

    {
        // There is no pre/post check, so the line goes out on the first update event of either
        // phase after the flag is set.
        if (this.won) {
            ChatUtil.sendChat_NoFilter(AutoPlay.decodedStrings[AutoPlay.intConstants[2]]);
            // intConstants[0] is 0, so the flag is cleared after a single send.
            this.won = (AutoPlay.intConstants[0] != 0);
        }
    };

    @EventLink
    private final Listener<PacketReceiveEvent> onPacket;

    static {
        // Order matters: both later steps index through the table, and the decode step needs the
        // pieces already loaded.
        initIntConstants();
        loadEncodedStrings();
        initDecodedStrings();
    }

    private static void initIntConstants() {
        AutoPlay.intConstants = new int[6];
        // 1 << 2 << 1 is 8, and 8 & ~0x1F is 0.
        AutoPlay.intConstants[0] = (" ".length() << (" ".length() << " ".length()) << " ".length()) & ~(0x3A ^ 0x25);
        AutoPlay.intConstants[1] = " ".length();
        AutoPlay.intConstants[2] = " ".length() << " ".length();
        AutoPlay.intConstants[3] = "   ".length();
        AutoPlay.intConstants[4] = " ".length() << (" ".length() << " ".length());
        AutoPlay.intConstants[5] = 0x23 ^ 0x26;
    }

    /**
     * Base64-decodes the message, then XORs character i with seed character i modulo the seed
     * length. The seed must be non-empty.
     */
    private static String decodeXor(String encodedMsg, final String encodedSeed) {
        encodedMsg = new String(Base64.getDecoder().decode(encodedMsg.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] chars = encodedSeed.toCharArray();
        int seedIndex = AutoPlay.intConstants[0];
        final char[] charArray;
        final int length = (charArray = encodedMsg.toCharArray()).length;
        int i = AutoPlay.intConstants[0];
        while (i < length) {
            final char c = charArray[i];
            sb.append((char)(c ^ chars[seedIndex % chars.length]));
            ++seedIndex;
            ++i;
        }
        return sb.toString();
    }

    // the encoded strings are carried in this class's source file name
    private static void loadEncodedStrings() {
        // Frame 0 is this method, so the name read is the source file name recorded for this
        // class.
        final StackTraceElement stackTraceElement = new Exception().getStackTrace()[AutoPlay.intConstants[0]];
        final String fileName = stackTraceElement.getFileName();
        // Adding 1 skips the opening "ä", the substring stops before the last "ü", and "ö"
        // separates the pieces.
        final String strUnformatted = fileName.substring(fileName.indexOf("ä") + AutoPlay.intConstants[1], fileName.lastIndexOf("ü"));
        AutoPlay.encodedStrings = strUnformatted.split("ö");
    }

    private static void initDecodedStrings() {
        // Three results from six pieces, taken as message/seed pairs (0,1), (2,3) and (4,5).
        AutoPlay.decodedStrings = new String[AutoPlay.intConstants[3]];
        AutoPlay.decodedStrings[AutoPlay.intConstants[0]] = decodeXor(AutoPlay.encodedStrings[AutoPlay.intConstants[0]], AutoPlay.encodedStrings[AutoPlay.intConstants[1]]);
        AutoPlay.decodedStrings[AutoPlay.intConstants[1]] = decodeXor(AutoPlay.encodedStrings[AutoPlay.intConstants[2]], AutoPlay.encodedStrings[AutoPlay.intConstants[3]]);
        AutoPlay.decodedStrings[AutoPlay.intConstants[2]] = decodeXor(AutoPlay.encodedStrings[AutoPlay.intConstants[4]], AutoPlay.encodedStrings[AutoPlay.intConstants[5]]);
        // Dropped once the three strings are built.
        AutoPlay.encodedStrings = null;
    }

    public AutoPlay() {
        this.onPacket = e ->

        {
            if (e.getPacket() instanceof S02PacketChat) {
                final S02PacketChat packet = (S02PacketChat)e.getPacket();
                final String unformattedText = packet.getChatComponent().getUnformattedText();
                // The first string must match the whole line as a regex; the second is a plain
                // case-insensitive comparison, and either one sets won.
                if (unformattedText.matches(AutoPlay.decodedStrings[AutoPlay.intConstants[0]]) || unformattedText.equalsIgnoreCase(AutoPlay.decodedStrings[AutoPlay.intConstants[1]])) {
                    this.won = (AutoPlay.intConstants[1] != 0);
                }
            }
        };
    }
}
