/*
 * Shows a screen of detail options as a two-column grid of toggle buttons and sliders, with a done
 * button that saves options and returns to the previous screen. When the class loads, a static
 * block reads encrypted text and keys from the source file name recorded in the stack trace,
 * decrypts them with DES and keeps the two resulting strings. initGui passes those strings to
 * I18n.format for the title and the done label, and builds one control per entry of enumOptions,
 * using the option ordinal as button id. actionPerformed maps that id back to the option to
 * relabel a toggled button, and tooltips are drawn over the controls on every frame.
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
import net.minecraft.client.resources.I18n;
import net.minecraft.client.settings.GameSettings;

public class GuiDetailSettingsOF extends GuiScreen
{
    private GuiScreen prevScreen;
    protected String title;
    private GameSettings settings;
    private TooltipManager tooltipManager = new TooltipManager(this, new TooltipProviderOptions());
    /**
     * The order sets grid position: index k goes to column k % 2 and row k / 2, so these 18
     * entries fill nine rows.
     */
    private static final GameSettings.Options[] enumOptions = new GameSettings.Options[] {GameSettings.Options.CLOUDS, GameSettings.Options.CLOUD_HEIGHT, GameSettings.Options.TREES, GameSettings.Options.RAIN, GameSettings.Options.SKY, GameSettings.Options.STARS, GameSettings.Options.SUN_MOON, GameSettings.Options.SHOW_CAPES, GameSettings.Options.FOG_FANCY, GameSettings.Options.FOG_START, GameSettings.Options.TRANSLUCENT_BLOCKS, GameSettings.Options.HELD_ITEM_TOOLTIPS, GameSettings.Options.DROPPED_ITEMS, GameSettings.Options.ENTITY_SHADOWS, GameSettings.Options.VIGNETTE, GameSettings.Options.ALTERNATE_BLOCKS, GameSettings.Options.SWAMP_COLORS, GameSettings.Options.SMOOTH_BIOMES};
    private static String[] decodedStrings;
    /**
     * This must be initialized before the static block at the end, which indexes into it; textual
     * order of static initializers guarantees this.
     */
    private static final int[] intConstants = initIntConstants();
    private static String[] encodedParts;

    // Splits the class's source file name into encrypted strings and their keys
    private static void loadEncodedParts() {
        // Frame 0 of a fresh exception is this method, so getFileName returns the source file name
        // stored for this class.
        final String fileName = new Exception().getStackTrace()[intConstants[0]].getFileName();
        GuiDetailSettingsOF.encodedParts = fileName.substring(fileName.indexOf("\u00e4") + intConstants[11], fileName.lastIndexOf("\u00fc")).split("\u00f6");
    }

    @Override
    public void initGui() {
        // decodedStrings[0] is the translation key for the title; the empty argument array
        // supplies no format arguments.
        this.title = I18n.format(GuiDetailSettingsOF.decodedStrings[intConstants[0]], new Object[intConstants[0]]);
        this.buttonList.clear();
        for (int k = intConstants[0]; k < GuiDetailSettingsOF.enumOptions.length; ++k) {
            final GameSettings.Options options = GuiDetailSettingsOF.enumOptions[k];
            // x = width / 2 - 155 + (k % 2) * 160; with width 320, k = 0 gives 5 and k = 1 gives
            // 165.
            final int x = this.width / intConstants[1] - intConstants[2] + k % intConstants[1] * intConstants[3];
            // y = height / 6 + 21 * (k / 2) - 12; with height 240, k = 3 (row 1) gives 40 + 21 -
            // 12 = 49.
            final int y = this.height / intConstants[4] + intConstants[5] * (k / intConstants[1]) - intConstants[6];
            int plainButton;
            // Float options get a slider; all others get a button labelled with the option's
            // current value text.
            if (!options.getEnumFloat()) {
                plainButton = 1 + 0 - 0 + 0;
            }
            else {
                plainButton = 0;
            }
            if (plainButton != 0) {
                // The option ordinal serves as button id, which actionPerformed maps back to the
                // option.
                this.buttonList.add(new GuiOptionButtonOF(options.returnEnumOrdinal(), x, y, options, this.settings.getKeyBinding(options)));
            }
            else {
                this.buttonList.add(new GuiOptionSliderOF(options.returnEnumOrdinal(), x, y, options));
            }
        }
        // The done button has id 200 and sits at width / 2 - 100, height / 6 + 179, below the last
        // grid row at height / 6 + 156.
        this.buttonList.add(new GuiButton(intConstants[7], this.width / intConstants[1] - intConstants[8], this.height / intConstants[4] + intConstants[9] + intConstants[10], I18n.format(GuiDetailSettingsOF.decodedStrings[1 + 0 - 0 + 0], new Object[intConstants[0]])));
    }

    @Override
    protected void actionPerformed(final GuiButton button) {
        if (button.enabled) {
            // Option buttons with an id below 200 advance their value by one step, then the label
            // is reread for the option whose ordinal equals the button id.
            if (button.id < intConstants[7] && button instanceof GuiOptionButton) {
                this.settings.setOptionValue(((GuiOptionButton)button).returnEnumOptions(), 1 + 0 - 0 + 0);
                button.displayString = this.settings.getKeyBinding(GameSettings.Options.getEnumOptions(button.id));
            }
            // Saves the client's game settings before leaving so the changes persist, then shows
            // the screen that opened this one.
            if (button.id == intConstants[7]) {
                this.mc.gameSettings.saveOptions();
                this.mc.displayGuiScreen(this.prevScreen);
            }
        }
    }

    private static String decryptString(final String encoded, final String key) {
        try {
            // The DES key is the first 8 bytes of the MD5 digest of the key string, the length a
            // DES key needs.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[19]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            // Mode 2 is Cipher.DECRYPT_MODE; the input is Base64 text and the result is read as
            // UTF-8.
            cipher.init(1 + 0 - 0 + 1, secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            // Any failure, such as bad Base64, key or padding, is printed and yields null, which
            // is then stored in decodedStrings.
            ex.printStackTrace();
            return null;
        }
    }

    private static void decodeStrings() {
        GuiDetailSettingsOF.decodedStrings = new String[1 + 0 - 0 + 1];
        // Parts alternate text and key: part 0 with key part 1 gives the title key, and part 2
        // with key part 3 gives the done label key.
        GuiDetailSettingsOF.decodedStrings[intConstants[0]] = decryptString(GuiDetailSettingsOF.encodedParts[intConstants[0]], GuiDetailSettingsOF.encodedParts[1 + 0 - 0 + 0]);
        GuiDetailSettingsOF.decodedStrings[1 + 0 - 0 + 0] = decryptString(GuiDetailSettingsOF.encodedParts[1 + 0 - 0 + 1], GuiDetailSettingsOF.encodedParts[intConstants[15]]);
        // The raw parts are dropped once both strings are decoded.
        GuiDetailSettingsOF.encodedParts = null;
    }

    @Override
    public void drawScreen(final int mouseX, final int mouseY, final float partialTicks) {
        this.drawDefaultBackground();
        this.drawCenteredString(this.fontRendererObj, this.title, this.width / intConstants[1], intConstants[12], intConstants[13]);
        super.drawScreen(mouseX, mouseY, partialTicks);
        // Drawn after super.drawScreen so tooltips appear over the buttons.
        this.tooltipManager.drawTooltips(mouseX, mouseY, this.buttonList);
    }

    /**
     * settings supplies button labels and receives toggled values; prevScreen is shown again when
     * done is pressed.
     */
    public GuiDetailSettingsOF(final GuiScreen prevScreen, final GameSettings settings) {
        this.prevScreen = prevScreen;
        this.settings = settings;
    }

    static {
        // Decoding reads the split parts, so these two calls must stay in this order.
        loadEncodedParts();
        decodeStrings();
    }

    /**
     * The shift expressions evaluate to [1] = 1 << 1 = 2, [4] = 3 << 1 = 6, [6] = 3 << 2 = 12 and
     * [11] = 1.
     */
    private static int[] initIntConstants() {
        final int[] array = new int[25 + 0 - 0 + 1];
        array[0] = 0;
        array[1] = " ".length() << " ".length();
        array[2] = 155;
        array[3] = 160;
        array[4] = "   ".length() << " ".length();
        array[5] = 21;
        array[6] = "   ".length() << (" ".length() << " ".length());
        array[7] = 200;
        array[8] = 100;
        array[9] = 168;
        array[10] = 11;
        array[11] = " ".length();
        array[12] = 15;
        array[13] = 16777215;
        array[14] = 18;
        array[15] = 3;
        array[16] = 4;
        array[17] = 5;
        array[18] = 7;
        array[19] = 8;
        array[20] = 9;
        array[21] = 10;
        array[22] = 13;
        array[23] = 14;
        array[24] = 16;
        array[25] = 17;
        return array;
    }
}
