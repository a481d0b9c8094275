package net.minecraftforge.model;

import net.minecraft.client.resources.model.IBakedModel;
import net.minecraft.item.ItemStack;

/**
 * Add to model's base class to add support for item state dependent models
 */
public interface ISmartItemModel extends IBakedModel
{
    /**
     * Gets model for given item stack.
     * @return A model to use instead of this model
     */
    IBakedModel handleItemState(ItemStack stack);
}
