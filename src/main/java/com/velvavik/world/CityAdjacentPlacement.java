/*
 * Defines a structure placement that puts a structure beside a reference structure. A chunk counts
 * as a placement chunk when any of the reference's own placements would choose the chunk DISTANCE
 * chunks to the west, at the same z. That test only checks placement; referenceGenerates goes
 * further and checks that the reference would actually find a valid generation point in that west
 * chunk. type() links this class to the registered CITY_ADJACENT placement type.
 */
package com.velvavik.world;

import com.velvavik.registry.ModStructures;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.Vec3i;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.ChunkGeneratorStructureState;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.placement.StructurePlacement;
import net.minecraft.world.level.levelgen.structure.placement.StructurePlacementType;

/**
 * Places a structure's start {@link #DISTANCE} chunks east of each chunk where the
 * reference structure (an Ancient City, an End City) is placed.
 */
public class CityAdjacentPlacement extends StructurePlacement {
    /**
     * Only the reference is read from data; every other placement setting is fixed in the
     * constructor.
     */
    public static final MapCodec<CityAdjacentPlacement> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            Structure.CODEC.fieldOf("reference").forGetter(placement -> placement.reference)
    ).apply(instance, CityAdjacentPlacement::new));

    /** Chunks from the reference's start east to this structure's start. */
    public static final int DISTANCE = 8;

    private final Holder<Structure> reference;

    public CityAdjacentPlacement(Holder<Structure> reference) {
        // No locate offset, the default frequency reduction, frequency 1.0 so no candidate chunk
        // is dropped, salt 0, and no exclusion zone.
        super(Vec3i.ZERO, FrequencyReductionMethod.DEFAULT, 1.0F, 0, Optional.empty());
        this.reference = reference;
    }

    @Override
    protected boolean isPlacementChunk(ChunkGeneratorStructureState state, int x, int z) {
        // The reference may have several placements; a match in any one of them is enough.
        for (StructurePlacement placement : state.getPlacementsForStructure(reference)) {
            // For example, chunk x = 10 is a placement chunk when the reference would place at
            // chunk x = 2 on the same z.
            if (placement.isStructureChunk(state, x - DISTANCE, z)) {
                return true;
            }
        }
        return false;
    }

    /** True when the reference structure generates {@link #DISTANCE} chunks west of the context's chunk. */
    public static boolean referenceGenerates(Structure.GenerationContext context, ResourceKey<Structure> key) {
        // Both lookups throw if the structure registry or the key is missing.
        Structure reference = context.registryAccess().lookupOrThrow(Registries.STRUCTURE).getValueOrThrow(key);
        ChunkPos chunk = context.chunkPos();
        // Shifting the middle block coordinate right by 4 gives back the chunk coordinate. For
        // chunk (10, 5) the middle block x is 168, which gives 10; minus 8 leaves a west chunk of
        // (2, 5).
        ChunkPos beside = new ChunkPos((chunk.getMiddleBlockX() >> 4) - DISTANCE, chunk.getMiddleBlockZ() >> 4);
        // Builds a new context for the west chunk from the same generator, seed and height bounds,
        // limited to the reference's own biomes. A present point means the reference would start
        // there.
        return reference.findValidGenerationPoint(new Structure.GenerationContext(context.registryAccess(),
                context.chunkGenerator(), context.biomeSource(), context.randomState(), context.structureTemplateManager(),
                context.seed(), beside, context.heightAccessor(), reference.biomes()::contains)).isPresent();
    }

    @Override
    public StructurePlacementType<?> type() {
        // This must return the type registered with CODEC, so the placement can be written out and
        // read back.
        return ModStructures.CITY_ADJACENT;
    }
}
