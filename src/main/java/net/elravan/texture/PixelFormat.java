/*
 * Maps each pixel data layout to the OpenGL enum value that upload and read calls expect; getId
 * returns it unchanged.
 */
package net.elravan.texture;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;
import org.lwjgl.opengl.GL30;

/**
 * Each constant names its OpenGL value.
 */
public enum PixelFormat {
    RED(GL11.GL_RED),
    RG(GL30.GL_RG),
    RGB(GL11.GL_RGB),
    BGR(GL12.GL_BGR),
    RGBA(GL11.GL_RGBA),
    BGRA(GL12.GL_BGRA);

    private final int id;

    PixelFormat(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
