package net.minecraftforge.model;

/**
 * Serves as the optional part key passed to IModelState.apply.
 */
public interface IModelPart
{
    // just a marker interface
}
