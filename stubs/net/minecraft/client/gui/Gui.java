// Stand-in for the Minecraft 1.8 host's GUI drawing base (the host is not rebuilt); see README.
package net.minecraft.client.gui;

import org.lwjgl.opengl.GL11;

public class Gui {
    public static void drawRect(int left, int top, int right, int bottom, int color) {
        // The game enables blending, disables textures and swaps reversed corners first; this stub
        // draws with the current GL state and corners as given.
        GL11.glColor4f((color >> 16 & 255) / 255.0F, (color >> 8 & 255) / 255.0F, (color & 255) / 255.0F, (color >>> 24) / 255.0F);
        GL11.glBegin(GL11.GL_QUADS);
        GL11.glVertex2i(left, bottom);
        GL11.glVertex2i(right, bottom);
        GL11.glVertex2i(right, top);
        GL11.glVertex2i(left, top);
        GL11.glEnd();
    }

    public void drawCenteredString(MinecraftFontRenderer fontRenderer, String text, int x, int y, int color) {
        fontRenderer.drawStringWithShadow(text, x - fontRenderer.getStringWidth(text) / 2, y, color);
    }

    public static void drawScaledCustomSizeModalRect(int x, int y, float u, float v, int uWidth, int vHeight, int width, int height, float tileWidth, float tileHeight) {
        float fu = 1.0F / tileWidth, fv = 1.0F / tileHeight;
        GL11.glBegin(GL11.GL_QUADS);
        GL11.glTexCoord2f(u * fu, (v + vHeight) * fv);
        GL11.glVertex2i(x, y + height);
        GL11.glTexCoord2f((u + uWidth) * fu, (v + vHeight) * fv);
        GL11.glVertex2i(x + width, y + height);
        GL11.glTexCoord2f((u + uWidth) * fu, v * fv);
        GL11.glVertex2i(x + width, y);
        GL11.glTexCoord2f(u * fu, v * fv);
        GL11.glVertex2i(x, y);
        GL11.glEnd();
    }
}
