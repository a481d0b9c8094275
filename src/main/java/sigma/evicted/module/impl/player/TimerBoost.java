package sigma.evicted.module.impl.player;

import io.github.nevalackin.homoBus.Listener;
import io.github.nevalackin.homoBus.annotations.EventLink;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import sigma.evicted.event.impl.render.Render3DEvent;
import sigma.evicted.module.Module;
import sigma.evicted.module.ModuleCategory;
import sigma.evicted.module.ModuleInfo;
import sigma.evicted.property.impl.DoubleProperty;
import sigma.evicted.property.impl.Representation;
import sigma.evicted.utils.TimerUtil;
import sigma.evicted.utils.Wrapper;

@ModuleInfo(label = "TimerBoost", category = ModuleCategory.PLAYER)
public final class TimerBoost extends Module {

    @EventLink
    public final Listener<Render3DEvent> onTick;
    private TimerUtil timer1, timer2;

    private final DoubleProperty firstDuration;
    private final DoubleProperty firstSpeed = new DoubleProperty(decodedStrings[intTable[0]], 0D, -1D, 1D, 0.01D);
    private static int[] intTable;
    private final DoubleProperty secondDuration;
    private final DoubleProperty secondSpeed = new DoubleProperty(decodedStrings[intTable[1]], 5D, 1D, 20D, 0.1D);
    private static String[] decodedStrings;
    private final DoubleProperty repeats;

    private int repeatsDone;

    private static String[] encodedParts;
    static {
        initIntTable();
        loadEncodedParts();
        decodeStrings();
    }

    private static void initIntTable() {
        intTable = new int[10];
        intTable[0] = " ".length() << " ".length() << " ".length() << " ".length() & ~(" ".length() << " ".length() << " ".length() << " ".length());
        intTable[1] = " ".length();
        intTable[2] = " ".length() << " ".length();
        intTable[3] = "   ".length();
        intTable[4] = " ".length() << " ".length() << " ".length();
        intTable[5] = (0x2A ^ 0x69) << " ".length() ^ 75 + 71 - 79 + 64;
        intTable[6] = "   ".length() << " ".length();
        intTable[7] = 0x2F ^ 0x28;
        intTable[8] = " ".length() << "   ".length();
        intTable[9] = 0xBA ^ 0xB3;
    }

    private static String decryptXor(String encoded, String secretKey) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder stringBuilder = new StringBuilder();
        char[] chars = secretKey.toCharArray();
        int startIndex = intTable[0];
        for (char c : encoded.toCharArray()) {
            int xorResult = c ^ chars[startIndex % chars.length];
            stringBuilder.append((char) xorResult);
            startIndex++;
        }
        return stringBuilder.toString();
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

    private static String decryptDes(String encoded, String secretKey) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(secretKey.getBytes(StandardCharsets.UTF_8)), intTable[8]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intTable[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    @Override
    public void onDisable() {
        super.onDisable();
        repeatsDone = intTable[0];
        Wrapper.getMinecraft().getTimer().timerSpeed = 1;
        timer1.reset();
        timer2.reset();
    }

    @Override
    public void onEnable() {
        super.onEnable();
        timer1.reset();
        timer2.reset();
        Wrapper.getMinecraft().getTimer().timerSpeed = this.firstSpeed.getValue().floatValue();
    }

    private static void decodeStrings() {
        decodedStrings = new String[intTable[5]];
        decodedStrings[intTable[0]] = decryptDes(encodedParts[intTable[0]], encodedParts[intTable[1]]);
        decodedStrings[intTable[1]] = decryptBlowfish(encodedParts[intTable[2]], encodedParts[intTable[3]]);
        decodedStrings[intTable[2]] = decryptDes(encodedParts[intTable[4]], encodedParts[intTable[5]]);
        decodedStrings[intTable[3]] = decryptBlowfish(encodedParts[intTable[6]], encodedParts[intTable[7]]);
        decodedStrings[intTable[4]] = decryptXor(encodedParts[intTable[8]], encodedParts[intTable[9]]);
        encodedParts = null;
    }

    // the encoded strings and their keys are packed into the source file name
    private static void loadEncodedParts() {
        String string = new Exception().getStackTrace()[intTable[0]].getFileName();
        encodedParts = string.substring(string.indexOf("ä") + intTable[1], string.lastIndexOf("ü")).split("ö");
    }

    public TimerBoost() {
        this.firstDuration = new DoubleProperty(decodedStrings[intTable[2]], 200D, 1D, 10000D, 10D, Representation.MILLISECONDS);
        this.secondDuration = new DoubleProperty(decodedStrings[intTable[3]], 1000D, 1D, 10000D, 10D, Representation.MILLISECONDS);
        this.repeats = new DoubleProperty(decodedStrings[intTable[4]], 1D, 1D, 10D, 1D, Representation.INT);
        this.onTick = event -> {
            if (this.timer1.hasElapsed((long)this.firstDuration.getValue().doubleValue())) {
                Wrapper.getMinecraft().getTimer().timerSpeed = this.secondSpeed.getValue().floatValue();
            }
            else {
                this.timer2.reset();
            }
            if (this.timer2.hasElapsed((long)this.secondDuration.getValue().doubleValue())) {
                this.repeatsDone += intTable[1];
                if (this.repeatsDone != this.repeats.getValue().doubleValue()) {
                    Wrapper.getMinecraft().getTimer().timerSpeed = this.firstSpeed.getValue().floatValue();
                    this.timer1.reset();
                    this.timer2.reset();
                }
                else {
                    Wrapper.getMinecraft().getTimer().timerSpeed = 1.0f;
                    this.repeatsDone = intTable[0];
                    this.setEnabled(intTable[0] != 0);
                }
            }
        };
        this.repeatsDone = intTable[0];
        this.timer1 = new TimerUtil();
        this.timer2 = new TimerUtil();
    }
}
