/*
 * A GL texture, described by its id, its unit, its target and its deletion.
 */
package net.elravan.shaders;

public interface ICustomTexture {
    int getTextureId();

    int getTextureUnit();

    void deleteTexture();

    int getTarget();
}
