/*
 * Maps each pixel component type to its OpenGL enum value for texture upload calls; getId returns
 * it, and nothing else is stored.
 */
package net.elravan.texture;

import org.lwjgl.opengl.GL11;

/**
 * Each constant names its OpenGL value.
 */
public enum PixelType {
    BYTE(GL11.GL_BYTE),
    UNSIGNED_BYTE(GL11.GL_UNSIGNED_BYTE),
    SHORT(GL11.GL_SHORT),
    UNSIGNED_SHORT(GL11.GL_UNSIGNED_SHORT),
    INT(GL11.GL_INT),
    UNSIGNED_INT(GL11.GL_UNSIGNED_INT),
    FLOAT(GL11.GL_FLOAT);

    private final int id;

    PixelType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
