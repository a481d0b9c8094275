/*
 * Counts kills and deaths for the current session and draws them as three centred lines in a small
 * panel near the top-left of the HUD. The static block builds the integer table, reads the encoded
 * string table from the file name and decodes it into decodedStrings, in that order. Every array
 * index in the class goes through constants, so the steps cannot be reordered. The constructor and
 * the render listener read decodedStrings, which relies on the static block having finished. The
 * death and kill listeners only bump the counters, and the render listener moves the panel down
 * according to the Hud watermark settings.
 */
package sigma.evicted.module.impl.visuals;

import io.github.nevalackin.homoBus.Listener;
import io.github.nevalackin.homoBus.annotations.EventLink;

import java.awt.Color;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import sigma.evicted.Evicted;
import sigma.evicted.event.impl.player.DeathEvent;
import sigma.evicted.event.impl.player.KillEvent;
import sigma.evicted.event.impl.render.overlay.Render2DEvent;
import sigma.evicted.module.Module;
import sigma.evicted.module.ModuleCategory;
import sigma.evicted.module.ModuleInfo;
import sigma.evicted.property.Property;
import sigma.evicted.utils.render.RenderingUtils;

@ModuleInfo(label = "Session Stats", category = ModuleCategory.VISUALS)
public class SessionStats extends Module {
    /**
     * Despite its name, this listener receives DeathEvent and counts deaths.
     */
    @EventLink
    private final Listener<DeathEvent> onUpdate;
    /**
     * When true, a blurred rect is drawn under the translucent tint.
     */
    private final Property<Boolean> blur;
    /**
     * The pieces are used in pairs, each text piece followed by its key piece, and the array is
     * nulled once decoded.
     */
    private static String[] encodedParts;
    @EventLink
    private final Listener<Render2DEvent> onRender2D;
    private static String[] decodedStrings;
    private int deaths;
    /**
     * Every index and colour component in this class is read from here, so this table must be
     * filled before any other static step runs.
     */
    private static int[] constants;
    private int kills;
    @EventLink
    private final Listener<KillEvent> onKill;

