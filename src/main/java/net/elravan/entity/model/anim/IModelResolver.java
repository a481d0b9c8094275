/*
 * Adds to name resolution the lookup of a ModelVariableFloat, which can be written as well as
 * read.
 */
package net.elravan.entity.model.anim;

import net.elravan.expr.IExpressionResolver;

/**
 * Resolves the names in a model's animation expressions, and gives the model variables that the
 * expressions' results are written to.
 */
public interface IModelResolver extends IExpressionResolver {
    ModelVariableFloat getModelVariable(String name);
}
