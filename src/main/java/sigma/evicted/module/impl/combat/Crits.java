package sigma.evicted.module.impl.combat;

import io.github.nevalackin.homoBus.Listener;
import io.github.nevalackin.homoBus.annotations.EventLink;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.block.Block;
import net.minecraft.network.play.client.C03PacketPlayer;
import net.minecraft.util.BlockPos;
import net.minecraft.util.Vec3;

import sigma.evicted.Evicted;
import sigma.evicted.event.impl.packet.PacketSendEvent;
import sigma.evicted.module.Module;
import sigma.evicted.module.ModuleCategory;
import sigma.evicted.module.ModuleInfo;
import sigma.evicted.utils.RandomUtil;
import sigma.evicted.utils.Wrapper;

@ModuleInfo(label = "Crits! (flaggy)", category = ModuleCategory.COMBAT)
public class Crits extends Module {
    private static final double MIN_CRIT_Y = 0.0625;
    private static final double MAX_CRIT_Y = 0.09;

    private static String[] decodedStrings;
    private static int[] constants;
    private static String[] encodedParts;

    static {
        initConstants();
        loadEncodedParts();
        initEncodedStrings();
    }

    @EventLink
    private final Listener<PacketSendEvent> onPacket = event -> {
        if (event.getPacket() instanceof C03PacketPlayer) {
            C03PacketPlayer packet = (C03PacketPlayer) event.getPacket();
            if (Evicted.getInstance().getModuleManager().getModule(KillAura.class).isEnabled()) {
                final KillAura killAura = Evicted.getInstance().getModuleManager().getModule(KillAura.class);
                if (shouldCrit(killAura)) {
                    if (mc.thePlayer.ticksExisted % constants[5] != 0) {
                        if (!packet.onGround) return;
                        double randomCritY = RandomUtil.getRandomNumber(MIN_CRIT_Y, MAX_CRIT_Y);
                        packet.onGround = constants[0] != 0;
                        packet.y += randomCritY;
                        System.out.println(packet.y);
                        event.setPacket(packet);
                    }
                }
            }
        }
    };

    private static String decryptBlowfish(String obj, String key) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher instance = Cipher.getInstance("Blowfish");
            instance.init(constants[6], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(obj.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    // The encoded strings and their keys are packed into this class's source file name
    private static void loadEncodedParts() {
        final String fileName = new Exception().getStackTrace()[constants[0]].getFileName();
        encodedParts = fileName.substring(fileName.indexOf("ä") + constants[1], fileName.lastIndexOf("ü")).split("ö");
    }

    private static String xorDecode(String obj, String key) {
        obj = new String(Base64.getDecoder().decode(obj.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = key.toCharArray();
        int n = constants[0];
        char[] charArray2;
        for (int length = (charArray2 = obj.toCharArray()).length, i = constants[0]; i < length; ++i) {
            final char value = charArray2[i];
            sb.append((char)(value ^ charArray[n % charArray.length]));
            ++n;
        }
        return sb.toString();
    }

    private static void initConstants() {
        constants = new int[8];
        constants[0] = ((0x45 ^ 0x62) & ~(0x3E ^ 0x19));
        constants[1] = " ".length();
        constants[2] = ((0xD4 ^ 0xC7) << "   ".length() ^ 148 + 111 - 141 + 41) << " ".length();
        constants[3] = (0x3C ^ 0x39) << " ".length();
        constants[4] = ((81 + 181 - 144 + 69 ^ (0x14 ^ 0x4D) << " ".length()) << " ".length());
        constants[5] = (0xE3 ^ 0x9E ^ (0x5 ^ 0xA) << "   ".length());
        constants[6] = " ".length() << " ".length();
        constants[7] = "   ".length();
    }

    private static void initEncodedStrings() {
        decodedStrings = new String[constants[6]];
        decodedStrings[constants[0]] = xorDecode(encodedParts[constants[0]], encodedParts[constants[1]]);
        decodedStrings[constants[1]] = decryptBlowfish(encodedParts[constants[6]], encodedParts[constants[7]]);
        encodedParts = null;
    }

    public boolean shouldCrit(final KillAura killAura) {
        Vec3 pos = new Vec3(mc.thePlayer.posX, mc.thePlayer.posY, mc.thePlayer.posZ);
        pos.yCoord -= 0.5;
        final Block block = Wrapper.getBlock(new BlockPos(pos));
        boolean flag;
        if (!block.toString().contains(decodedStrings[constants[0]]) && !block.toString().contains(decodedStrings[constants[1]])) {
            flag = ((constants[1] & 1) != 0);
        }
        else {
            flag = ((constants[0] & 1) != 0);
        }
        return this.isEnabled() && KillAura.target != null && flag && !mc.playerController.isHittingBlock && mc.thePlayer.onGround
                && !mc.thePlayer.isInLava() && !mc.thePlayer.isInWater() && !mc.thePlayer.isEntityInsideOpaqueBlock() && !mc.thePlayer.movementInput.jump;
    }

    private boolean neededHurtTime(final KillAura killAura) {
        final double aps = killAura.getAps();
        final int hurtResistantTime = killAura.getOptimalTarget().hurtResistantTime;
        return (aps < 7.0 && hurtResistantTime >= constants[2]) || (aps < 3.0 && hurtResistantTime >= constants[3]) || aps == 1.0 || hurtResistantTime >= constants[4];
    }
}
