/*
 * Stores one cathedral as a structure piece that holds a theme and an origin, and takes its
 * bounding box from CathedralBuilder.boundingBox. Each time the game post-processes a chunk for
 * this piece, postProcess passes that chunk's box and random source to a new CathedralBuilder,
 * which places the blocks. The piece saves its state under the Theme and OriginX/Y/Z keys, and the
 * tag constructor reads them back.
 */
package com.velvavik.world;

import com.velvavik.CathedralTheme;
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

/** One cathedral, built into whatever chunk it lands in. */
public class CathedralPiece extends StructurePiece {
    private final CathedralTheme theme;
    private final BlockPos origin;

    public CathedralPiece(CathedralTheme theme, BlockPos origin) {
        super(ModStructures.CATHEDRAL_PIECE, 0, CathedralBuilder.boundingBox(theme, origin));
        this.theme = theme;
        this.origin = origin;
    }

    /**
     * This is the load path registered in ModStructures. If keys are missing, it falls back to the
     * cherry theme and an origin of (0, 64, 0).
     */
    public CathedralPiece(StructurePieceSerializationContext context, CompoundTag tag) {
        super(ModStructures.CATHEDRAL_PIECE, tag);
        this.theme = CathedralTheme.byId(tag.getStringOr("Theme", CathedralTheme.CHERRY.id()));
        this.origin = new BlockPos(tag.getIntOr("OriginX", 0), tag.getIntOr("OriginY", 64), tag.getIntOr("OriginZ", 0));
    }

    @Override
    protected void addAdditionalSaveData(StructurePieceSerializationContext context, CompoundTag tag) {
        // These keys must match the ones read in the tag constructor, or reloaded pieces fall back
        // to its defaults.
        tag.putString("Theme", theme.id());
        tag.putInt("OriginX", origin.getX());
        tag.putInt("OriginY", origin.getY());
        tag.putInt("OriginZ", origin.getZ());
    }

    @Override
    public void postProcess(
            WorldGenLevel level, StructureManager structureManager, ChunkGenerator generator,
            RandomSource random, BoundingBox chunkBox, ChunkPos chunkPos, BlockPos pivot) {
        // A fresh builder is created on every call, each time with the current chunk's box and
        // random source.
        new CathedralBuilder(level, chunkBox, theme, origin, random).build();
    }
}
