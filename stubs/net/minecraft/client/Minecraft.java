// Stand-in for the Minecraft 1.8 host's game client (the host is not rebuilt; there is no window,
// no rendering and no server). It holds what the client reads; net.minecraft.client.main.Main
// makes it; see README.
package net.minecraft.client;

import java.awt.Font;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.MinecraftFontRenderer;
import net.minecraft.client.multiplayer.PlayerControllerMP;
import net.minecraft.client.network.NetHandlerPlayClient;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.resources.DefaultResourcePack;
import net.minecraft.client.resources.IResourceManager;
import net.minecraft.client.resources.IResourcePack;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.util.Session;
import net.minecraft.util.Timer;
import net.minecraft.world.World;

public class Minecraft {
    private static Minecraft theMinecraft;

    public EntityPlayerSP thePlayer;
    public World theWorld;
    public GuiScreen currentScreen;
    public Session session;
    public final File mcDataDir = new File(".");
    public int displayWidth = 854;
    public int displayHeight = 480;
    public final MinecraftFontRenderer fontRendererObj = new MinecraftFontRenderer(new Font("SansSerif", Font.PLAIN, 18));
    public final GameSettings gameSettings = new GameSettings(new File("options.txt"));
    public final IResourcePack mcDefaultResourcePack = new DefaultResourcePack();
    /** The packs chosen by the user; the last one is searched first. */
    public final List<IResourcePack> selectedResourcePacks = new ArrayList<>();
    public final PlayerControllerMP playerController = new PlayerControllerMP();
    private final RenderManager renderManager = new RenderManager();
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

    /** Finds a resource in the selected packs, last first, then in the default pack. */
    public IResourceManager getResourceManager() {
        return location -> {
            List<IResourcePack> packs = new ArrayList<>(selectedResourcePacks);
            Collections.reverse(packs);
            packs.add(mcDefaultResourcePack);
            for (IResourcePack pack : packs) {
                if (pack.resourceExists(location)) {
                    InputStream in = pack.getInputStream(location);
                    return () -> in;
                }
            }
            throw new FileNotFoundException(location.toString());
        };
    }

    public Proxy getProxy() {
        // The game returns the proxy it was launched with; this stub always gives none.
        return Proxy.NO_PROXY;
    }

    public RenderManager getRenderManager() {
        return renderManager;
    }

    public TextureManager getTextureManager() {
        return renderEngine;
    }

    public Timer getTimer() {
        return timer;
    }

    public void displayGuiScreen(GuiScreen screen) {
        // The game tells the old screen it closed, replaces null with the main menu or death
        // screen when there is no world or the player is dead, and uses the scaled resolution;
        // here none of that happens and the size is half the display.
        this.currentScreen = screen;
        if (screen != null) {
            screen.setWorldAndResolution(this, displayWidth / 2, displayHeight / 2);
        }
    }
}
