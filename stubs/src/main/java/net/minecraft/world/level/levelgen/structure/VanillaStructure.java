// Stand-in for the game's own structures the mod refers to (Ancient City, End City) (stubs/, see README).
package net.minecraft.world.level.levelgen.structure;

import com.mojang.serialization.MapCodec;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.ChunkPos;

/** Generates (without pieces) exactly in the chunks where the context's generator has a start for its key. */
public class VanillaStructure extends Structure {
    private static final StructureType<VanillaStructure> TYPE = MapCodec::new;

    private final ResourceKey<Structure> key;

    public VanillaStructure(ResourceKey<Structure> key) {
        super(new StructureSettings());
        this.key = key;
    }

    @Override
    protected Optional<GenerationStub> findGenerationPoint(GenerationContext context) {
        ChunkPos chunk = context.chunkPos();
        if (!context.chunkGenerator().hasStructureStart(key, chunk)) {
            return Optional.empty();
        }
        BlockPos pos = new BlockPos(chunk.getMiddleBlockX(), context.chunkGenerator().getSurface(chunk.getMiddleBlockX(), chunk.getMiddleBlockZ()),
                chunk.getMiddleBlockZ());
        return Optional.of(new GenerationStub(pos, builder -> {
        }));
    }

    @Override
    public StructureType<?> type() {
        return TYPE;
    }
}
