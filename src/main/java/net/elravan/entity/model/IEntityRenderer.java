/*
 * Lets a model adapter give a renderer a custom texture and record which entity class it draws.
 */
package net.elravan.entity.model;

import net.minecraft.util.ResourceLocation;

public interface IEntityRenderer {
  void setLocationTextureCustom(ResourceLocation p0);
  
  void setEntityClass(Class p0);
  
  Class getEntityClass();
  
  ResourceLocation getLocationTextureCustom();
}
