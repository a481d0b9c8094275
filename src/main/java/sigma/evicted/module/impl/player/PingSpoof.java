package sigma.evicted.module.impl.player;

import io.github.nevalackin.homoBus.Listener;
import io.github.nevalackin.homoBus.annotations.EventLink;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.network.Packet;
import net.minecraft.network.play.client.C00PacketKeepAlive;

import sigma.evicted.event.impl.packet.PacketSendEvent;
import sigma.evicted.module.Module;
import sigma.evicted.module.ModuleCategory;
import sigma.evicted.module.ModuleInfo;
import sigma.evicted.property.impl.DoubleProperty;
import sigma.evicted.property.impl.Representation;
import sigma.evicted.utils.TimerUtil;
import sigma.evicted.utils.Wrapper;

@ModuleInfo(label = "PingSpoof", category = ModuleCategory.PLAYER)
public final class PingSpoof extends Module
{
    private static String[] encodedParts;
    private static int[] intTable;
    private final DoubleProperty delay;
    @EventLink
    private final Listener<PacketSendEvent> packetSendEventListener;
    private static String[] decodedStrings;
    private List packetList;
    private TimerUtil timer;
    
    private static void initIntTable() {
        (PingSpoof.intTable = new int[3])[0] = ((0x97 ^ 0x9E) << (" ".length() << (" ".length() << " ".length()))) & ~((0x38 ^ 0x31) << (" ".length() << (" ".length() << " ".length())));
        PingSpoof.intTable[1] = (0x21 ^ 0x24) << " ".length();
        PingSpoof.intTable[2] = " ".length();
    }
    
    private static String decryptXor(String str, final String key) {
        str = new String(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder builder = new StringBuilder();
        final char[] secretChars = key.toCharArray();
        int secretCharPos = PingSpoof.intTable[0];
        for (final char base : str.toCharArray()) {
            final int xored = base ^ secretChars[secretCharPos % secretChars.length];
            builder.append((char)xored);
            ++secretCharPos;
        }
        return builder.toString();
    }
    
    private static void decodeStrings() {
        PingSpoof.decodedStrings = new String[PingSpoof.intTable[2]];
        PingSpoof.decodedStrings[PingSpoof.intTable[0]] = decryptXor(PingSpoof.encodedParts[PingSpoof.intTable[0]], PingSpoof.encodedParts[PingSpoof.intTable[2]]);
        PingSpoof.encodedParts = null;
    }
    
    // the encoded strings and their keys are packed into the source file name
    private static void loadEncodedParts() {
        final String fileName = new Exception().getStackTrace()[PingSpoof.intTable[0]].getFileName();
        PingSpoof.encodedParts = fileName.substring(fileName.indexOf("ä") + PingSpoof.intTable[2], fileName.lastIndexOf("ü")).split("ö");
    }
    
    public PingSpoof() {
        this.timer = new TimerUtil();
        this.packetList = new CopyOnWriteArrayList();
        this.delay = new DoubleProperty(PingSpoof.decodedStrings[PingSpoof.intTable[0]], 50.0, 0.0, 3000.0, 1.0, Representation.MILLISECONDS);
        this.packetSendEventListener = (packetSendEvent -> {
            final int ms = this.delay.getValue().intValue();
            if (this.packetList.size() > PingSpoof.intTable[1]) {
                this.packetList.clear();
            }
            if (packetSendEvent.getPacket() instanceof C00PacketKeepAlive && Wrapper.getMinecraft().thePlayer.isEntityAlive()) {
                this.packetList.add(packetSendEvent.getPacket());
                packetSendEvent.setCancelled();
                if (this.timer.hasElapsed(ms)) {
                    this.timer.reset();
                }
            }
            if (this.timer.hasElapsed(ms) && !this.packetList.isEmpty()) {
                final Packet packet = (Packet) this.packetList.get(PingSpoof.intTable[0]);
                Wrapper.getNetHandler().getNetworkManager().sendPacket(packet);
                this.packetList.remove(packet);
                this.timer.reset();
            }
        });
    }
    
    static {
        initIntTable();
        loadEncodedParts();
        decodeStrings();
    }
}
