package sigma.evicted.gui.font;

import java.awt.Font;

import net.minecraft.client.gui.MinecraftFontRenderer;

public final class FontManager {
    public static final MinecraftFontRenderer FR = new MinecraftFontRenderer(new Font("SansSerif", Font.PLAIN, 18));
    public static final MinecraftFontRenderer PS_FR = new MinecraftFontRenderer(new Font("SansSerif", Font.PLAIN, 20));
    public static final MinecraftFontRenderer PSB_FR = new MinecraftFontRenderer(new Font("SansSerif", Font.BOLD, 20));

    private FontManager() {
    }
}
