/*
 * Builds an options screen with twelve game settings in two columns, plus a reset button and a
 * done button. The static initializer must run in a fixed order: it fills the integer table,
 * splits the parts taken from the file name, turns them into the screen's text, and then lists the
 * options, because each step reads the one before. initGui makes one cycling button or slider per
 * option. actionPerformed steps an option, saves and returns, or saves and asks before a reset,
 * and confirmClicked applies the answer and reopens this screen. drawScreen paints the title and
 * controls, then the tooltips over them.
 */
package net.elravan.gui;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiOptionButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.GuiYesNo;
import net.minecraft.client.gui.GuiYesNoCallback;
import net.minecraft.client.resources.I18n;
import net.minecraft.client.settings.GameSettings;

public class GuiOtherSettingsOF extends GuiScreen implements GuiYesNoCallback {
    private GuiScreen prevScreen;
    protected String title;
    private GameSettings settings;
    /**
     * Shared by every instance; an entry's index decides its grid slot, so reordering entries
     * moves the controls.
     */
    private static GameSettings.Options[] enumOptions;
    private TooltipManager tooltipManager = new TooltipManager(this, new TooltipProviderOptions());
    /**
     * Five entries: title, label of button 210, label of button 200, reset question and the
     * dialog's second line; an entry filled by a cipher is null if decryption failed.
     */
    private static String[] decodedStrings;
    /**
     * Holds the file-name parts only while the static initializer runs; initDecodedStrings sets it
     * to null afterwards.
     */
    private static String[] encodedParts;
    /**
     * Every array size, index and pixel offset below comes from this table, so it must be filled
     * before any other static step.
     */
    private static int[] intConstants;

