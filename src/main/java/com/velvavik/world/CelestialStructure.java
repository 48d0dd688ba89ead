package com.velvavik.world;

import com.velvavik.registry.ModStructures;
import com.mojang.serialization.MapCodec;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.levelgen.structure.BuiltinStructures;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureType;

/**
 * The gate for the Celestial Cathedral: it generates only away from the world
 * centre and only where an End city would generate.
 */
public class CelestialStructure extends Structure {

    public static final MapCodec<CelestialStructure> CODEC = simpleCodec(CelestialStructure::new);

    /** Block height of the island surface. */
    public static final int ISLAND_Y = 72;

    /** Minimum horizontal distance from the world origin (0,0). */
    private static final int MIN_DISTANCE_FROM_CENTER = 700;

    public CelestialStructure(StructureSettings settings) {
        super(settings);
    }

    @Override
    protected Optional<GenerationStub> findGenerationPoint(GenerationContext context) {
        ChunkPos chunkPos = context.chunkPos();
        int cx = chunkPos.getMiddleBlockX();
        int cz = chunkPos.getMiddleBlockZ();

        if ((long) cx * cx + (long) cz * cz < (long) MIN_DISTANCE_FROM_CENTER * MIN_DISTANCE_FROM_CENTER) {
            return Optional.empty();
        }

        // Only generate where an End city would generate.
        if (!CityAdjacentPlacement.referenceGenerates(context, BuiltinStructures.END_CITY)) {
            return Optional.empty();
        }

        BlockPos origin = new BlockPos(cx, ISLAND_Y, cz);
        return Optional.of(new GenerationStub(origin, builder -> builder.addPiece(new CelestialPiece(origin))));
    }

    @Override
    public StructureType<?> type() {
        return ModStructures.CELESTIAL;
    }
}
