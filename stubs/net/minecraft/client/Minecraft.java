// Stand-in for the Minecraft 1.8 host's game client (the host is not rebuilt; there is no window,
// no rendering and no server). It holds what the client reads; net.minecraft.client.main.Main
// makes it; see README.
package net.minecraft.client;

import java.awt.Font;

import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.MinecraftFontRenderer;
import net.minecraft.client.multiplayer.PlayerControllerMP;
import net.minecraft.client.network.NetHandlerPlayClient;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.util.Session;
import net.minecraft.util.Timer;
import net.minecraft.world.World;

public class Minecraft {
    private static Minecraft theMinecraft;

    public EntityPlayerSP thePlayer;
    public World theWorld;
    public GuiScreen currentScreen;
    public Session session;
    public int displayWidth = 854;
    public int displayHeight = 480;
    public final MinecraftFontRenderer fontRendererObj = new MinecraftFontRenderer(new Font("SansSerif", Font.PLAIN, 18));
    public final PlayerControllerMP playerController = new PlayerControllerMP();
    private final TextureManager renderEngine = new TextureManager();
    private final Timer timer = new Timer();

    public Minecraft(Session session) {
        this.session = session;
        theMinecraft = this;
    }

    public static Minecraft getMinecraft() {
        return theMinecraft;
    }

    public NetHandlerPlayClient getNetHandler() {
        return thePlayer != null ? thePlayer.sendQueue : null;
    }

    public TextureManager getTextureManager() {
        return renderEngine;
    }

    public Timer getTimer() {
        return timer;
    }

    public void displayGuiScreen(GuiScreen screen) {
        this.currentScreen = screen;
        if (screen != null) {
            screen.setWorldAndResolution(this, displayWidth / 2, displayHeight / 2);
        }
    }
}
