package sigma.evicted.module.impl.movement;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import sigma.evicted.Evicted;
import sigma.evicted.module.Module;
import sigma.evicted.module.ModuleCategory;
import sigma.evicted.module.ModuleInfo;
import sigma.evicted.property.impl.DoubleProperty;
import sigma.evicted.property.impl.Representation;

@ModuleInfo(label = "NoSlow", category = ModuleCategory.MOVEMENT)
public class NoSlow extends Module {
    private static final DoubleProperty speed;

    public static float getSpeed() {
        return speed.getValue().intValue();
    }
    private static int[] intConstants;
    private static String decryptDes(String encoded, String key) {
        try {
            final MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(key.getBytes(StandardCharsets.UTF_8));
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(digest.digest(), intConstants[2]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[3], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static String[] decodedStrings;
    static {
        initIntConstants();
        // The encrypted strings and their key are embedded in the source file name
        encodedParts = new Exception().getStackTrace()[intConstants[0]].getFileName().substring(new Exception().getStackTrace()[intConstants[0]].getFileName().indexOf("ä") + intConstants[1], new Exception().getStackTrace()[intConstants[0]].getFileName().lastIndexOf("ü")).split("ö");
        decodeStrings();
        speed = new DoubleProperty(decodedStrings[intConstants[0]], 20.0D, 0.0D, 100.0D, 1.0D, Representation.PERCENTAGE);
    }
    private static String[] encodedParts;

    private static void decodeStrings() {
        decodedStrings = new String[intConstants[1]];
        decodedStrings[intConstants[0]] = decryptDes(NoSlow.encodedParts[intConstants[0]], encodedParts[intConstants[1]]);
        encodedParts = null;
    }

    public static boolean isNoSlowdownEnabled() {
        return Evicted.getInstance().getModuleManager().getModule(NoSlow.class).isEnabled();
    }

    private static void initIntConstants() {
        (NoSlow.intConstants = new int[4])[0] = (0xC7 ^ 0xD0) << 1 & ~((0x80 ^ 0x97) << 1);
        NoSlow.intConstants[1] = 1;
        NoSlow.intConstants[2] = 1 << 3;
        NoSlow.intConstants[3] = 1 << 1;
    }
}
