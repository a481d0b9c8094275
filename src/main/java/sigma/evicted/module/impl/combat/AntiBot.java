package sigma.evicted.module.impl.combat;

import io.github.nevalackin.homoBus.Listener;
import io.github.nevalackin.homoBus.annotations.EventLink;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;

import sigma.evicted.event.impl.world.TickEvent;
import sigma.evicted.event.impl.world.WorldLoadEvent;
import sigma.evicted.module.Module;
import sigma.evicted.module.ModuleCategory;
import sigma.evicted.module.ModuleInfo;
import sigma.evicted.utils.Wrapper;

@ModuleInfo(label = "AntiBot", category = ModuleCategory.COMBAT)
public class AntiBot extends Module {
    private final List<Entity> botList = new ArrayList<>();

    @EventLink
    public final Listener<WorldLoadEvent> onWorldLoad = event -> botList.clear();

    // Players whose name starts with the decoded prefix and has the expected length are treated as bots
    @EventLink
    public final Listener<TickEvent> onTick = tickEvent -> {
        for (final Entity e : Wrapper.getMinecraft().theWorld.playerEntities) {
            if (e instanceof EntityPlayer) {
                if (e.getName().startsWith(namePrefixes[constants[1]]) && e.getName().length() == constants[2]) {
                    botList.add(e);
                }
            }
        }
    };

    private static int[] constants;

    private static void initConstants() {
        constants = new int[4];
        constants[0] = " ".length();
        constants[1] = (0x63 ^ 0x38) & ~(0xC7 ^ 0x9C);
        constants[2] = "   ".length() << (" ".length() << " ".length());
        constants[3] = " ".length() << " ".length();
    }

    static {
        initConstants();
        initFileNameParts();
        initNamePrefixes();
    }

    public boolean isBot(final EntityLivingBase player) {
        return this.isEnabled() && botList.contains(player) ? (constants[0] & 1) != 0 : (constants[1] & 1) != 0;
    }

    // Blowfish decryption with an MD5-derived key; returns null on failure
    private static String decrypt(final String encrypted, final String key) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(constants[3], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static String[] namePrefixes;

    private static void initNamePrefixes() {
        namePrefixes = new String[constants[0]];
        AntiBot.namePrefixes[constants[1]] = decrypt(fileNameParts[constants[1]], fileNameParts[constants[0]]);
        fileNameParts = null;
    }

    private static String[] fileNameParts;

    // Ciphertext and key are embedded in the source file name recorded in the stack trace
    private static void initFileNameParts() {
        final String fileName = new Exception().getStackTrace()[constants[1]].getFileName();
        fileNameParts = fileName.substring(fileName.indexOf("ä") + constants[0], fileName.lastIndexOf("ü")).split("ö");
    }

    @FunctionalInterface
    public interface CheckPlayer {
        boolean check(EntityPlayer player);
    }
}
