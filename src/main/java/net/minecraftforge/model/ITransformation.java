/*
 * Describes a transformation as a 4x4 matrix, together with methods that remap a face and a
 * per-face vertex index under that transformation.
 */
package net.minecraftforge.model;

import net.minecraft.util.EnumFacing;

import org.lwjgl.util.vector.Matrix4f;

public interface ITransformation
{
    Matrix4f getMatrix();

    int rotate(EnumFacing face, int vertexIndex);
    EnumFacing rotate(EnumFacing face);
}
