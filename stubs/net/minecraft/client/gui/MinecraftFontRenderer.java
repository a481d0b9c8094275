// Stand-in for the Minecraft 1.8 host's font renderer (the host is not rebuilt; no GL context exists, so nothing is drawn).
// Widths and heights are measured with the AWT font it is made with; see README.
package net.minecraft.client.gui;

import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.util.ArrayList;
import java.util.List;

public class MinecraftFontRenderer {
    private static final FontRenderContext CONTEXT = new FontRenderContext(null, true, true);
    private final Font font;

    public MinecraftFontRenderer(Font font) {
        this.font = font;
    }

    /** Half the AWT size, as the host draws its fonts at half scale. */
    public float getWidth(String text) {
        return (float) font.getStringBounds(text, CONTEXT).getWidth() / 2.0F;
    }

    public float getHeight(String text) {
        return font.getLineMetrics(text, CONTEXT).getHeight() / 2.0F;
    }

    public int getStringWidth(String text) {
        return (int) getWidth(text);
    }

    public String trimStringToWidth(String text, int width) {
        int end = text.length();
        while (end > 0 && getWidth(text.substring(0, end)) > width) end--;
        return text.substring(0, end);
    }

    /** The text split into lines no wider than width, breaking at spaces where it can. */
    public List<String> listFormattedStringToWidth(String text, int width) {
        List<String> lines = new ArrayList<>();
        for (String paragraph : text.split("\n")) {
            String line = "";
            for (String word : paragraph.split(" ")) {
                String candidate = line.isEmpty() ? word : line + " " + word;
                if (!line.isEmpty() && getWidth(candidate) > width) {
                    lines.add(line);
                    line = word;
                } else {
                    line = candidate;
                }
            }
            lines.add(line);
        }
        return lines;
    }

    public int drawString(String text, float x, float y, int color) {
        return (int) (x + getWidth(text));
    }

    public int drawStringWithShadow(String text, float x, float y, int color) {
        return drawString(text, x + 1, y + 1, color);
    }

    public int drawCenteredString(String text, double x, double y, int color) {
        return drawString(text, (float) (x - getWidth(text) / 2.0F), (float) y, color);
    }
}
