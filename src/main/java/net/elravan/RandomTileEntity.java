/*
 * Presents a TileEntity through the IRandomEntity interface used for texture selection, reading
 * id, name, biome and position from the wrapped object on each call. setTileEntity must come
 * first, since every getter except the two health getters dereferences the field.
 */
package net.elravan;

import net.minecraft.src.Config;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.BlockPos;
import net.minecraft.world.biome.BiomeGenBase;
import net.elravan.util.TileEntityUtils;

public class RandomTileEntity implements IRandomEntity {
   private TileEntity tileEntity = null;
   private static int[] intConstants;

   public void setTileEntity(TileEntity tileEntity) {
      this.tileEntity = tileEntity;
   }

   @Override
   public int getId() {
      // The id depends only on the block position and metadata passed to Config.getRandom.
      return Config.getRandom(this.tileEntity.getPos(), this.tileEntity.getBlockMetadata());
   }

   @Override
   public String getName() {
      return TileEntityUtils.getTileEntityName(this.tileEntity);
   }

   @Override
   public BiomeGenBase getSpawnBiome() {
      return this.tileEntity.getWorld().getBiomeGenForCoords(this.tileEntity.getPos());
   }

   public TileEntity getTileEntity() {
      return this.tileEntity;
   }

   @Override
   public BlockPos getSpawnPosition() {
      return this.tileEntity.getPos();
   }

   @Override
   public int getHealth() {
      // Both health getters return intConstants[0], which initIntConstants sets to -1.
      return intConstants[0];
   }

   @Override
   public int getMaxHealth() {
      return intConstants[0];
   }

   private static void initIntConstants() {
      intConstants = new int[1];
      intConstants[0] = -" ".length();
   }

   static {
      initIntConstants();
   }
}
