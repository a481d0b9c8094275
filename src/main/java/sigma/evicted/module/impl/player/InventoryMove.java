package sigma.evicted.module.impl.player;

import io.github.nevalackin.homoBus.Listener;
import io.github.nevalackin.homoBus.annotations.EventLink;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.network.play.client.C0DPacketCloseWindow;
import net.minecraft.network.play.client.C16PacketClientStatus;

import sigma.evicted.event.impl.packet.PacketSendEvent;
import sigma.evicted.module.Module;
import sigma.evicted.module.ModuleCategory;
import sigma.evicted.module.ModuleInfo;
import sigma.evicted.property.Property;

@ModuleInfo(label = "Inventory Move", category = ModuleCategory.PLAYER)
public final class InventoryMove extends Module {
    private final Property<Boolean> cancelPacketProperty = new Property<>(decodedStrings[intTable[0]], (intTable[0] != 0));
    @EventLink
    public final Listener<PacketSendEvent> onPacketSendEvent = event -> {
        if (this.cancelPacketProperty.getValue() && (event.getPacket() instanceof C16PacketClientStatus
                || event.getPacket() instanceof C0DPacketCloseWindow))
            event.setCancelled();

    };

    private static String[] encodedParts, decodedStrings;
    private static int[] intTable;
    static {
        initIntTable();
        loadEncodedParts();
        decodeStrings();
    }

    private static String decryptDes(String encoded, String secretKey) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(secretKey.getBytes(StandardCharsets.UTF_8)), intTable[2]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intTable[3], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static void initIntTable() {
        intTable = new int[4];
        intTable[0] = (0xD ^ 0x38 ^ (0x22 ^ 0x29) << (" ".length() << " ".length())) & (" ".length() ^ "   ".length() << "   ".length() ^ -" ".length());
        intTable[1] = " ".length();
        intTable[2] = " ".length() << "   ".length();
        intTable[3] = " ".length() << " ".length();
    }

    // the encoded strings and their keys are packed into the source file name
    private static void loadEncodedParts() {
        String string = new Exception().getStackTrace()[intTable[0]].getFileName();
        encodedParts = string.substring(string.indexOf("ä") + intTable[1], string.lastIndexOf("ü")).split("ö");
    }

    private static void decodeStrings() {
        decodedStrings = new String[intTable[1]];
        decodedStrings[intTable[0]] = decryptDes(encodedParts[intTable[0]], encodedParts[intTable[1]]);
        encodedParts = null;
    }

}
