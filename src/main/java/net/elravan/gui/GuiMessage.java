/*
 * Shows a two-part message with a single confirm button that returns to the parent screen. The
 * first line is drawn as a centered heading; the second is wrapped to the screen width in initGui
 * and drawn line by line beneath it. The button label is a translation key decrypted with DES at
 * class load from the source file name recorded in the stack trace. Calling setButtonDelay after
 * initGui disables the button for a number of ticks, and updateScreen counts down and enables it
 * again.
 */
package net.elravan.gui;

import com.google.common.collect.Lists;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiOptionButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.MinecraftFontRenderer;
import net.minecraft.client.resources.I18n;
import net.minecraft.src.Config;

public class GuiMessage extends GuiScreen
{
    protected String confirmButtonText;
    private static final int[] intConstants = initIntConstants();
    /**
     * Holds messageLine2 split into lines that fit the screen width; refilled on each initGui.
     */
    private final List listLines2 = Lists.newArrayList();
    private static String[] decodedStrings;
    /**
     * Counts down once per updateScreen; buttons are enabled only on the tick it reaches exactly
     * zero. It starts at 0, so without setButtonDelay it goes negative and nothing is enabled by
     * the countdown.
     */
    private int ticksUntilEnable;
    private GuiScreen parentScreen;
    private String messageLine1;
    private String messageLine2;
    private static String[] encodedParts;

    private static String decryptString(final String encoded, final String key) {
        try {
            // The DES key is the first 8 bytes ([11] = 1 << 3) of the MD5 digest of the key
            // string.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[11]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            // intConstants[1] is 2, which is Cipher.DECRYPT_MODE.
            cipher.init(intConstants[1], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            // On failure null is returned and becomes the confirm label key.
            ex.printStackTrace();
            return null;
        }
    }

    private static void initDecodedStrings() {
        GuiMessage.decodedStrings = new String[intConstants[10]];
        // Part 0 is the encrypted text and part 1 its key; one string results.
        GuiMessage.decodedStrings[intConstants[0]] = decryptString(GuiMessage.encodedParts[intConstants[0]], GuiMessage.encodedParts[intConstants[10]]);
        GuiMessage.encodedParts = null;
    }

    /**
     * Shift expressions give [10] = 1 and [11] = 1 << 3 = 8; the other entries are literal
     * positions, offsets, a color and indexes.
     */
    private static int[] initIntConstants() {
        final int[] array = new int[12];
        array[0] = 0;
        array[1] = 2;
        array[2] = 74;
        array[3] = 6;
        array[4] = 96;
        array[5] = 50;
        array[6] = 70;
        array[7] = 16777215;
        array[8] = 90;
        array[9] = 9;
        array[10] = " ".length();
        array[11] = " ".length() << "   ".length();
        return array;
    }

    @Override
    protected void actionPerformed(final GuiButton guiButton) throws IOException {
        // Every button leads back to the parent; initGui adds only one.
        Config.getMinecraft().displayGuiScreen(this.parentScreen);
    }

    @Override
    public void drawScreen(final int mouseX, final int mouseY, final float partialTicks) {
        this.drawDefaultBackground();
        this.drawCenteredString(this.fontRendererObj, this.messageLine1, this.width / intConstants[1], intConstants[6], intConstants[7]);
        // Wrapped lines start at y 90 and step down 9 pixels each.
        int lineY = intConstants[8];
        final Iterator<String> iterator = this.listLines2.iterator();
        while (iterator.hasNext()) {
            this.drawCenteredString(this.fontRendererObj, iterator.next(), this.width / intConstants[1], lineY, intConstants[7]);
            MinecraftFontRenderer fontRendererObj = this.fontRendererObj;
            lineY += intConstants[9];
        }
        super.drawScreen(mouseX, mouseY, partialTicks);
    }

    public GuiMessage(final GuiScreen parentScreen, final String messageLine1, final String messageLine2) {
        this.parentScreen = parentScreen;
        this.messageLine1 = messageLine1;
        this.messageLine2 = messageLine2;
        // The label is resolved once per instance, from decodedStrings[0] set at class load.
        this.confirmButtonText = I18n.format(GuiMessage.decodedStrings[intConstants[0]], new Object[intConstants[0]]);
    }

    @Override
    public void initGui() {
        // Button id 0 at x = width / 2 - 74, y = height / 6 + 96; a 320 by 240 screen gives (86,
        // 136).
        this.buttonList.add(new GuiOptionButton(intConstants[0], this.width / intConstants[1] - intConstants[2], this.height / intConstants[3] + intConstants[4], this.confirmButtonText));
        this.listLines2.clear();
        // The wrap width leaves 50 pixels of margin, 25 per side when centered.
        this.listLines2.addAll(this.fontRendererObj.listFormattedStringToWidth(this.messageLine2, this.width - intConstants[5]));
    }

    static {
        // Decoding reads the split parts, so these calls must stay in this order.
        initEncodedParts();
        initDecodedStrings();
    }

    @Override
    public void updateScreen() {
        super.updateScreen();
        --this.ticksUntilEnable;
        // The equality test means the enabling happens on only one tick.
        if (this.ticksUntilEnable == intConstants[0]) {
            final Iterator<GuiButton> iterator = this.buttonList.iterator();
            while (iterator.hasNext()) {
                // intConstants[10] is 1, so this sets enabled to true.
                iterator.next().enabled = (intConstants[10] != 0);
            }
        }
    }

    // Splits the class's source file name into encrypted strings and their keys
    private static void initEncodedParts() {
        // Frame 0 is this method, so the file name is the one recorded for this class.
        final String fileName = new Exception().getStackTrace()[intConstants[0]].getFileName();
        GuiMessage.encodedParts = fileName.substring(fileName.indexOf("\u00e4") + intConstants[10], fileName.lastIndexOf("\u00fc")).split("\u00f6");
    }

    /**
     * Only buttons already in buttonList are disabled, so call this after initGui; updateScreen
     * enables them again after ticksUntilEnable ticks.
     */
    public void setButtonDelay(final int ticksUntilEnable) {
        this.ticksUntilEnable = ticksUntilEnable;
        final Iterator<GuiButton> iterator = this.buttonList.iterator();
        while (iterator.hasNext()) {
            // intConstants[0] is 0, so this sets enabled to false.
            iterator.next().enabled = (intConstants[0] != 0);
        }
    }
}
