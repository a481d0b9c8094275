/*
 * Builds an options screen with eight performance settings in two columns and a done button. The
 * static initializer fills the integer table, reads the file-name parts, turns them into the title
 * and the done label, and then lists the options, in that order because each step reads the one
 * before. initGui creates one cycling button or slider per option. actionPerformed steps a clicked
 * option, or saves and returns to the parent screen on the done button. drawScreen paints the
 * title, the controls and then the tooltips.
 */
package net.elravan.gui;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiOptionButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.resources.I18n;
import net.minecraft.client.settings.GameSettings;

public class GuiPerformanceSettingsOF extends GuiScreen
{
    private GuiScreen prevScreen;
    protected String title;
    private GameSettings settings;
    /**
     * Shared by all instances; index order fixes each control's place in the grid.
     */
    private static GameSettings.Options[] enumOptions;
    private TooltipManager tooltipManager = new TooltipManager(this, new TooltipProviderOptions());
    /**
     * Two entries, the title key and the done label key; the second is null if Blowfish decryption
     * fails.
     */
    private static String[] decodedStrings;
    /**
     * Indexes here differ from the other screen's table: index 11 is 1, and index 15 is 3, the
     * length of the three-space string.
     */
    private static int[] intConstants;
    /**
     * Needed only during static setup and set to null once decoding is done.
     */
    private static String[] encodedParts;