    /**
     * Base64-decodes data to UTF-8 text, then XORs each char with the key char at the same
     * position modulo the key length, so with a three-char key the fourth char reuses key char 0.
     * An empty key makes the modulo divide by zero and throws.
     */
    private static String xorDecode(String data, String key) {
        final String decoded = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder result = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = intConstants[0];
        final char[] decodedChars = decoded.toCharArray();
        final int n = decodedChars.length;
        int i = intConstants[0];
        while (i < n) {
            final char decodedChar = decodedChars[i];
            result.append((char) (decodedChar ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
            ++i;
        }
        return result.toString();
    }

    // The encoded string data is carried in the source file name between two marker characters.
    private static void readEncodedParts() {
        // Frame 0 is this method itself, so the name read is the one recorded for this class.
        final String fileName = new Exception().getStackTrace()[intConstants[0]].getFileName();
        final int startIndex = fileName.indexOf("\u00e4");
        final int endIndex = fileName.lastIndexOf("\u00fc");
        // Adding 1 skips the start marker and the end index stops before the last end marker;
        // initDecodedStrings reads parts 0 through 9, so at least ten must result.
        encodedParts = fileName.substring(startIndex + intConstants[12], endIndex).split("\u00f6");
    }

    static {
        // Swapping these calls breaks class initialization, since each later step reads the tables
        // the earlier ones fill.
        initIntConstants();
        readEncodedParts();
        initDecodedStrings();
        // Twelve slots; the index constants below cover 0 through 11 once each.
        enumOptions = new GameSettings.Options[intConstants[6]];
        GuiOtherSettingsOF.enumOptions[intConstants[0]] = GameSettings.Options.LAGOMETER;
        GuiOtherSettingsOF.enumOptions[intConstants[12]] = GameSettings.Options.PROFILER;
        GuiOtherSettingsOF.enumOptions[intConstants[1]] = GameSettings.Options.SHOW_FPS;
        GuiOtherSettingsOF.enumOptions[intConstants[14]] = GameSettings.Options.ADVANCED_TOOLTIPS;
        GuiOtherSettingsOF.enumOptions[intConstants[15]] = GameSettings.Options.WEATHER;
        GuiOtherSettingsOF.enumOptions[intConstants[19]] = GameSettings.Options.TIME;
        GuiOtherSettingsOF.enumOptions[intConstants[4]] = GameSettings.Options.USE_FULLSCREEN;
        GuiOtherSettingsOF.enumOptions[intConstants[20]] = GameSettings.Options.FULLSCREEN_MODE;
        GuiOtherSettingsOF.enumOptions[intConstants[21]] = GameSettings.Options.ANAGLYPH;
        GuiOtherSettingsOF.enumOptions[intConstants[22]] = GameSettings.Options.AUTOSAVE_TICKS;
        GuiOtherSettingsOF.enumOptions[intConstants[23]] = GameSettings.Options.SCREENSHOT_SIZE;
        GuiOtherSettingsOF.enumOptions[intConstants[10]] = GameSettings.Options.SHOW_GL_ERRORS;
    }

    @Override
    public void confirmClicked(final boolean flag, final int i) {
        // Only a yes answer resets; the dialog id i is not checked.
        if (flag) {
            this.mc.gameSettings.resetSettings();
        }
        // Showing this screen again rebuilds its buttons, so their labels show the values after
        // any reset.
        this.mc.displayGuiScreen(this);
    }

    public GuiOtherSettingsOF(final GuiScreen parent, final GameSettings gamesettings) {
        this.prevScreen = parent;
        this.settings = gamesettings;
    }

    @Override
    public void initGui() {
        this.title = I18n.format(GuiOtherSettingsOF.decodedStrings[intConstants[0]]);
        this.buttonList.clear();
        for (int i = intConstants[0]; i < GuiOtherSettingsOF.enumOptions.length; ++i) {
            final GameSettings.Options option = GuiOtherSettingsOF.enumOptions[i];
            // x = width/2 - 155 + (i % 2) * 160; with width 400 the left column starts at 45 and
            // the right one at 205.
            final int x = this.width / intConstants[1] - intConstants[2] + i % intConstants[1] * intConstants[3];
            // Rows are 21 pixels apart, starting 12 above height/6; with height 240, option 5 (row
            // 2) lands at 40 + 42 - 12 = 70.
            final int y = this.height / intConstants[4] + intConstants[5] * (i / intConstants[1]) - intConstants[6];
            // Both kinds use the option's ordinal as id, which actionPerformed maps back to the
            // option.
            if (!option.getEnumFloat()) {
                GuiButton button = new GuiOptionButtonOF(option.returnEnumOrdinal(), x, y, option, this.settings.getKeyBinding(option));
                this.buttonList.add(button);
            }
            else {
                GuiOptionSliderOF slider = new GuiOptionSliderOF(option.returnEnumOrdinal(), x, y, option);
                this.buttonList.add(slider);
            }
        }
        // Id 210 opens the reset confirmation; it sits 44 pixels above the done button, and both
        // start 100 pixels left of center.
        this.buttonList.add(new GuiButton(intConstants[7], this.width / intConstants[1] - intConstants[8], this.height / intConstants[4] + intConstants[9] + intConstants[10] - intConstants[11], I18n.format(GuiOtherSettingsOF.decodedStrings[intConstants[12]])));
        this.buttonList.add(new GuiButton(intConstants[13], this.width / intConstants[1] - intConstants[8], this.height / intConstants[4] + intConstants[9] + intConstants[10], I18n.format(GuiOtherSettingsOF.decodedStrings[intConstants[1]])));
    }

    private static void initIntConstants() {
        intConstants = new int[24];
        intConstants[0] = 0;
        intConstants[1] = "  ".length();
        intConstants[2] = 155;
        intConstants[3] = 160;
        intConstants[4] = 6;
        intConstants[5] = 21;
        intConstants[6] = 12;
        intConstants[7] = 210;
        intConstants[8] = 100;
        intConstants[9] = 168;
        intConstants[10] = 11;
        intConstants[11] = 44;
        intConstants[12] = 1;
        intConstants[13] = 200;
        intConstants[14] = 3;
        intConstants[15] = 4;
        intConstants[16] = 9999;
        intConstants[17] = 15;
        intConstants[18] = 16777215;
        intConstants[19] = 5;
        intConstants[20] = 7;
        intConstants[21] = 8;
        intConstants[22] = 9;
        intConstants[23] = 10;
    }

    private static void initDecodedStrings() {
        decodedStrings = new String[intConstants[19]];
        GuiOtherSettingsOF.decodedStrings[intConstants[0]] = xorDecode(GuiOtherSettingsOF.encodedParts[intConstants[0]], GuiOtherSettingsOF.encodedParts[intConstants[12]]);
        GuiOtherSettingsOF.decodedStrings[intConstants[12]] = xorDecode(GuiOtherSettingsOF.encodedParts[intConstants[1]], GuiOtherSettingsOF.encodedParts[intConstants[14]]);
        // Entries 2 and 4 use Blowfish, entry 3 DES and entries 0 and 1 the XOR scheme; parts pair
        // up as data then key, from parts 0 and 1 up to parts 8 and 9.
        GuiOtherSettingsOF.decodedStrings[intConstants[1]] = blowfishDecrypt(GuiOtherSettingsOF.encodedParts[intConstants[15]], GuiOtherSettingsOF.encodedParts[intConstants[19]]);
        GuiOtherSettingsOF.decodedStrings[intConstants[14]] = desDecrypt(GuiOtherSettingsOF.encodedParts[intConstants[4]], GuiOtherSettingsOF.encodedParts[intConstants[20]]);
        GuiOtherSettingsOF.decodedStrings[intConstants[15]] = blowfishDecrypt(GuiOtherSettingsOF.encodedParts[intConstants[21]], GuiOtherSettingsOF.encodedParts[intConstants[22]]);
        GuiOtherSettingsOF.encodedParts = null;
    }

    @Override
    protected void actionPerformed(final GuiButton guibutton) {
        // The checks below are separate ifs; only the id ranges keep them from overlapping.
        if (guibutton.enabled) {
            // Ids under 200 are option ordinals; passing 1 steps the option once, then the label
            // is re-read through the option the id maps to.
            if (guibutton.id < intConstants[13] && guibutton instanceof GuiOptionButton) {
                this.settings.setOptionValue(((GuiOptionButton) guibutton).returnEnumOptions(), intConstants[12]);
                guibutton.displayString = this.settings.getKeyBinding(GameSettings.Options.getEnumOptions(guibutton.id));
            }
            if (guibutton.id == intConstants[13]) {
                this.mc.gameSettings.saveOptions();
                this.mc.displayGuiScreen(this.prevScreen);
            }
            if (guibutton.id == intConstants[7]) {
                // Options are saved before the dialog opens; the answer returns through
                // confirmClicked, and the second dialog line is used as decoded, without
                // I18n.format.
                this.mc.gameSettings.saveOptions();
                final GuiYesNo guiyesno = new GuiYesNo(this, I18n.format(GuiOtherSettingsOF.decodedStrings[intConstants[14]], new Object[intConstants[0]]), GuiOtherSettingsOF.decodedStrings[intConstants[15]], intConstants[16]);
                this.mc.displayGuiScreen(guiyesno);
            }
        }
    }

    /**
     * The key is the MD5 digest of keyHash cut to its first 8 bytes, the DES key size; mode 2 is
     * Cipher.DECRYPT_MODE, the cipher uses the provider's default mode and padding for DES, and
     * any failure prints the trace and yields null.
     */
    private static String desDecrypt(final String encryptedData, final String keyHash) {
        try {
            final SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(keyHash.getBytes(StandardCharsets.UTF_8)), GuiOtherSettingsOF.intConstants[21]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[1], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedData.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Uses the full 16-byte MD5 digest of keyHash as the Blowfish key and decrypts the Base64 data
     * in mode 2, Cipher.DECRYPT_MODE; any exception prints the trace and returns null.
     */
    private static String blowfishDecrypt(final String data, final String keyHash) {
        try {
            final SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(keyHash.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(intConstants[1], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void drawScreen(final int x, final int y, final float f) {
        this.drawDefaultBackground();
        // The title is centered at y = 15 with the color value from index 18.
        this.drawCenteredString(this.fontRendererObj, this.title, this.width / intConstants[1], intConstants[17], intConstants[18]);
        super.drawScreen(x, y, f);
        // Tooltips come after super.drawScreen so they are painted over the buttons.
        this.tooltipManager.drawTooltips(x, y, this.buttonList);
    }
}
