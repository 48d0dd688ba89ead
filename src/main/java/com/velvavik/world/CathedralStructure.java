package com.velvavik.world;

import com.velvavik.CathedralTheme;
import com.velvavik.registry.ModStructures;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Arrays;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.NoiseColumn;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.BuiltinStructures;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureType;

/**
 * A cathedral's site finder, one per theme. Surface cathedrals stand at the median
 * surface; ocean ones stand at sea level over a deep enough floor; nether ones sit on an
 * open floor with headroom above; deep ones are placed beside an Ancient City, but only
 * where that city will actually generate, checked via {@link CityAdjacentPlacement}.
 */
public class CathedralStructure extends Structure {
    public static final MapCodec<CathedralStructure> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            settingsCodec(instance),
            CathedralTheme.CODEC.fieldOf("theme").forGetter(structure -> structure.theme)
    ).apply(instance, CathedralStructure::new));

    /** Height of a deep cathedral's origin. */
    private static final int DEEP_TEMPLE_Y = -8;
    /** Height of the generation stub's position for deep cathedrals. */
    private static final int DEEP_BIOME_CHECK_Y = -40;
    /** Highest floor a nether site may use. */
    private static final int NETHER_MAX_FLOOR = 92;
    /** Air blocks required above a nether floor. */
    private static final int NETHER_HEADROOM = 7;

    private final CathedralTheme theme;

    public CathedralStructure(StructureSettings settings, CathedralTheme theme) {
        super(settings);
        this.theme = theme;
    }

    @Override
    protected Optional<GenerationStub> findGenerationPoint(GenerationContext context) {
        ChunkPos chunkPos = context.chunkPos();
        int x = chunkPos.getMiddleBlockX();
        int z = chunkPos.getMiddleBlockZ();

        if (theme.nether()) {
            return netherPoint(context, x, z);
        }

        switch (theme) {
            case DEEP -> {
                return besideAncientCity(context, chunkPos);
            }
            case OCEAN -> {
                int sea = context.chunkGenerator().getSeaLevel();
                int floor = median(context, x, z, Heightmap.Types.OCEAN_FLOOR_WG);
                // The floor must lie at least 4 blocks under the sea, but not too deep.
                if (floor > sea - 4 || floor < CathedralBuilder.baseY(theme) + 45) {
                    return Optional.empty();
                }
                BlockPos start = new BlockPos(x, sea + 1, z);
                return Optional.of(new GenerationStub(start, builder -> builder.addPiece(new CathedralPiece(theme, start))));
            }
            default -> {
                int surface = median(context, x, z, Heightmap.Types.WORLD_SURFACE_WG);
                // Skip sites whose surface lies below the theme's minimum height.
                if (surface < CathedralBuilder.minTempleY(theme)) {
                    return Optional.empty();
                }
                BlockPos start = new BlockPos(x, surface, z);
                return Optional.of(new GenerationStub(start, builder -> builder.addPiece(new CathedralPiece(theme, start))));
            }
        }
    }

    /**
     * A deep cathedral site, only where an Ancient City generates and the surface above
     * is high enough.
     */
    private Optional<GenerationStub> besideAncientCity(GenerationContext context, ChunkPos chunkPos) {
        if (!CityAdjacentPlacement.referenceGenerates(context, BuiltinStructures.ANCIENT_CITY)) {
            return Optional.empty();
        }
        int x = chunkPos.getMiddleBlockX();
        int z = chunkPos.getMiddleBlockZ();
        if (median(context, x, z, Heightmap.Types.WORLD_SURFACE_WG) < 40) {
            return Optional.empty();
        }
        BlockPos start = new BlockPos(x, DEEP_TEMPLE_Y, z);
        return Optional.of(new GenerationStub(new BlockPos(x, DEEP_BIOME_CHECK_Y, z),
                builder -> builder.addPiece(new CathedralPiece(theme, start))));
    }

    /**
     * A nether site: the middle and four corners are probed for an open floor; at least
     * three must have one, and the median of the found floors is used.
     */
    private Optional<GenerationStub> netherPoint(GenerationContext context, int x, int z) {
        int min = CathedralBuilder.minTempleY(theme);
        int[][] samples = {{0, 0}, {-10, -10}, {10, -10}, {-10, 10}, {10, 10}};
        int[] floors = new int[samples.length];
        int found = 0;
        for (int[] sample : samples) {
            int floor = openFloor(context, x + sample[0], z + sample[1], min);
            if (floor != Integer.MIN_VALUE) {
                floors[found++] = floor;
            }
        }
        if (found < 3) {
            return Optional.empty();
        }
        int[] valid = Arrays.copyOf(floors, found);
        Arrays.sort(valid);
        BlockPos start = new BlockPos(x, valid[found / 2], z);
        return Optional.of(new GenerationStub(start, builder -> builder.addPiece(new CathedralPiece(theme, start))));
    }

    /**
     * The highest dry solid block of a column, no higher than the floor limit, with enough
     * air above it, or MIN_VALUE.
     */
    private static int openFloor(GenerationContext context, int x, int z, int min) {
        NoiseColumn column = context.chunkGenerator().getBaseColumn(x, z, context.heightAccessor(), context.randomState());
        int air = 0;
        for (int y = 99; y >= min; y--) {
            BlockState state = column.getBlock(y);
            if (state.isAir()) {
                air++;
                continue;
            }
            if (air >= NETHER_HEADROOM && state.getFluidState().isEmpty() && y <= NETHER_MAX_FLOOR) {
                return y;
            }
            air = 0;
        }
        return Integer.MIN_VALUE;
    }

    /** Median of five height samples: the middle and four corners. */
    private static int median(GenerationContext context, int x, int z, Heightmap.Types type) {
        int[] samples = new int[] {
                height(context, x, z, type),
                height(context, x - 10, z - 10, type),
                height(context, x + 10, z - 10, type),
                height(context, x - 10, z + 10, type),
                height(context, x + 10, z + 10, type)
        };
        Arrays.sort(samples);
        return samples[2];
    }

    private static int height(GenerationContext context, int x, int z, Heightmap.Types type) {
        return context.chunkGenerator().getFirstOccupiedHeight(x, z, type, context.heightAccessor(), context.randomState());
    }

    @Override
    public StructureType<?> type() {
        return ModStructures.CATHEDRAL;
    }
}
