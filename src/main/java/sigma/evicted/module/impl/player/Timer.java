package sigma.evicted.module.impl.player;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import sigma.evicted.module.Module;
import sigma.evicted.module.ModuleCategory;
import sigma.evicted.module.ModuleInfo;
import sigma.evicted.property.impl.DoubleProperty;
import sigma.evicted.utils.Wrapper;

@ModuleInfo(label = "Timer", category = ModuleCategory.PLAYER)
public final class Timer extends Module {
    private final DoubleProperty speed = new DoubleProperty(decodedStrings[intTable[0]], 1.2D, 0.0D, 3.0D, 0.1D);

    private static String[] encodedParts, decodedStrings;
    private static int[] intTable;
    static {
        initIntTable();
        loadEncodedParts();
        decodeStrings();
    }

    // the encoded strings and their keys are packed into the source file name
    private static void loadEncodedParts() {
        String string = new Exception().getStackTrace()[intTable[0]].getFileName();
        encodedParts = string.substring(string.indexOf("ä") + intTable[1], string.lastIndexOf("ü")).split("ö");
    }

    private static String decryptBlowfish(String encoded, String secretKey) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(secretKey.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(intTable[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    @Override
    public void onEnable() {
        super.onEnable();
        Wrapper.getMinecraft().getTimer().timerSpeed = this.speed.getValue().floatValue();
    }

    private static void initIntTable() {
        intTable = new int[3];
        intTable[0] = "   ".length() << " ".length() << " ".length() << " ".length() & ~("   ".length() << " ".length() << " ".length() << " ".length());
        intTable[1] = " ".length();
        intTable[2] = " ".length() << " ".length();
    }

    @Override
    public void onDisable() {
        super.onDisable();
        Wrapper.getMinecraft().getTimer().timerSpeed = 1;
    }

    private static void decodeStrings() {
        decodedStrings = new String[intTable[1]];
        decodedStrings[intTable[0]] = decryptBlowfish(encodedParts[intTable[0]], encodedParts[intTable[1]]);
        encodedParts = null;
    }
}
