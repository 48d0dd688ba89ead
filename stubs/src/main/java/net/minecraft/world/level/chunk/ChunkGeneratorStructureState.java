// Stand-in for Minecraft's net.minecraft.world.level.chunk.ChunkGeneratorStructureState (stubs/, see README).
package net.minecraft.world.level.chunk;

import com.mojang.serialization.MapCodec;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.Vec3i;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.placement.StructurePlacement;
import net.minecraft.world.level.levelgen.structure.placement.StructurePlacementType;

/** Each keyed structure has one placement: the chunks where the generator has a start for its key. */
public class ChunkGeneratorStructureState {
    private final ChunkGenerator generator;

    public ChunkGeneratorStructureState(ChunkGenerator generator) {
        this.generator = generator;
    }

    public List<StructurePlacement> getPlacementsForStructure(Holder<Structure> structure) {
        // Each keyed structure gets one placement here, whether or not a structure set lists it,
        // and an unkeyed holder gets none; the game takes placements from the structure sets.
        return structure.unwrapKey().<List<StructurePlacement>>map(key -> List.of(new StartPlacement(key))).orElse(List.of());
    }

    private final class StartPlacement extends StructurePlacement {
        private static final StructurePlacementType<StartPlacement> TYPE = MapCodec::new;

        private final ResourceKey<Structure> key;

        private StartPlacement(ResourceKey<Structure> key) {
            super(Vec3i.ZERO, FrequencyReductionMethod.DEFAULT, 1.0F, 0, Optional.empty());
            this.key = key;
        }

        @Override
        protected boolean isPlacementChunk(ChunkGeneratorStructureState state, int x, int z) {
            return generator.hasStructureStart(key, new ChunkPos(x, z));
        }

        @Override
        public StructurePlacementType<?> type() {
            return TYPE;
        }
    }
}
