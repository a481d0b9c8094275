package sigma.evicted.module.impl.movement;

import io.github.nevalackin.homoBus.Listener;
import io.github.nevalackin.homoBus.annotations.EventLink;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import sigma.evicted.event.impl.player.MoveEntityEvent;
import sigma.evicted.module.Module;
import sigma.evicted.module.ModuleCategory;
import sigma.evicted.module.ModuleInfo;
import sigma.evicted.property.impl.DoubleProperty;

@ModuleInfo( label = "Step", category = ModuleCategory.MOVEMENT)
public class Step extends Module {
    private final DoubleProperty height = new DoubleProperty(decodedStrings[intConstants[0]], 1.0D, 0.6D, 10D, 0.1D);
    private static int[] intConstants;
    private static String[] decodedStrings;
    static {
        initIntConstants();
        // The encrypted strings and their key are embedded in the source file name
        encodedParts = new Exception().getStackTrace()[intConstants[0]].getFileName().substring(new Exception().getStackTrace()[intConstants[0]].getFileName().indexOf("ä") + intConstants[1], new Exception().getStackTrace()[intConstants[0]].getFileName().lastIndexOf("ü")).split("ö");
        decodeStrings();
    }
    private static String[] encodedParts;

    private static void initIntConstants() {
        (Step.intConstants = new int[4])[0] = (0xBC ^ 0xA9) << 1 & ~((0x9D ^ 0x88) << 1);
        Step.intConstants[1] = 1;
        Step.intConstants[2] = 1 << 3;
        Step.intConstants[3] = 1 << 1;
    }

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

    private static void decodeStrings() {
        decodedStrings = new String[intConstants[1]];
        decodedStrings[intConstants[0]] = decryptDes(Step.encodedParts[intConstants[0]], encodedParts[intConstants[1]]);
        encodedParts = null;
    }

    @EventLink
    private final Listener<MoveEntityEvent> entityEventListener = e -> mc.thePlayer.stepHeight = height.getValue().floatValue();

    @Override
    public void onDisable() {
        super.onDisable();
        mc.thePlayer.stepHeight = 0.6F;
    }
}
