// Stand-in for the Minecraft 1.8 host's screen base (the host is not rebuilt; nothing is drawn); see README.
package net.minecraft.client.gui;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import org.lwjgl.input.Keyboard;

public class GuiScreen extends Gui {
    public Minecraft mc;
    public MinecraftFontRenderer fontRendererObj;
    public int width;
    public int height;
    protected List<GuiButton> buttonList = new ArrayList<>();

    public static String getClipboardString() {
        try {
            return (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
        } catch (Exception e) {
            return "";
        }
    }

    public void setWorldAndResolution(Minecraft mc, int width, int height) {
        this.mc = mc;
        this.fontRendererObj = mc.fontRendererObj;
        this.width = width;
        this.height = height;
        this.buttonList.clear();
        initGui();
    }

    public void initGui() {
    }

    public void updateScreen() {
    }

    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
    }

    public void drawDefaultBackground() {
    }

    public void drawBackground(int tint) {
    }

    public boolean doesGuiPauseGame() {
        return true;
    }

    /** Escape closes the screen. */
    protected void keyTyped(char typedChar, int keyCode) throws IOException {
        // The game then also gives focus back to the world when no screen is left; this stub only
        // closes.
        if (keyCode == Keyboard.KEY_ESCAPE) mc.displayGuiScreen(null);
    }

    protected void mouseClicked(int mouseX, int mouseY, int mouseButton) throws IOException {
        if (mouseButton != 0) return;
        for (GuiButton button : new ArrayList<>(buttonList)) {
            // Unlike the game, no press sound is played.
            if (button.mousePressed(mouseX, mouseY)) actionPerformed(button);
        }
    }

    protected void actionPerformed(GuiButton button) throws IOException {
    }
}
