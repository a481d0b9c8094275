/*
 * Sorts game network packets by direction and hands each one to the connection's send or receive
 * queue, and pairs packets with timestamps. A static initializer runs three steps in a fixed
 * order. First it fills an integer table, then it reads encoded text out of the class's recorded
 * source file name, and then it decrypts the one message that queue prints when given null. queue
 * asks isClientPacket, which compares the packet's exact class with the serverbound table, and
 * routes matches outward and everything else inward. TimedPacket is a separate immutable holder of
 * a packet and a millisecond time and shares no state with the rest.
 */
package sigma.evicted.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.network.Packet;
import net.minecraft.network.play.INetHandlerPlayClient;
import net.minecraft.network.play.INetHandlerPlayServer;
import net.minecraft.network.play.client.C00PacketKeepAlive;
import net.minecraft.network.play.client.C01PacketChatMessage;
import net.minecraft.network.play.client.C02PacketUseEntity;
import net.minecraft.network.play.client.C03PacketPlayer;
import net.minecraft.network.play.client.C07PacketPlayerDigging;
import net.minecraft.network.play.client.C08PacketPlayerBlockPlacement;
import net.minecraft.network.play.client.C09PacketHeldItemChange;
import net.minecraft.network.play.client.C0APacketAnimation;
import net.minecraft.network.play.client.C0BPacketEntityAction;
import net.minecraft.network.play.client.C0CPacketInput;
import net.minecraft.network.play.client.C0DPacketCloseWindow;
import net.minecraft.network.play.client.C0EPacketClickWindow;
import net.minecraft.network.play.client.C0FPacketConfirmTransaction;
import net.minecraft.network.play.client.C10PacketCreativeInventoryAction;
import net.minecraft.network.play.client.C11PacketEnchantItem;
import net.minecraft.network.play.client.C12PacketUpdateSign;
import net.minecraft.network.play.client.C13PacketPlayerAbilities;
import net.minecraft.network.play.client.C14PacketTabComplete;
import net.minecraft.network.play.client.C15PacketClientSettings;
import net.minecraft.network.play.client.C16PacketClientStatus;
import net.minecraft.network.play.client.C17PacketCustomPayload;
import net.minecraft.network.play.client.C18PacketSpectate;
import net.minecraft.network.play.client.C19PacketResourcePackStatus;
import net.minecraft.network.play.server.S00PacketKeepAlive;
import net.minecraft.network.play.server.S01PacketJoinGame;
import net.minecraft.network.play.server.S02PacketChat;
import net.minecraft.network.play.server.S03PacketTimeUpdate;
import net.minecraft.network.play.server.S04PacketEntityEquipment;
import net.minecraft.network.play.server.S05PacketSpawnPosition;
import net.minecraft.network.play.server.S06PacketUpdateHealth;
import net.minecraft.network.play.server.S07PacketRespawn;
import net.minecraft.network.play.server.S08PacketPlayerPosLook;
import net.minecraft.network.play.server.S09PacketHeldItemChange;
import net.minecraft.network.play.server.S0APacketUseBed;
import net.minecraft.network.play.server.S0BPacketAnimation;
import net.minecraft.network.play.server.S0CPacketSpawnPlayer;
import net.minecraft.network.play.server.S0DPacketCollectItem;
import net.minecraft.network.play.server.S0EPacketSpawnObject;
import net.minecraft.network.play.server.S0FPacketSpawnMob;
import net.minecraft.network.play.server.S10PacketSpawnPainting;
import net.minecraft.network.play.server.S11PacketSpawnExperienceOrb;
import net.minecraft.network.play.server.S12PacketEntityVelocity;
import net.minecraft.network.play.server.S13PacketDestroyEntities;
import net.minecraft.network.play.server.S14PacketEntity;
import net.minecraft.network.play.server.S18PacketEntityTeleport;
import net.minecraft.network.play.server.S19PacketEntityHeadLook;
import net.minecraft.network.play.server.S19PacketEntityStatus;
import net.minecraft.network.play.server.S1BPacketEntityAttach;
import net.minecraft.network.play.server.S1CPacketEntityMetadata;
import net.minecraft.network.play.server.S1DPacketEntityEffect;
import net.minecraft.network.play.server.S1EPacketRemoveEntityEffect;
import net.minecraft.network.play.server.S1FPacketSetExperience;
import net.minecraft.network.play.server.S20PacketEntityProperties;
import net.minecraft.network.play.server.S21PacketChunkData;
import net.minecraft.network.play.server.S22PacketMultiBlockChange;
import net.minecraft.network.play.server.S23PacketBlockChange;
import net.minecraft.network.play.server.S24PacketBlockAction;
import net.minecraft.network.play.server.S25PacketBlockBreakAnim;
import net.minecraft.network.play.server.S26PacketMapChunkBulk;
import net.minecraft.network.play.server.S27PacketExplosion;
import net.minecraft.network.play.server.S28PacketEffect;
import net.minecraft.network.play.server.S29PacketSoundEffect;
import net.minecraft.network.play.server.S2APacketParticles;
import net.minecraft.network.play.server.S2BPacketChangeGameState;
import net.minecraft.network.play.server.S2CPacketSpawnGlobalEntity;
import net.minecraft.network.play.server.S2DPacketOpenWindow;
import net.minecraft.network.play.server.S2EPacketCloseWindow;
import net.minecraft.network.play.server.S2FPacketSetSlot;
import net.minecraft.network.play.server.S30PacketWindowItems;
import net.minecraft.network.play.server.S31PacketWindowProperty;
import net.minecraft.network.play.server.S32PacketConfirmTransaction;
import net.minecraft.network.play.server.S33PacketUpdateSign;
import net.minecraft.network.play.server.S34PacketMaps;
import net.minecraft.network.play.server.S35PacketUpdateTileEntity;
import net.minecraft.network.play.server.S36PacketSignEditorOpen;
import net.minecraft.network.play.server.S37PacketStatistics;
import net.minecraft.network.play.server.S38PacketPlayerListItem;
import net.minecraft.network.play.server.S39PacketPlayerAbilities;
import net.minecraft.network.play.server.S3APacketTabComplete;
import net.minecraft.network.play.server.S3BPacketScoreboardObjective;
import net.minecraft.network.play.server.S3CPacketUpdateScore;
import net.minecraft.network.play.server.S3DPacketDisplayScoreboard;
import net.minecraft.network.play.server.S3EPacketTeams;
import net.minecraft.network.play.server.S3FPacketCustomPayload;
import net.minecraft.network.play.server.S40PacketDisconnect;
import net.minecraft.network.play.server.S41PacketServerDifficulty;
import net.minecraft.network.play.server.S42PacketCombatEvent;
import net.minecraft.network.play.server.S43PacketCamera;
import net.minecraft.network.play.server.S44PacketWorldBorder;
import net.minecraft.network.play.server.S45PacketTitle;
import net.minecraft.network.play.server.S46PacketSetCompressionLevel;
import net.minecraft.network.play.server.S47PacketPlayerListHeaderFooter;
import net.minecraft.network.play.server.S48PacketResourcePackSend;
import net.minecraft.network.play.server.S49PacketUpdateEntityNBT;

