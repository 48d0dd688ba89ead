// Stand-in for Minecraft's net.minecraft.world.level.levelgen.structure.placement.StructurePlacement (stubs/, see README).
package net.minecraft.world.level.levelgen.structure.placement;

import java.util.Optional;

import net.minecraft.core.Vec3i;
import net.minecraft.world.level.chunk.ChunkGeneratorStructureState;

/** The host applies no frequency reduction, salt or exclusion zone: a chunk is a structure chunk when it is a placement chunk. */
public abstract class StructurePlacement {
    protected StructurePlacement(Vec3i locateOffset, FrequencyReductionMethod frequencyReductionMethod, float frequency, int salt,
            Optional<ExclusionZone> exclusionZone) {
    }

    public boolean isStructureChunk(ChunkGeneratorStructureState state, int x, int z) {
        return isPlacementChunk(state, x, z);
    }

    protected abstract boolean isPlacementChunk(ChunkGeneratorStructureState state, int x, int z);

    public abstract StructurePlacementType<?> type();

    public enum FrequencyReductionMethod {
        DEFAULT
    }

    public record ExclusionZone() {
    }
}
