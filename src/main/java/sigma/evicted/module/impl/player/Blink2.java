package sigma.evicted.module.impl.player;

import io.github.nevalackin.homoBus.Listener;
import io.github.nevalackin.homoBus.annotations.EventLink;

import java.awt.Color;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.network.Packet;
import net.minecraft.network.handshake.client.C00Handshake;
import net.minecraft.network.login.client.C00PacketLoginStart;
import net.minecraft.network.login.client.C01PacketEncryptionResponse;
import net.minecraft.network.play.client.C00PacketKeepAlive;
import net.minecraft.network.play.client.C0FPacketConfirmTransaction;
import net.minecraft.network.status.client.C00PacketServerQuery;
import net.minecraft.network.status.client.C01PacketPing;
import net.minecraft.util.Vec3;

import sigma.evicted.event.impl.packet.PacketSendEvent;
import sigma.evicted.event.impl.render.overlay.Render2DEvent;
import sigma.evicted.event.impl.world.TickEvent;
import sigma.evicted.module.Module;
import sigma.evicted.module.ModuleCategory;
import sigma.evicted.module.ModuleInfo;

@ModuleInfo(label = "Blink2", category = ModuleCategory.PLAYER)
public class Blink2 extends Module {

    private int blinkTicks;

    @EventLink
    private final Listener<TickEvent> onTick = e -> blinkTicks += constants[2];


    private static int[] constants;

    public ConcurrentLinkedQueue<Packet> blinkedPackets = new ConcurrentLinkedQueue<>();

    @EventLink
    private final Listener<Render2DEvent> onRender = e -> {

        String ms = decodedStrings[constants[2]] + blinkTicks + decodedStrings[constants[3]];

        String text = decodedStrings[constants[4]];

        ScaledResolution scaledResolution = new ScaledResolution(mc);

        text = text + ms;

        Color c = new Color(constants[0], constants[5], constants[1]);

        mc.fontRendererObj.drawCenteredString(text, (scaledResolution.getScaledWidth() / 2.0F) - (mc.fontRendererObj.getWidth(text) / 2.0F), (scaledResolution.getScaledHeight() / 2.0F) - mc.fontRendererObj.getHeight(text) - 6f, c.getRGB());

    };


    private int color = new Color(constants[0], constants[1], constants[0]).getRGB();
    private Vec3 pos;


    private static String decryptDes(String obj, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), constants[10]), "DES");
            Cipher des = Cipher.getInstance("DES");
            des.init(constants[3], keySpec);
            return new String(des.doFinal(Base64.getDecoder().decode(obj.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    private static String decodedStrings[];
    private static String encodedStrings[];


    private static String xorDecode(String obj, String key) {

        obj = new String(Base64.getDecoder().decode(obj.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);

        StringBuilder sb = new StringBuilder();

        char[] keyChars = key.toCharArray();
        int keyIndex = constants[0];

        for (char c : obj.toCharArray())
            sb.append((char) (c ^ keyChars[keyIndex++ % keyChars.length]));

        return sb.toString();
    }


    private static void initDecodedStrings() {

        decodedStrings = new String[constants[7]];

        decodedStrings[constants[0]] = decryptDes(encodedStrings[constants[0]], encodedStrings[constants[2]]);
        decodedStrings[constants[2]] = xorDecode(encodedStrings[constants[3]], encodedStrings[constants[4]]);
        decodedStrings[constants[3]] = decryptDes(encodedStrings[constants[6]], encodedStrings[constants[7]]);
        decodedStrings[constants[4]] = decryptDes(encodedStrings[constants[8]], encodedStrings[constants[9]]);
        decodedStrings[constants[6]] = xorDecode(encodedStrings[constants[10]], encodedStrings[constants[11]]);

        encodedStrings = null;

    }

    public String getInfo() {

        return blinkTicks + decodedStrings[constants[0]];
    }

    private static void loadEncodedStrings() {
        String fileName = new Exception().getStackTrace()[constants[0]].getFileName();
        encodedStrings = fileName.substring(fileName.indexOf("\u00e4") + constants[2], fileName.lastIndexOf("\u00fc")).split("\u00f6");
    }

    static {
        initConstants();
        loadEncodedStrings();
        initDecodedStrings();
    }

    @Override
    public void onEnable() {
        blinkedPackets.clear();
        pos = new Vec3(mc.thePlayer.posX, mc.thePlayer.posY, mc.thePlayer.posZ);
    }

    @Override
    public void onDisable() {
        super.onDisable();

        for (Packet packet : blinkedPackets) mc.getNetHandler().sendPacket(packet);
        blinkedPackets.clear();
        pos = null;
        blinkTicks = constants[0];
    }

    @EventLink
    private final Listener<PacketSendEvent> onPacketSend = e -> {
        Packet packet = e.getPacket();
        if (!packet.getClass().getSimpleName().startsWith(decodedStrings[constants[6]]) && !(packet instanceof C00Handshake) && !(packet instanceof C00PacketLoginStart)
                && !(packet instanceof C00PacketServerQuery) && !(packet instanceof C01PacketPing) && !(packet instanceof C01PacketEncryptionResponse)
                && !(packet instanceof C00PacketKeepAlive) && !(packet instanceof C0FPacketConfirmTransaction)) {
            this.blinkedPackets.add(packet);
            e.setCancelled(constants[2] != 0);
        }
    };

    private static void initConstants() {
        constants = new int[12];
        constants[0] = ((0x5D ^ 0x42) << (" ".length() << " ".length()) ^ (0x77 ^ 0x54)) & (0x42 ^ 0x33 ^ (0x2F ^ 0x38) << " ".length() ^ -" ".length());
        constants[1] = 139 + 82 - 177 + 211;
        constants[2] = " ".length();
        constants[3] = " ".length() << " ".length();
        constants[4] = "   ".length();
        constants[5] = (0xA4 ^ 0xBB) + ((0x67 ^ 0x2E) << " ".length()) - ((0xA2 ^ 0xB5) << (" ".length() << " ".length())) + ((0x3A ^ 0x6B) << " ".length());
        constants[6] = " ".length() << (" ".length() << " ".length());
        constants[7] = 0x37 ^ 0x32;
        constants[8] = "   ".length() << " ".length();
        constants[9] = (0x43 ^ 0x62) << " ".length() ^ (0x1F ^ 0x5A);
        constants[10] = " ".length() << "   ".length();
        constants[11] = 0xA0 ^ 0xA9;
    }
}