/**
 * All members are static, and the shared state is set once by the static initializer the first
 * time the class is used.
 */
public final class PacketUtil {

    /**
     * Integer table of 72 entries built by initConstants. The code here reads only slots 0, 1, 3
     * and 9, which evaluate to 0, 1, 2 and 8.
     */
    private static int[] constants;
    /**
     * Pieces split out of the source file name by loadEncodedParts. decodeStrings uses the first
     * as ciphertext and the second as key and then sets this field to null, so it holds data only
     * during class initialization.
     */
    private static String[] encodedParts;
    /**
     * After decodeStrings this holds one entry, the decrypted text that queue prints for a null
     * packet. That entry is null if decryption failed.
     */
    private static String[] decodedStrings;

    /**
     * Exact packet classes sent from client to server. isClientPacket compares classes with ==, so
     * the position and look subclasses of C03PacketPlayer must be listed separately; without them
     * those packets would go to the receive queue.
     */
    public static final Class<Packet<INetHandlerPlayServer>>[] serverbound = new Class[]{
            C00PacketKeepAlive.class,
            C01PacketChatMessage.class,
            C02PacketUseEntity.class,
            C03PacketPlayer.class,
            C03PacketPlayer.C04PacketPlayerPosition.class,
            C03PacketPlayer.C05PacketPlayerLook.class,
            C03PacketPlayer.C06PacketPlayerPosLook.class,
            C07PacketPlayerDigging.class,
            C08PacketPlayerBlockPlacement.class,
            C09PacketHeldItemChange.class,
            C0APacketAnimation.class,
            C0BPacketEntityAction.class,
            C0CPacketInput.class,
            C0DPacketCloseWindow.class,
            C0EPacketClickWindow.class,
            C0FPacketConfirmTransaction.class,
            C10PacketCreativeInventoryAction.class,
            C11PacketEnchantItem.class,
            C12PacketUpdateSign.class,
            C13PacketPlayerAbilities.class,
            C14PacketTabComplete.class,
            C15PacketClientSettings.class,
            C16PacketClientStatus.class,
            C17PacketCustomPayload.class,
            C18PacketSpectate.class,
            C19PacketResourcePackStatus.class
    };
    /**
     * Classes of packets the server sends to the client. queue never reads this table: any packet
     * whose class is not in serverbound goes to the receive queue, whether or not it appears here.
     */
    public static final Class<Packet<INetHandlerPlayClient>>[] clientbound = new Class[]{
            S00PacketKeepAlive.class,
            S01PacketJoinGame.class,
            S02PacketChat.class,
            S03PacketTimeUpdate.class,
            S04PacketEntityEquipment.class,
            S05PacketSpawnPosition.class,
            S06PacketUpdateHealth.class,
            S07PacketRespawn.class,
            S08PacketPlayerPosLook.class,
            S09PacketHeldItemChange.class,
            S0APacketUseBed.class,
            S0BPacketAnimation.class,
            S0CPacketSpawnPlayer.class,
            S0DPacketCollectItem.class,
            S0EPacketSpawnObject.class,
            S0FPacketSpawnMob.class,
            S10PacketSpawnPainting.class,
            S11PacketSpawnExperienceOrb.class,
            S12PacketEntityVelocity.class,
            S13PacketDestroyEntities.class,
            S14PacketEntity.class,
            S18PacketEntityTeleport.class,
            S19PacketEntityHeadLook.class,
            S19PacketEntityStatus.class,
            S1BPacketEntityAttach.class,
            S1CPacketEntityMetadata.class,
            S1DPacketEntityEffect.class,
            S1EPacketRemoveEntityEffect.class,
            S1FPacketSetExperience.class,
            S20PacketEntityProperties.class,
            S21PacketChunkData.class,
            S22PacketMultiBlockChange.class,
            S23PacketBlockChange.class,
            S24PacketBlockAction.class,
            S25PacketBlockBreakAnim.class,
            S26PacketMapChunkBulk.class,
            S27PacketExplosion.class,
            S28PacketEffect.class,
            S29PacketSoundEffect.class,
            S2APacketParticles.class,
            S2BPacketChangeGameState.class,
            S2CPacketSpawnGlobalEntity.class,
            S2DPacketOpenWindow.class,
            S2EPacketCloseWindow.class,
            S2FPacketSetSlot.class,
            S30PacketWindowItems.class,
            S31PacketWindowProperty.class,
            S32PacketConfirmTransaction.class,
            S33PacketUpdateSign.class,
            S34PacketMaps.class,
            S35PacketUpdateTileEntity.class,
            S36PacketSignEditorOpen.class,
            S37PacketStatistics.class,
            S38PacketPlayerListItem.class,
            S39PacketPlayerAbilities.class,
            S3APacketTabComplete.class,
            S3BPacketScoreboardObjective.class,
            S3CPacketUpdateScore.class,
            S3DPacketDisplayScoreboard.class,
            S3EPacketTeams.class,
            S3FPacketCustomPayload.class,
            S40PacketDisconnect.class,
            S41PacketServerDifficulty.class,
            S42PacketCombatEvent.class,
            S43PacketCamera.class,
            S44PacketWorldBorder.class,
            S45PacketTitle.class,
            S46PacketSetCompressionLevel.class,
            S47PacketPlayerListHeaderFooter.class,
            S48PacketResourcePackSend.class,
            S49PacketUpdateEntityNBT.class
    };

