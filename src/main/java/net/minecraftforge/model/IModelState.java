/*
 * Declares a state that returns an optional TRSRTransformation for an optional model part.
 */
package net.minecraftforge.model;

import com.google.common.base.Optional;

public interface IModelState
{
    Optional<TRSRTransformation> apply(Optional<? extends IModelPart> part);
}
