/*
 * Builds filled pixel arrays, and uploads ARGB int pixels into a 2D GL texture with a chosen
 * filtering and wrapping.
 */
package net.elravan.shaders;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;
import java.util.Arrays;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;

public class ShadersTex {
    /** An image of size pixels, each of the given ARGB colour. */
    public static int[] createAIntImage(int size, int color) {
        // size counts pixels, not a side length: a 16 by 16 image needs 256, and a negative size
        // throws.
        int[] image = new int[size];
        Arrays.fill(image, color);
        return image;
    }

    /** Uploads the ARGB pixels to the texture, filtered linearly or not, clamped or repeated. */
    public static void setupTexture(int textureId, int[] src, int width, int height, boolean linear, boolean clamp) {
        // LWJGL takes direct buffers. flip sets the position back to 0 with the limit at
        // src.length, so the upload reads every pixel from the start.
        IntBuffer pixels = ByteBuffer.allocateDirect(src.length * 4).order(ByteOrder.nativeOrder()).asIntBuffer();
        pixels.put(src).flip();
        int filter = linear ? GL11.GL_LINEAR : GL11.GL_NEAREST;
        int wrap = clamp ? GL12.GL_CLAMP_TO_EDGE : GL11.GL_REPEAT;
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, textureId);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, filter);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, filter);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_S, wrap);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_T, wrap);
        // BGRA with the reversed 8-8-8-8 packing reads each int 0xAARRGGBB as written, on either
        // byte order. src must hold at least width times height pixels, and the texture stays
        // bound afterwards.
        GL11.glTexImage2D(GL11.GL_TEXTURE_2D, 0, GL11.GL_RGBA, width, height, 0, GL12.GL_BGRA, GL12.GL_UNSIGNED_INT_8_8_8_8_REV, pixels);
    }
}