    /**
     * Allocates one slot (constants[1] is 1) and fills slot 0 (constants[0] is 0) by decrypting
     * encodedParts[0] with encodedParts[1] as the key. It throws ArrayIndexOutOfBoundsException if
     * the file name yielded fewer than two parts, and initConstants and loadEncodedParts must both
     * have run first.
     */
    private static void decodeStrings() {
        decodedStrings = new String[constants[1]];
        decodedStrings[constants[0]] = decryptDes(encodedParts[constants[0]], encodedParts[constants[1]]);
        // Drops the parts once they are used, so a second call to decodeStrings would throw
        // NullPointerException.
        encodedParts = null;
    }

    /**
     * Hashes key with MD5 and keeps the first constants[9] = 8 bytes of the 16-byte digest, the
     * length a DES key takes. It then Base64-decodes text, decrypts it and returns the bytes read
     * as UTF-8.
     */
    private static String decryptDes(final String text, final String key) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), constants[9]), "DES");
            // Only the algorithm is named, so the provider's default mode and padding apply, and
            // the ciphertext must have been produced with the same ones.
            final Cipher cipher = Cipher.getInstance("DES");
            // constants[3] is 1 << 1 = 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(constants[3], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            // Any failure is printed and becomes a null return instead of propagating, so class
            // initialization carries on. Failures include malformed Base64, a wrong key that
            // leaves bad padding, or a null key.
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Every slot comes from arithmetic on literals and on the lengths of one-space and three-space
     * strings. Slot 0 is (0x36 ^ 0x19) & ~(0x3F ^ 0x10) = 0x2F & ~0x2F = 0, and slot 1 is the
     * length of a one-space string, 1. This must run before the other static steps because both of
     * them index this table.
     */
    private static void initConstants() {
        (PacketUtil.constants = new int[72])[0] = (0x36 ^ 0x19) & ~(0x3F ^ 0x10);
        PacketUtil.constants[1] = " ".length();
        PacketUtil.constants[2] = (0x74 ^ 0x79) << " ".length();
        // 1 << 1 = 2, later passed to Cipher.init as the mode.
        PacketUtil.constants[3] = " ".length() << " ".length();
        PacketUtil.constants[4] = "   ".length();
        PacketUtil.constants[5] = " ".length() << (" ".length() << " ".length());
        // Precedence decides the value: the additions bind tighter than <<, and << binds tighter
        // than ^. That gives (95 << 1) ^ 187 = 190 ^ 187 = 5.
        PacketUtil.constants[6] = ((0x22 ^ 0x7D) << " ".length() ^ 53 + 155 - 187 + 166);
        PacketUtil.constants[7] = "   ".length() << " ".length();
        PacketUtil.constants[8] = 0x39 ^ 0x3E;
        // 1 << 3 = 8, the number of digest bytes decryptDes keeps for the DES key.
        PacketUtil.constants[9] = " ".length() << "   ".length();
        PacketUtil.constants[10] = ((0x1F ^ 0x78) << " ".length() ^ 98 + 51 - -27 + 23);
        PacketUtil.constants[11] = (0x88 ^ 0x8D) << " ".length();
        PacketUtil.constants[12] = (0xAF ^ 0x88) << (" ".length() << " ".length()) ^ 93 + 136 - 167 + 89;
        PacketUtil.constants[13] = "   ".length() << (" ".length() << " ".length());
        PacketUtil.constants[14] = ((0x46 ^ 0xD) << " ".length() ^ 110 + 32 - 137 + 150);
        PacketUtil.constants[15] = ((0xB9 ^ 0xBE ^ (0x1F ^ 0x7C) & ~(0x47 ^ 0x24)) << " ".length());
        PacketUtil.constants[16] = 0x4B ^ 0x44;
        PacketUtil.constants[17] = " ".length() << (" ".length() << (" ".length() << " ".length()));
        PacketUtil.constants[18] = ((0xEE ^ 0xB9) << " ".length() ^ 183 + 31 - 185 + 162);
        PacketUtil.constants[19] = ((0x68 ^ 0x41) << (" ".length() << " ".length()) ^ 49 + 43 - 29 + 110) << " ".length();
        PacketUtil.constants[20] = 0x82 ^ 0x91;
        PacketUtil.constants[21] = ((0x36 ^ 0x3F) << "   ".length() ^ (0xC2 ^ 0x8F)) << (" ".length() << " ".length());
        PacketUtil.constants[22] = " ".length() << (" ".length() << (" ".length() << " ".length())) ^ (0x9B ^ 0x9E);
        PacketUtil.constants[23] = (0x79 ^ 0x66 ^ (0xBF ^ 0xBA) << (" ".length() << " ".length())) << " ".length();
        PacketUtil.constants[24] = "   ".length() << (0x14 ^ 0x11) ^ (0x4B ^ 0x3C);
        PacketUtil.constants[25] = "   ".length() << "   ".length();
        PacketUtil.constants[26] = 0x9C ^ 0x85;
        PacketUtil.constants[27] = 0x11 ^ 0x56;
        PacketUtil.constants[28] = 0xDD ^ 0x96 ^ (0x5B ^ 0x5E) << (" ".length() << (" ".length() << " ".length()));
        PacketUtil.constants[29] = ((0x4E ^ 9) << " ".length() ^ 14 + 45 - -26 + 52) << (" ".length() << " ".length());
        PacketUtil.constants[30] = 0xB5 ^ 0xA8;
        PacketUtil.constants[31] = (0x3B ^ 0x34) << " ".length();
        PacketUtil.constants[32] = 0x7F ^ 0x60;
        PacketUtil.constants[33] = " ".length() << (8 ^ 0x5F ^ (0x68 ^ 0x41) << " ".length());
        PacketUtil.constants[34] = 12 + 95 - 21 + 91 ^ (0x6D ^ 0x64) << (" ".length() << (" ".length() << " ".length()));
        PacketUtil.constants[35] = (0x3F ^ 0x2E) << " ".length();
        PacketUtil.constants[36] = 0x68 ^ 0x71 ^ (0xB4 ^ 0xA9) << " ".length();
        PacketUtil.constants[37] = (0x9C ^ 0x95) << (" ".length() << " ".length());
        PacketUtil.constants[38] = 0x10 ^ 0x77 ^ (0xB8 ^ 0x99) << " ".length();
        PacketUtil.constants[39] = (0x36 ^ 0x25) << " ".length();
        PacketUtil.constants[40] = 0x1F ^ 0x5E ^ (0x7F ^ 0x4C) << " ".length();
        PacketUtil.constants[41] = ((0x40 ^ 1) << " ".length() ^ 40 + 64 - 45 + 76) << "   ".length();
        PacketUtil.constants[42] = (0x9B ^ 0x86) << (" ".length() << " ".length()) ^ (0xF2 ^ 0xAF);
        PacketUtil.constants[43] = (0x47 ^ 2 ^ (0x87 ^ 0x82) << (" ".length() << (" ".length() << " ".length()))) << " ".length();
        PacketUtil.constants[44] = 0x14 ^ 0x3F;
        PacketUtil.constants[45] = ((0x45 ^ 0x62) << " ".length() ^ (0x58 ^ 0x1D)) << (" ".length() << " ".length());
        PacketUtil.constants[46] = 8 ^ 0x23 ^ "   ".length() << " ".length();
        PacketUtil.constants[47] = (0x13 ^ 4) << " ".length();
        PacketUtil.constants[48] = 0x75 ^ 0x5A;
        PacketUtil.constants[49] = "   ".length() << (" ".length() << (" ".length() << " ".length()));
        PacketUtil.constants[50] = (0xCC ^ 0x9B) << " ".length() ^ 37 + 43 - 20 + 99;
        PacketUtil.constants[51] = (64 + 78 - 48 + 67 ^ (0x1C ^ 0xB) << "   ".length()) << " ".length();
        PacketUtil.constants[52] = 0xBB ^ 0x88;
        PacketUtil.constants[53] = (0x32 ^ 0x3F) << (" ".length() << " ".length());
        PacketUtil.constants[54] = 0x13 ^ 0x26;
        PacketUtil.constants[55] = (0x48 ^ 0x53) << " ".length();
        PacketUtil.constants[56] = (0x34 ^ 0x1B) << (" ".length() << " ".length()) ^ 76 + 52 - -9 + 2;
        PacketUtil.constants[57] = ((0xF ^ 0x1E) << "   ".length() ^ 60 + 51 - 50 + 82) << "   ".length();
        PacketUtil.constants[58] = 0x46 ^ 0x7F;
        PacketUtil.constants[59] = (0x2B ^ 0x36) << " ".length();
        PacketUtil.constants[60] = 0xBF ^ 0x84;
        PacketUtil.constants[61] = (0x16 ^ 0x47 ^ (0x65 ^ 0x4A) << " ".length()) << (" ".length() << " ".length());
        PacketUtil.constants[62] = 0x55 ^ 0x68;
        PacketUtil.constants[63] = (0xA1 ^ 0xBE) << " ".length();
        PacketUtil.constants[64] = 0x62 ^ 0x5D;
        PacketUtil.constants[65] = " ".length() << ("   ".length() << " ".length());
        PacketUtil.constants[66] = 0 ^ 0x41;
        PacketUtil.constants[67] = (0x2A ^ 0xB) << " ".length();
        PacketUtil.constants[68] = (0xA0 ^ 0xB3) << (" ".length() << " ".length()) ^ (0x5D ^ 0x52);
        PacketUtil.constants[69] = ((0x66 ^ 0x31) << " ".length() ^ 10 + 139 - 103 + 145) << (" ".length() << " ".length());
        PacketUtil.constants[70] = 0x3E ^ 0x7B;
        PacketUtil.constants[71] = ((0xBC ^ 0x93) << " ".length() ^ (0x66 ^ 0x1B)) << " ".length();
    }

    /**
     * Routes a packet through the handler returned by Wrapper.getNetHandler. Serverbound packets
     * go to its send queue and all others to its receive queue, so a packet of an unlisted or
     * custom type is treated as incoming.
     */
    public static void queue(final Packet<?> packet) {
        // A null packet is never queued; slot 0 of decodedStrings is printed instead, and println
        // writes "null" if decryption had failed.
        if (packet == null) {
            System.out.println(PacketUtil.decodedStrings[PacketUtil.constants[0]]);
            return;
        }
        if (isClientPacket(packet)) {
            Wrapper.getNetHandler().addToSendQueue(packet);
        } else {
            Wrapper.getNetHandler().addToReceiveQueue(packet);
        }
    }

    /**
     * Returns true only when the packet's runtime class is identical to an entry of serverbound,
     * so subclasses do not match. In the lambda the matching branch gives constants[1] & 7 = 1 & 7
     * = 1, which is nonzero, and the other branch gives constants[0] & 1 = 0. Each element
     * therefore tests plain class equality, and anyMatch stops at the first hit. A null packet
     * throws NullPointerException at getClass, which is why queue checks for null first.
     */
    public static boolean isClientPacket(final Packet<?> packet) {
        return Arrays.stream(PacketUtil.serverbound).anyMatch(clazz -> clazz == packet.getClass() ? (PacketUtil.constants[1] & (0x1F ^ 0x1A ^ " ".length() << " ".length())) != 0x0 : (PacketUtil.constants[0] & " ".length()) != 0x0);
    }

    /**
     * Immutable pair of a packet and a time in milliseconds. Both fields are final and the packet
     * is stored as given, including null.
     */
    public static class TimedPacket {

        private final long time;
        private final Packet<?> packet;

        public Packet<?> getPacket() {
            return this.packet;
        }

        public long getTime() {
            return this.time;
        }

        /**
         * Keeps the caller's time unchanged, so any time base works as long as later comparisons
         * use the same one.
         */
        public TimedPacket(final Packet<?> packet, final long time) {
            this.packet = packet;
            this.time = time;
        }

        /**
         * Stamps the packet with System.currentTimeMillis(), so the difference from a later
         * currentTimeMillis reading gives the elapsed wall-clock milliseconds since construction.
         */
        public TimedPacket(final Packet<?> packet) {
            this.packet = packet;
            this.time = System.currentTimeMillis();
        }
    }

    static {
        // The order matters: both later steps index constants, and decodeStrings reads the parts
        // that loadEncodedParts stores. This block comes after the two packet tables in the text,
        // so those tables are already set when it runs. An exception thrown here surfaces as
        // ExceptionInInitializerError and leaves the class unusable.
        initConstants();
        loadEncodedParts();
        decodeStrings();
    }

    // the encoded parts are carried in the class's source file name
    private static void loadEncodedParts() {
        // Frame 0 (constants[0]) of a newly created exception's stack trace is this method itself,
        // so getFileName gives the source file name recorded for this class. getFileName returns
        // null when the class carries no source file attribute, and the next line then throws
        // NullPointerException.
        final String fileName = new Exception().getStackTrace()[constants[0]].getFileName();
        // Takes the text after the first ä up to, but not including, the last ü and splits it at
        // each ö. With no ä, indexOf gives -1 and the start becomes 0. With no ü, lastIndexOf
        // gives -1 and substring throws StringIndexOutOfBoundsException.
        PacketUtil.encodedParts = fileName.substring(fileName.indexOf("\u00e4") + constants[1], fileName.lastIndexOf("\u00fc")).split("\u00f6");
    }
}
