package sigma.evicted.utils.render;

import java.awt.Color;

import net.minecraft.client.gui.ScaledResolution;

import org.lwjgl.opengl.GL11;

import sigma.evicted.utils.Util;

/**
 * Flat shapes drawn with OpenGL; x, y, width and height in scaled pixels.
 */
public final class RenderingUtils implements Util {
    private RenderingUtils() {
    }

    public static ScaledResolution getScaledResolution() {
        return new ScaledResolution(mc);
    }

    public static void drawRect(double x, double y, double width, double height, Color color) {
        drawGradientRect2(x, y, width, height, false, color.getRGB(), color.getRGB());
    }

    /**
     * No frame buffer is read here, so the blur is a flat rectangle in the given colour.
     */
    public static void drawBlurredRect(double x, double y, double width, double height, Color color) {
        drawRect(x, y, width, height, color);
    }

    public static void drawOutlinedRect(double x, double y, double width, double height, double lineWidth, Color inside, Color border) {
        drawRect(x, y, width, height, inside);
        drawRect(x, y, width, lineWidth, border);
        drawRect(x, y + height - lineWidth, width, lineWidth, border);
        drawRect(x, y, lineWidth, height, border);
        drawRect(x + width - lineWidth, y, lineWidth, height, border);
    }

    public static void drawRoundedRect(double x, double y, double width, double height, double radius, Color color) {
        drawRect(x + radius, y, width - 2 * radius, height, color);
        drawRect(x, y + radius, radius, height - 2 * radius, color);
        drawRect(x + width - radius, y + radius, radius, height - 2 * radius, color);
        begin(color.getRGB());
        for (double[] c : new double[][]{{x + radius, y + radius, 180}, {x + width - radius, y + radius, 270},
                {x + width - radius, y + height - radius, 0}, {x + radius, y + height - radius, 90}}) {
            GL11.glBegin(GL11.GL_TRIANGLE_FAN);
            GL11.glVertex2d(c[0], c[1]);
            for (int a = 0; a <= 90; a += 10) {
                double angle = Math.toRadians(c[2] + a);
                GL11.glVertex2d(c[0] + Math.cos(angle) * radius, c[1] + Math.sin(angle) * radius);
            }
            GL11.glEnd();
        }
        end();
    }

    /**
     * From startColor to endColor, left to right when horizontal, else top to bottom.
     */
    public static void drawGradientRect2(double x, double y, double width, double height, boolean horizontal, int startColor, int endColor) {
        begin(startColor);
        GL11.glShadeModel(GL11.GL_SMOOTH);
        GL11.glBegin(GL11.GL_QUADS);
        color(startColor);
        GL11.glVertex2d(x, y);
        color(horizontal ? startColor : endColor);
        GL11.glVertex2d(x, y + height);
        color(endColor);
        GL11.glVertex2d(x + width, y + height);
        color(horizontal ? endColor : startColor);
        GL11.glVertex2d(x + width, y);
        GL11.glEnd();
        GL11.glShadeModel(GL11.GL_FLAT);
        end();
    }

    private static void begin(int color) {
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        color(color);
    }

    private static void end() {
        GL11.glEnable(GL11.GL_TEXTURE_2D);
        GL11.glDisable(GL11.GL_BLEND);
    }

    private static void color(int argb) {
        GL11.glColor4f((argb >> 16 & 0xFF) / 255f, (argb >> 8 & 0xFF) / 255f, (argb & 0xFF) / 255f, (argb >>> 24) / 255f);
    }
}
