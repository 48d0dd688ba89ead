// Stand-in for Minecraft's net.minecraft.world.level.chunk.ChunkGenerator (stubs/, see README).
package net.minecraft.world.level.chunk;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.NoiseColumn;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.structure.Structure;

/**
 * The host's plain generator: flat columns of {@code fill} up to a settable surface (per column if set),
 * water up to sea level 63 where the surface is lower (none in the nether), air above and, in the nether,
 * a roof from {@code ceiling} up. The game's own structures (see VanillaStructure) start
 * by a plain seeded rule: one in each region of 32 x 32 chunks, see {@link #structureStart}.
 */
public class ChunkGenerator {
    private final Block fill;
    private final boolean water;
    private final int ceiling;
    private int surface = 64;
    private final Map<Long, Integer> columns = new HashMap<>();
    private static final int REGION = 32;

    public ChunkGenerator(Block fill, boolean water, int ceiling) {
        this.fill = fill;
        this.water = water;
        this.ceiling = ceiling;
    }

    public static ChunkGenerator overworld() {
        return new ChunkGenerator(Blocks.STONE, true, Integer.MAX_VALUE);
    }

    public static ChunkGenerator nether() {
        return new ChunkGenerator(Blocks.NETHERRACK, false, 120);
    }

    /** Top solid block of every column without its own height. */
    public ChunkGenerator setSurface(int y) {
        surface = y;
        return this;
    }

    public ChunkGenerator setSurface(int x, int z, int y) {
        columns.put(column(x, z), y);
        return this;
    }

    public int getSurface(int x, int z) {
        return columns.getOrDefault(column(x, z), surface);
    }

    private static long column(int x, int z) {
        return (x & 0xFFFFFFFFL) | (z & 0xFFFFFFFFL) << 32;
    }

    /** The chunk where the game's structure starts in the region (regionX, regionZ). */
    public ChunkPos structureStart(ResourceKey<Structure> structure, int regionX, int regionZ) {
        RandomSource random = RandomSource.create(structure.identifier().hashCode() ^ regionX * 341873128712L ^ regionZ * 132897987541L);
        return new ChunkPos(regionX * REGION + random.nextInt(REGION - 8), regionZ * REGION + random.nextInt(REGION - 8));
    }

    public boolean hasStructureStart(ResourceKey<Structure> structure, ChunkPos chunk) {
        return structureStart(structure, Math.floorDiv(chunk.x(), REGION), Math.floorDiv(chunk.z(), REGION)).equals(chunk);
    }

    public int getSeaLevel() {
        return 63;
    }

    public BlockState getBlock(int x, int y, int z) {
        int top = getSurface(x, z);
        if (y <= top || y >= ceiling) {
            return fill.defaultBlockState();
        }
        return water && y < getSeaLevel() ? Blocks.WATER.defaultBlockState() : Blocks.AIR.defaultBlockState();
    }

    /** The y of the highest block the heightmap counts. */
    public int getFirstOccupiedHeight(int x, int z, Heightmap.Types type, LevelHeightAccessor level, RandomState random) {
        for (int y = level.getMaxY(); y >= level.getMinY(); y--) {
            if (type.isOpaque().test(getBlock(x, y, z))) {
                return y;
            }
        }
        return level.getMinY();
    }

    public NoiseColumn getBaseColumn(int x, int z, LevelHeightAccessor level, RandomState random) {
        BlockState[] column = new BlockState[level.getMaxY() - level.getMinY() + 1];
        for (int i = 0; i < column.length; i++) {
            column[i] = getBlock(x, level.getMinY() + i, z);
        }
        return new NoiseColumn(level.getMinY(), column);
    }
}
