/*
 * Maps each texture storage format to the OpenGL enum value that texture calls expect; getId
 * returns that value, and the enum holds no other logic.
 */
package net.elravan.texture;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL30;

/**
 * Each constant names its OpenGL value.
 */
public enum InternalFormat {
    R8(GL30.GL_R8),
    RG8(GL30.GL_RG8),
    RGB8(GL11.GL_RGB8),
    RGBA8(GL11.GL_RGBA8),
    R16F(GL30.GL_R16F),
    RGBA16F(GL30.GL_RGBA16F),
    R32F(GL30.GL_R32F),
    RGBA32F(GL30.GL_RGBA32F);

    private final int id;

    InternalFormat(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