    /**
     * The key is the MD5 digest of the key string, used whole as the Blowfish key. The input is
     * Base64 text. On any failure it prints the trace and returns null; concatenating that null in
     * the render listener would show the text "null".
     */
    private static String decryptBlowfish(String encodedString, String key) {
        try {
            final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher des = Cipher.getInstance("Blowfish");
            des.init(constants[3], keySpec);
            return new String(des.doFinal(Base64.getDecoder().decode(encodedString.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Each decryptor gets a cipher-text piece and the piece after it as its key. The slots it
     * fills (constants indices 0, 1, 3, 4, 6 and 7) are the same ones the constructor and the
     * render listener read.
     */
    private static void initStrings() {
        decodedStrings = new String[constants[8]];
        decodedStrings[constants[0]] = decryptDes(encodedParts[constants[0]], encodedParts[constants[1]]);
        decodedStrings[constants[1]] = decryptDes(encodedParts[constants[3]], encodedParts[constants[4]]);
        decodedStrings[constants[3]] = decryptBlowfish(encodedParts[constants[6]], encodedParts[constants[7]]);
        decodedStrings[constants[4]] = decryptXor(encodedParts[constants[8]], encodedParts[constants[9]]);
        decodedStrings[constants[6]] = decryptBlowfish(encodedParts[constants[10]], encodedParts[constants[11]]);
        decodedStrings[constants[7]] = decryptBlowfish(encodedParts[constants[12]], encodedParts[constants[13]]);
        // After this, a second call would throw NullPointerException, because encodedParts is
        // gone.
        encodedParts = null;
    }

    // The encoded string table is packed into the source file name between the marker characters.
    private static void loadEncodedParts() {
        // If either marker is absent, indexOf or lastIndexOf returns -1 and substring can throw.
        // That exception escapes the static block and fails class initialization.
        final String fileName = new Exception().getStackTrace()[constants[0]].getFileName();
        encodedParts = fileName.substring(fileName.indexOf("ä") + constants[1], fileName.lastIndexOf("ü")).split("ö");
    }

    /**
     * The MD5 digest is cut to constants[10] bytes with Arrays.copyOf, because DES takes an 8-byte
     * key. Failure handling matches decryptBlowfish.
     */
    private static String decryptDes(String toSolve, String xor) {
        try {
            final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(xor.getBytes(StandardCharsets.UTF_8)), constants[10]), "DES");
            final Cipher des = Cipher.getInstance("DES");
            des.init(constants[3], keySpec);
            return new String(des.doFinal(Base64.getDecoder().decode(toSolve.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Fills 14 entries from constant expressions that depend on nothing else. constants[5] is -1,
     * all bits set, and serves as the text colour.
     */
    private static void initConstants() {
        (constants = new int[14])[0] = (0xA3 ^ 0x9A) & ~(0xAC ^ 0x95);
        constants[1] = " ".length();
        constants[2] = ((0x97 ^ 0x86) << (" ".length() << " ".length()) ^ (0x2A ^ 0x77)) << " ".length();
        constants[3] = " ".length() << " ".length();
        constants[4] = "   ".length();
        constants[5] = -" ".length();
        constants[6] = " ".length() << (" ".length() << " ".length());
        constants[7] = 0x89 ^ 0x8C;
        constants[8] = "   ".length() << " ".length();
        constants[9] = 0x89 ^ 0x8E;
        constants[10] = " ".length() << "   ".length();
        constants[11] = (0x66 ^ 0x7D) << (" ".length() << " ".length()) ^ (0xE4 ^ 0x81);
        constants[12] = ((0x7E ^ 0x3B) << " ".length() ^ 14 + 125 - 0 + 4) << " ".length();
        constants[13] = 66 + 134 - 70 + 35 ^ (0x35 ^ 0x62) << " ".length();
    }

    /**
     * Base64-decodes the input, then XORs each char with the key char at n % key length, cycling
     * the key. With a key of length 2, chars 0 to 4 use key positions 0, 1, 0, 1, 0. An empty key
     * makes the modulo throw ArithmeticException.
     */
    private static String decryptXor(final String toSolve, final String xor) {
        final String s = new String(Base64.getDecoder().decode(toSolve.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder builder = new StringBuilder();
        final char[] charArray = xor.toCharArray();
        int n = constants[0];
        final char[] charArray2 = s.toCharArray();
        for (int length = charArray2.length, i = constants[0]; i < length; ++i) {
            final char c = charArray2[i];
            builder.append((char)(c ^ charArray[n % charArray.length]));
            ++n;
        }
        return builder.toString();
    }

    /**
     * The panel is 150 by 55 at x 3. The tint is drawn after the optional blur so that it sits on
     * top, and its alpha comes from constants[2].
     */
    public void drawBackground(final float y) {
        if (this.blur.getValue()) {
            RenderingUtils.drawBlurredRect(3.0f, y, 150.0f, 55.0f, new Color(constants[1], constants[1], constants[1]));
        }
        RenderingUtils.drawRect(3.0, y, 150.0, 55.0, new Color(constants[1], constants[1], constants[1], constants[2]));
    }

    public SessionStats() {
        this.kills = constants[0];
        this.deaths = constants[0];
        // The default value is the boolean constants[0] != 0.
        this.blur = new Property<Boolean>(decodedStrings[constants[0]], constants[0] != 0);
        // Three layouts are used: a Text watermark puts the panel at y 15, any other watermark at
        // 25, and no watermark at 5. The text lines sit 5, 20 and 35 below the panel top. x 78 is
        // the panel's centre: 3 + 150 / 2.
        this.onRender2D = event -> {
            final String killsString = decodedStrings[constants[1]] + this.kills;
            final String deathsString = decodedStrings[constants[3]] + this.deaths;
            // The result is dereferenced without a check, so a Hud module must be registered.
            final Hud hud = Evicted.getInstance().getModuleManager().getModule(Hud.class);
            if (hud.watermarkProperty.getValue()) {
                if (hud.watermarkMode.getValue().equals(Hud.Watermark.Text)) {
                    this.drawBackground(15.0f);
                    this.mc.fontRendererObj.drawCenteredString(decodedStrings[constants[4]], 78.0, 20.0, constants[5]);
                    this.mc.fontRendererObj.drawCenteredString(killsString, 78.0, 35.0, constants[5]);
                    this.mc.fontRendererObj.drawCenteredString(deathsString, 78.0, 50.0, constants[5]);
                }
                else {
                    this.drawBackground(25.0f);
                    this.mc.fontRendererObj.drawCenteredString(decodedStrings[constants[6]], 78.0, 30.0, constants[5]);
                    this.mc.fontRendererObj.drawCenteredString(killsString, 78.0, 45.0, constants[5]);
                    this.mc.fontRendererObj.drawCenteredString(deathsString, 78.0, 60.0, constants[5]);
                }
            }
            else {
                this.drawBackground(5.0f);
                this.mc.fontRendererObj.drawCenteredString(decodedStrings[constants[7]], 78.0, 10.0, constants[5]);
                this.mc.fontRendererObj.drawCenteredString(killsString, 78.0, 25.0, constants[5]);
                this.mc.fontRendererObj.drawCenteredString(deathsString, 78.0, 40.0, constants[5]);
            }
        };
        // Nothing in this class resets either counter, so the counts last as long as the module
        // instance.
        this.onUpdate = event -> ++this.deaths;
        this.onKill = event -> ++this.kills;
    }
    
    static {
        // This order is required: the other two steps index through constants, and initStrings
        // needs encodedParts.
        initConstants();
        loadEncodedParts();
        initStrings();
    }
}
