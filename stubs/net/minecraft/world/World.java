// Stand-in for the Minecraft 1.8 host's world (the host is not rebuilt); see README.
// Blocks are kept in a map, air where none is set; every other block is a full cube.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.BlockPos;
import net.minecraft.world.biome.BiomeGenBase;

public class World {
    public final List<EntityPlayer> playerEntities = new ArrayList<>();
    private final List<Entity> loadedEntityList = new ArrayList<>();
    private final Map<BlockPos, IBlockState> blocks = new HashMap<>();

    public void spawnEntityInWorld(Entity entity) {
        loadedEntityList.add(entity);
        if (entity instanceof EntityPlayer) playerEntities.add((EntityPlayer) entity);
    }

    public Entity getEntityByID(int id) {
        for (Entity entity : loadedEntityList) {
            if (entity.getEntityId() == id) return entity;
        }
        return null;
    }

    public EntityPlayer getPlayerEntityByUUID(UUID uuid) {
        for (EntityPlayer player : playerEntities) {
            if (player.getGameProfile().getId().equals(uuid)) return player;
        }
        return null;
    }

    public BiomeGenBase getBiomeGenForCoords(BlockPos pos) {
        // Always plains, ignoring the position, unlike Minecraft's chunk lookup.
        return BiomeGenBase.plains;
    }

    public IBlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, Block.air.getDefaultState());
    }

    public boolean setBlockState(BlockPos pos, IBlockState state) {
        // Always stores and returns true, with no block updates.
        blocks.put(pos, state);
        return true;
    }

    /**
     * Every non-air block is a full cube and the entity is ignored; Minecraft's uses block shapes
     * and adds entity boxes.
     */
    public List<AxisAlignedBB> getCollidingBoundingBoxes(Entity entity, AxisAlignedBB bb) {
        List<AxisAlignedBB> boxes = new ArrayList<>();
        for (Map.Entry<BlockPos, IBlockState> block : blocks.entrySet()) {
            if (block.getValue().getBlock() == Block.air) continue;
            BlockPos pos = block.getKey();
            AxisAlignedBB box = new AxisAlignedBB(pos.getX(), pos.getY(), pos.getZ(), pos.getX() + 1, pos.getY() + 1, pos.getZ() + 1);
            if (box.intersectsWith(bb)) boxes.add(box);
        }
        return boxes;
    }
}
