// Stand-in for Minecraft's net.minecraft.world.level.levelgen.structure.StructurePiece (stubs/, see README).
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;

public abstract class StructurePiece {
    protected BoundingBox boundingBox;

    /**
     * The type and genDepth are dropped here; the game keeps both for its getType and getGenDepth.
     */
    protected StructurePiece(StructurePieceType type, int genDepth, BoundingBox boundingBox) {
        this.boundingBox = boundingBox;
    }

    protected StructurePiece(StructurePieceType type, CompoundTag tag) {
        this(type, 0, new BoundingBox(tag.getIntOr("BBMinX", 0), tag.getIntOr("BBMinY", 0),
                tag.getIntOr("BBMinZ", 0), tag.getIntOr("BBMaxX", 0), tag.getIntOr("BBMaxY", 0), tag.getIntOr("BBMaxZ", 0)));
    }

    protected abstract void addAdditionalSaveData(StructurePieceSerializationContext context, CompoundTag tag);

    public abstract void postProcess(WorldGenLevel level, StructureManager structureManager, ChunkGenerator generator,
            RandomSource random, BoundingBox chunkBox, ChunkPos chunkPos, BlockPos pivot);

    public BoundingBox getBoundingBox() {
        return boundingBox;
    }
}
