/*
 * Lets a source push its vertex data into the IVertexConsumer passed to pipe.
 */
package net.minecraftforge.model.pipeline;

public interface IVertexProducer
{
    void pipe(IVertexConsumer consumer);
}
