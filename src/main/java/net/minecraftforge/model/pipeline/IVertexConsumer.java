/*
 * Receives quad data: the setters give orientation, a colored flag and a tint index, put passes
 * float values for an element index, and getVertexFormat exposes a VertexFormat.
 */
package net.minecraftforge.model.pipeline;

import net.minecraft.client.renderer.vertex.VertexFormat;
import net.minecraft.util.EnumFacing;

public interface IVertexConsumer
{
    void setQuadOrientation(EnumFacing orientation);
    void put(int element, float... data);
    void setQuadColored();
    void setQuadTint(int tint);

    VertexFormat getVertexFormat();
}
