/*
 * Represents one world-generation piece anchored at a single origin block: the bounding box comes
 * from that origin, the origin is saved as three integer tags, and block placement is handed to a
 * CelestialBuilder whenever a chunk is post-processed.
 */
package com.velvavik.world;

import com.velvavik.registry.ModStructures;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;

public class CelestialPiece extends StructurePiece {

    /**
     * The only state the piece carries, so it must survive saving and reloading for regeneration
     * to match.
     */
    private final BlockPos origin;

    public CelestialPiece(BlockPos origin) {
        super(ModStructures.CELESTIAL_PIECE, 0, CelestialBuilder.boundingBox(origin));
        this.origin = origin;
    }

    public CelestialPiece(StructurePieceSerializationContext context, CompoundTag tag) {
        super(ModStructures.CELESTIAL_PIECE, tag);
        // Missing tags fall back to zero for X and Z and to ISLAND_Y for height.
        this.origin = new BlockPos(tag.getIntOr("OriginX", 0), tag.getIntOr("OriginY", CelestialStructure.ISLAND_Y),
                tag.getIntOr("OriginZ", 0));
    }

    @Override
    protected void addAdditionalSaveData(StructurePieceSerializationContext context, CompoundTag tag) {
        tag.putInt("OriginX", origin.getX());
        tag.putInt("OriginY", origin.getY());
        tag.putInt("OriginZ", origin.getZ());
    }

    @Override
    public void postProcess(WorldGenLevel level, StructureManager structureManager, ChunkGenerator generator, RandomSource random,
                            BoundingBox chunkBox, ChunkPos chunkPos, BlockPos pivot) {
        // A fresh builder is created on each call, receiving that chunk's box and random source.
        new CelestialBuilder(level, chunkBox, origin, random).build();
    }
}
