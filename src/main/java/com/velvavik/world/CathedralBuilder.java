package com.velvavik.world;

import com.velvavik.CathedralTheme;
import com.velvavik.block.SummoningAltarBlock;
import com.velvavik.entity.MinionKind;
import com.velvavik.registry.ModBlocks;
import com.velvavik.registry.ModEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Spawner;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.BoundingBox;

/**
 * Raises a cathedral in its theme's palette: a walled hall entered from the north into
 * the trial chamber with a trial spawner of each of the theme's minions, then a wall
 * whose doorway is closed by trial seals beside the seal core, and behind it the
 * summoning altar with its arena to the south.
 *
 * <p>Everything is clipped to the chunk being generated.</p>
 */
public final class CathedralBuilder {

    /** The side walls stand at x = -HALF and x = HALF. */
    private static final int HALF = 7;
    private static final int NORTH = -14;
    private static final int SOUTH = 14;
    /** The wall between the trial chamber and the altar hall. */
    private static final int SEAL_WALL = -3;
    /** Height of the roof above the floor. */
    private static final int ROOF = 9;

    private final WorldGenLevel level;
    private final BoundingBox box;
    private final CathedralTheme theme;
    private final Palette palette;
    private final RandomSource random;
    private final int ox, oy, oz;
    private final BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();

    public CathedralBuilder(WorldGenLevel level, BoundingBox box, CathedralTheme theme, BlockPos origin, RandomSource random) {
        this.level = level;
        this.box = box;
        this.theme = theme;
        this.palette = Palette.of(theme);
        this.random = random;
        this.ox = origin.getX();
        this.oy = origin.getY();
        this.oz = origin.getZ();
    }

    /** Lowest foundation block, relative to the origin; an ocean cathedral stands on it from the sea floor. */
    public static int baseY(CathedralTheme theme) {
        return theme == CathedralTheme.OCEAN ? -40 : -6;
    }

    /** Lowest site: dry land above the sea, or a floor above the nether's lava sea. */
    public static int minTempleY(CathedralTheme theme) {
        return theme.nether() ? 32 : 64;
    }

    /** Everything built here stays within this box. */
    public static BoundingBox boundingBox(CathedralTheme theme, BlockPos origin) {
        return new BoundingBox(origin.getX() - HALF, origin.getY() + baseY(theme), origin.getZ() + NORTH - 1,
                origin.getX() + HALF, origin.getY() + ROOF + 2, origin.getZ() + SOUTH);
    }

    public void build() {
        hall();
        roof();
        entrance();
        altar();
        chamber();
    }

    /** Places a block at a position relative to the origin, if it lies in the chunk; true if placed. */
    private boolean set(int dx, int dy, int dz, BlockState state) {
        int x = ox + dx, y = oy + dy, z = oz + dz;
        if (!box.isInside(x, y, z)) {
            return false;
        }
        level.setBlock(cursor.set(x, y, z), state, Block.UPDATE_CLIENTS);
        return true;
    }

    private static BlockState of(Block block) {
        return block.defaultBlockState();
    }

    /** Foundation, floor, outer walls with pillars and a band, the seal wall, and air inside. */
    private void hall() {
        for (int dx = -HALF; dx <= HALF; dx++) {
            for (int dz = NORTH; dz <= SOUTH; dz++) {
                for (int dy = baseY(theme); dy < 0; dy++) {
                    set(dx, dy, dz, of(palette.shell()));
                }
                set(dx, 0, dz, of((dx + dz) % 2 == 0 ? palette.floorA() : palette.floorB()));
                boolean outer = Math.abs(dx) == HALF || dz == NORTH || dz == SOUTH;
                for (int dy = 1; dy < ROOF; dy++) {
                    Block block;
                    if (outer) {
                        block = Math.abs(dx) == HALF && dz % 7 == 0 ? palette.pillar() : dy == 5 ? palette.accent() : palette.primary();
                    } else {
                        block = dz == SEAL_WALL ? palette.secondary() : Blocks.AIR;
                    }
                    set(dx, dy, dz, of(block));
                }
            }
        }
    }

    /** A flat roof with eaves, a railing with corner posts, and the decoration on the posts. */
    private void roof() {
        for (int dx = -HALF; dx <= HALF; dx++) {
            for (int dz = NORTH; dz <= SOUTH; dz++) {
                boolean side = Math.abs(dx) == HALF;
                boolean end = dz == NORTH || dz == SOUTH;
                if (!side && !end) {
                    set(dx, ROOF, dz, of(palette.roof()));
                    continue;
                }
                set(dx, ROOF, dz, palette.roofStair(side ? (dx > 0 ? Direction.WEST : Direction.EAST) : (dz > 0 ? Direction.NORTH : Direction.SOUTH)));
                if (side && end) {
                    set(dx, ROOF + 1, dz, palette.post());
                    set(dx, ROOF + 2, dz, of(palette.decoration()));
                } else {
                    set(dx, ROOF + 1, dz, palette.railing(side ? Direction.Axis.Z : Direction.Axis.X));
                }
            }
        }
    }

    /** The open north door with steps up to it. */
    private void entrance() {
        for (int dx = -1; dx <= 1; dx++) {
            set(dx, 0, NORTH - 1, palette.stair(Direction.SOUTH, false));
            for (int dy = 1; dy <= 3; dy++) {
                set(dx, dy, NORTH - 1, of(Blocks.AIR));
                set(dx, dy, NORTH, of(Blocks.AIR));
            }
        }
    }

    /**
     * The altar at the origin on a dais ringed by slabs, lit from above; the boss appears on
     * the open floor {@link SummoningAltarBlock#BOSS_SPAWN_OFFSET} blocks south of it.
     */
    private void altar() {
        for (int dx = -2; dx <= 2; dx++) {
            for (int dz = -2; dz <= 2; dz++) {
                if (Math.max(Math.abs(dx), Math.abs(dz)) == 2) {
                    set(dx, 1, dz, palette.slab(false));
                } else {
                    set(dx, 0, dz, of(palette.shellAccent()));
                }
            }
        }
        set(0, 1, 0, ModBlocks.SUMMONING_ALTAR.defaultBlockState().setValue(SummoningAltarBlock.THEME, theme));
        set(0, ROOF, 0, of(palette.glow()));
        set(0, ROOF - 1, SummoningAltarBlock.BOSS_SPAWN_OFFSET, palette.lantern(true));
    }

    /**
     * The trial chamber: two spawners on its floor, level with the seal core in the seal
     * wall beside the doorway that the seals close.
     */
    private void chamber() {
        for (int dx = -1; dx <= 1; dx++) {
            for (int dy = 1; dy <= 2; dy++) {
                set(dx, dy, SEAL_WALL, of(ModBlocks.TRIAL_SEAL));
            }
        }
        set(2, 1, SEAL_WALL, of(ModBlocks.SEAL_CORE));
        spawner(-4, -9, MinionKind.melee(theme));
        spawner(4, -9, MinionKind.ranged(theme));
        set(0, ROOF, -9, of(palette.glow()));
        set(0, ROOF - 1, -9, palette.lantern(true));
    }

    /** A trial spawner on the chamber floor, set to spawn the minion as a spawn egg sets it. */
    private void spawner(int dx, int dz, MinionKind kind) {
        if (set(dx, 1, dz, of(Blocks.TRIAL_SPAWNER)) && level.getBlockEntity(cursor) instanceof Spawner spawner) {
            spawner.setEntityId(ModEntities.minion(kind), random);
        }
    }
}