    /**
     * Base64-decodes data, then XORs char i with key char i modulo the key length, so a two-char
     * key is applied as 0, 1, 0, 1.
     */
    private static String xorDecode(String data, String key) {
        final String decoded = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder result = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = intConstants[0];
        final char[] decodedChars = decoded.toCharArray();
        for (int length = decodedChars.length, i = intConstants[0]; i < length; ++i) {
            final char decodedChar = decodedChars[i];
            result.append((char) (decodedChar ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
        }
        return result.toString();
    }

    private static void initIntConstants() {
        intConstants = new int[19];
        intConstants[0] = 0;
        intConstants[1] = "  ".length();
        intConstants[2] = 155;
        intConstants[3] = 160;
        intConstants[4] = 6;
        intConstants[5] = 21;
        intConstants[6] = 12;
        intConstants[7] = 200;
        intConstants[8] = 100;
        intConstants[9] = 168;
        intConstants[10] = 11;
        intConstants[11] = 1;
        intConstants[12] = 15;
        intConstants[13] = 16777215;
        intConstants[14] = 8;
        intConstants[15] = "   ".length();
        intConstants[16] = 4;
        intConstants[17] = 5;
        intConstants[18] = 7;
    }

    public GuiPerformanceSettingsOF(final GuiScreen parent, final GameSettings gamesettings) {
        this.prevScreen = parent;
        this.settings = gamesettings;
    }

    // The encoded string data is carried in the source file name between two marker characters.
    private static void readEncodedParts() {
        // Frame 0 is this method, so the name is the one recorded for this class.
        final String fileName = new Exception().getStackTrace()[intConstants[0]].getFileName();
        final int startIndex = fileName.indexOf("\u00e4");
        final int endIndex = fileName.lastIndexOf("\u00fc");
        // At least four parts must result: parts 0 and 1 give the title and parts 2 and 3 the done
        // label.
        encodedParts = fileName.substring(startIndex + intConstants[11], endIndex).split("\u00f6");
    }

    private static void initDecodedStrings() {
        decodedStrings = new String[intConstants[1]];
        GuiPerformanceSettingsOF.decodedStrings[intConstants[0]] = xorDecode(GuiPerformanceSettingsOF.encodedParts[intConstants[0]], GuiPerformanceSettingsOF.encodedParts[intConstants[11]]);
        GuiPerformanceSettingsOF.decodedStrings[intConstants[11]] = blowfishDecrypt(GuiPerformanceSettingsOF.encodedParts[intConstants[1]], GuiPerformanceSettingsOF.encodedParts[intConstants[15]]);
        GuiPerformanceSettingsOF.encodedParts = null;
    }

    @Override
    protected void actionPerformed(final GuiButton guibutton) {
        if (guibutton.enabled) {
            // Ids under 200 are option ordinals; the value 1 steps the option once and the label
            // is refreshed from the new setting.
            if (guibutton.id < intConstants[7] && guibutton instanceof GuiOptionButton) {
                this.settings.setOptionValue(((GuiOptionButton)guibutton).returnEnumOptions(), intConstants[11]);
                guibutton.displayString = this.settings.getKeyBinding(GameSettings.Options.getEnumOptions(guibutton.id));
            }
            if (guibutton.id == intConstants[7]) {
                // Saving before switching screens keeps the changes after leaving.
                this.mc.gameSettings.saveOptions();
                this.mc.displayGuiScreen(this.prevScreen);
            }
        }
    }

    static {
        // Later steps read intConstants and encodedParts, so this order cannot change.
        initIntConstants();
        readEncodedParts();
        initDecodedStrings();
        // Eight slots; the index constants below fill 0 through 7 once each.
        enumOptions = new GameSettings.Options[intConstants[14]];
        GuiPerformanceSettingsOF.enumOptions[intConstants[0]] = GameSettings.Options.SMOOTH_FPS;
        GuiPerformanceSettingsOF.enumOptions[intConstants[11]] = GameSettings.Options.SMOOTH_WORLD;
        GuiPerformanceSettingsOF.enumOptions[intConstants[1]] = GameSettings.Options.FAST_RENDER;
        GuiPerformanceSettingsOF.enumOptions[intConstants[15]] = GameSettings.Options.CHUNK_UPDATES;
        GuiPerformanceSettingsOF.enumOptions[intConstants[16]] = GameSettings.Options.CHUNK_UPDATES_DYNAMIC;
        GuiPerformanceSettingsOF.enumOptions[intConstants[17]] = GameSettings.Options.RENDER_REGIONS;
        GuiPerformanceSettingsOF.enumOptions[intConstants[4]] = GameSettings.Options.LAZY_CHUNK_LOADING;
        GuiPerformanceSettingsOF.enumOptions[intConstants[18]] = GameSettings.Options.SMART_ANIMATIONS;
    }

    @Override
    public void initGui() {
        this.title = I18n.format(GuiPerformanceSettingsOF.decodedStrings[intConstants[0]]);
        this.buttonList.clear();
        for (int i = intConstants[0]; i < GuiPerformanceSettingsOF.enumOptions.length; ++i) {
            final GameSettings.Options option = GuiPerformanceSettingsOF.enumOptions[i];
            // Column x is width/2 - 155 for even i and width/2 + 5 for odd i.
            final int x = this.width / intConstants[1] - intConstants[2] + i % intConstants[1] * intConstants[3];
            // With height 240, option 7 (row 3) lands at 40 + 63 - 12 = 91.
            final int y = this.height / intConstants[4] + intConstants[5] * (i / intConstants[1]) - intConstants[6];
            // Float options become sliders and all others cycling buttons; both take the option's
            // ordinal as id.
            if (!option.getEnumFloat()) {
                GuiButton button = new GuiOptionButtonOF(option.returnEnumOrdinal(), x, y, option, this.settings.getKeyBinding(option));
                this.buttonList.add(button);
            }
            else {
                GuiOptionSliderOF slider = new GuiOptionSliderOF(option.returnEnumOrdinal(), x, y, option);
                this.buttonList.add(slider);
            }
        }
        // The done button, id 200, sits at height/6 + 179, starting 100 pixels left of center.
        this.buttonList.add(new GuiButton(intConstants[7], this.width / intConstants[1] - intConstants[8], this.height / intConstants[4] + intConstants[9] + intConstants[10], I18n.format(GuiPerformanceSettingsOF.decodedStrings[intConstants[11]])));
    }

    /**
     * The key is the full 16-byte MD5 digest of keyText; mode 2 is Cipher.DECRYPT_MODE, and any
     * exception prints the trace and returns null.
     */
    private static String blowfishDecrypt(final String data, final String keyText) {
        try {
            final SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(keyText.getBytes(StandardCharsets.UTF_8)), "Blowfish");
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
        // The title is centered at y = 15 with the color value from index 13.
        this.drawCenteredString(this.fontRendererObj, this.title, this.width / intConstants[1], intConstants[12], intConstants[13]);
        super.drawScreen(x, y, f);
        // Drawn last, so tooltips cover the buttons beneath them.
        this.tooltipManager.drawTooltips(x, y, this.buttonList);
    }
}
