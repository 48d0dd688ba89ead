package com.velvavik.world;

import com.velvavik.VelvaVik;
import com.velvavik.block.CelestialAltarBlock;
import com.velvavik.block.CelestialPedestalBlock;
import com.velvavik.block.FragmentKind;
import com.velvavik.registry.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.RandomizableContainer;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.LanternBlock;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Half;
import net.minecraft.world.level.block.state.properties.SlabType;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.storage.loot.LootTable;

/**
 * Raises the Celestial Cathedral — a floating island of End-stone crowned by a
 * circular dais with a Celestial Altar at its heart, four quartz pillars (one
 * per fragment) with coloured glass and a pedestal each, a colonnade of
 * lanterns, a halo above the dais and a chest of Celestial Reliquary loot.
 *
 * <p>Everything is clipped to the chunk being generated.</p>
 */
public final class CelestialBuilder {

    /** Radius of the island in blocks. */
    public static final int ISLAND_RADIUS = 30;

    /**
     * A pillar's footing spans 11 to 17 from the centre and its plaque 9 to 11, both inside the
     * plaza rim wall.
     */
    private static final int PILLAR_DISTANCE = 14;
    /**
     * Each row is {sx, sz, kind}. (sx, sz) is a unit step scaled by PILLAR_DISTANCE, with +x east
     * and +z south.
     */
    private static final Object[][] PILLARS = {
            {  1,  0, FragmentKind.ECHO  },    // east
            { -1,  0, FragmentKind.FLAME },    // west
            {  0,  1, FragmentKind.ENDER },    // south
            {  0, -1, FragmentKind.DAWN  }     // north
    };

    private final WorldGenLevel level;
    private final BoundingBox box;
    private final RandomSource random;
    private final int ox, oy, oz;
    private final BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();

    public CelestialBuilder(WorldGenLevel level, BoundingBox box, BlockPos origin, RandomSource random) {
        this.level = level;
        this.box = box;
        this.random = random;
        this.ox = origin.getX();
        this.oy = origin.getY();
        this.oz = origin.getZ();
    }

    /** Everything built here stays within this box. */
    public static BoundingBox boundingBox(BlockPos origin) {
        int r = ISLAND_RADIUS + 1;
        // The island is at most 3 + 13 + 3 = 19 blocks deep at the centre, and air is cleared up
        // to 32 above it. These bounds therefore hold every block any part places, with one block
        // of margin past the island radius.
        return new BoundingBox(origin.getX() - r, origin.getY() - 19, origin.getZ() - r,
                origin.getX() + r, origin.getY() + 33, origin.getZ() + r);
    }

    // ------------------------------------------------------------------
    // Layout
    // ------------------------------------------------------------------

    public void build() {
        // Order matters. island() clears air from y+1 to y+32 and lays the plaza. Each later part
        // overwrites what came before, so the island must run first.
        island();
        dais();
        for (Object[] p : PILLARS) {
            pillar((Integer) p[0], (Integer) p[1], (FragmentKind) p[2]);
        }
        colonnade();
        halo();
    }

    // ------------------------------------------------------------------
    // Block helpers
    // ------------------------------------------------------------------

    /** Places a block at a position relative to the island centre (chunk-clipped). */
    private void set(int dx, int dy, int dz, BlockState state) {
        int x = ox + dx, z = oz + dz, y = oy + dy;
        // Only blocks inside the current chunk box are written. UPDATE_CLIENTS is passed without
        // UPDATE_NEIGHBORS, so placed blocks don't notify their neighbours.
        if (box.isInside(x, y, z)) {
            level.setBlock(cursor.set(x, y, z), state, Block.UPDATE_CLIENTS);
        }
    }

    private static BlockState of(Block block) {
        return block.defaultBlockState();
    }

    private static BlockState stair(Block mat, Direction facing, boolean top) {
        return mat.defaultBlockState()
                .setValue(StairBlock.FACING, facing)
                .setValue(StairBlock.HALF, top ? Half.TOP : Half.BOTTOM);
    }

    private static BlockState slab(boolean top) {
        return Blocks.QUARTZ_SLAB.defaultBlockState()
                .setValue(SlabBlock.TYPE, top ? SlabType.TOP : SlabType.BOTTOM);
    }

    /** Chebyshev ring index of a relative position (0 = centre block). */
    private static int cheb(int dx, int dz) {
        return Math.max(Math.abs(dx), Math.abs(dz));
    }

    /** The horizontal direction pointing toward the centre from a relative position. */
    private static Direction inward(int dx, int dz) {
        // Diagonals (|dx| == |dz|) resolve to east or west. Callers only pass rim positions, never
        // the centre.
        if (Math.abs(dx) >= Math.abs(dz)) {
            return dx > 0 ? Direction.WEST : Direction.EAST;
        }
        return dz > 0 ? Direction.NORTH : Direction.SOUTH;
    }

    // ------------------------------------------------------------------
    // Parts
    // ------------------------------------------------------------------

    /** The floating island: a noisy circular slab with a textured plaza on top. */
    private void island() {
        for (int dx = -ISLAND_RADIUS; dx <= ISLAND_RADIUS; dx++) {
            for (int dz = -ISLAND_RADIUS; dz <= ISLAND_RADIUS; dz++) {
                double r = Math.sqrt(dx * dx + dz * dz);
                // The +0.5 lets cells whose centre lies just past 30 join the disc, which rounds
                // the edge.
                if (r > ISLAND_RADIUS + 0.5D) {
                    continue;
                }
                int cx = ox + dx, cz = oz + dz;
                // Skips columns outside the chunk's footprint before the 40-odd set calls per
                // column. set still clips each block.
                if (!box.intersects(cx, cz, cx, cz)) {
                    continue;
                }
                // Clear the air above the island.
                for (int dy = 1; dy <= 32; dy++) {
                    set(dx, dy, dz, of(Blocks.AIR));
                }
                // Surface: the plaza pattern.
                set(dx, 0, dz, plazaBlock(dx, dz, r));
                // Rock underneath, deepest at the centre and thinning toward the rim,
                // with a little positional noise.
                int noise = Math.floorMod(dx * 73856093 ^ dz * 19349663, 4);
                // Depth falls with the square of the distance. At r = 15, 13 × (1 − (15/30.5)²) ≈
                // 9.86 rounds to 10, so the depth is 13 plus noise. The centre reaches 16 to 19
                // and the rim 3 to 6. floorMod keeps the noise in 0..3 even when the products
                // overflow or go negative.
                int depth = 3 + (int) Math.round(13.0D * (1.0D - (r / (ISLAND_RADIUS + 0.5D)) * (r / (ISLAND_RADIUS + 0.5D)))) + noise;
                for (int dy = -1; dy >= -depth; dy--) {
                    set(dx, dy, dz, of(dy >= -2 && r <= ISLAND_RADIUS - 6 ? Blocks.END_STONE_BRICKS : Blocks.END_STONE));
                }
                // A low wall along the plaza rim.
                if (r >= ISLAND_RADIUS - 6 && r < ISLAND_RADIUS - 5 && (Math.abs(dx) > 2 && Math.abs(dz) > 2)) {
                    set(dx, 1, dz, of(Blocks.END_STONE_BRICK_WALL));
                }
            }
        }
        // A ring of End Rods near the rim.
        for (int k = 0; k < 16; k++) {
            double a = 2.0D * Math.PI * k / 16.0D;
            // The rods sit at radius 27, on the rocky rim outside the low wall at r 24–25. k = 2
            // rounds to (19, 19).
            int rx = (int) Math.round(Math.cos(a) * (ISLAND_RADIUS - 3));
            int rz = (int) Math.round(Math.sin(a) * (ISLAND_RADIUS - 3));
            set(rx, 1, rz, of(Blocks.END_ROD));
        }
    }

    /** Surface block for the open plaza before the dais is raised. */
    private BlockState plazaBlock(int dx, int dz, double r) {
        // Checks run in priority order: rim, cross axes, purpur rings, diagonals, then
        // checkerboard. floorDiv keeps the 3×3 cells square across negative offsets (dx = −1 falls
        // in cell −1, not 0). An odd negative sum gives −1 under %, which still counts as odd.
        if (r > ISLAND_RADIUS - 6) {
            return of(Blocks.END_STONE); // rocky rim
        }
        if (Math.abs(dx) <= 1 || Math.abs(dz) <= 1) {
            return of(Blocks.SMOOTH_QUARTZ); // cross axes above the dais
        }
        if ((r >= 9.5 && r < 10.5) || (r >= 17 && r < 18)) {
            return of(Blocks.PURPUR_BLOCK); // two purpur rings
        }
        if (Math.abs(dx) == Math.abs(dz)) {
            return of(Blocks.QUARTZ_BRICKS); // diagonal accents toward the corners
        }
        // Checkerboard of End-stone brick and light quartz.
        return of((Math.floorDiv(dx, 3) + Math.floorDiv(dz, 3)) % 2 == 0 ? Blocks.END_STONE_BRICKS : Blocks.QUARTZ_BRICKS);
    }

    /** The circular dais with stepped rings, four braziers and the altar. */
    private void dais() {
        // Three concentric stepped rings, each a little higher than the last.
        int[][] rings = {{6, 1}, {4, 2}, {2, 3}}; // {outer radius, surface y}
        for (int[] ring : rings) {
            int radius = ring[0];
            int surface = ring[1];
            for (int dx = -radius; dx <= radius; dx++) {
                for (int dz = -radius; dz <= radius; dz++) {
                    double r = Math.sqrt(dx * dx + dz * dz);
                    if (r > radius + 0.5D) continue;
                    BlockState state;
                    // The outer band, (radius − 0.5, radius + 0.5], gets bottom stairs facing the
                    // centre so each ring steps up inward. Each narrower ring sits one block
                    // higher than the last.
                    if (r > radius - 0.5D) {
                        // Stepped rim.
                        state = stair(Blocks.QUARTZ_STAIRS, inward(dx, dz), false);
                    } else {
                        state = of(surface == 1 ? Blocks.SMOOTH_QUARTZ
                                : surface == 2 ? Blocks.QUARTZ_BRICKS
                                : Blocks.CHISELED_QUARTZ_BLOCK);
                    }
                    set(dx, surface, dz, state);
                }
            }
        }
        // Four braziers at the ring corners.
        for (int[] c : new int[][]{{2, 2}, {2, -2}, {-2, 2}, {-2, -2}}) {
            set(c[0] * 2, 2, c[1] * 2, of(Blocks.GOLD_BLOCK));
            set(c[0] * 2, 3, c[1] * 2, of(Blocks.END_ROD));
        }
        // The altar on top of the dais, not dormant.
        set(0, 4, 0, ModBlocks.CELESTIAL_ALTAR.defaultBlockState().setValue(CelestialAltarBlock.DORMANT, false));
        // A reliquary chest on the dais, north of the altar.
        int cx = ox, cy = oy + 2, cz = oz - 5;
        // (0, −5) lies outside the second ring (radius 4), so the chest stands on the outer ring's
        // smooth quartz. The block is set before the loot table because setBlockEntityLootTable
        // works on the block entity already at that position. Both steps are skipped when the
        // position lies in another chunk.
        if (box.isInside(cx, cy, cz)) {
            BlockPos chestPos = new BlockPos(cx, cy, cz);
            level.setBlock(chestPos, Blocks.CHEST.defaultBlockState().setValue(ChestBlock.FACING, Direction.NORTH), Block.UPDATE_CLIENTS);
            ResourceKey<LootTable> reliquary = ResourceKey.create(Registries.LOOT_TABLE,
                    VelvaVik.id("chests/celestial_reliquary"));
            RandomizableContainer.setBlockEntityLootTable(level, random, chestPos, reliquary);
        }
    }

    /**
     * One fragment pillar: a quartz shaft with a band of coloured glass around a
     * glowing core, a capital with a glow block on top, and a pedestal on a small
     * plaque on the side facing the centre.
     */
    private void pillar(int sx, int sz, FragmentKind kind) {
        int cx = sx * PILLAR_DISTANCE, cz = sz * PILLAR_DISTANCE;
        Block glass;
        switch (kind) {
            case ECHO  -> glass = Blocks.CYAN_STAINED_GLASS;
            case FLAME -> glass = Blocks.ORANGE_STAINED_GLASS;
            case ENDER -> glass = Blocks.PURPLE_STAINED_GLASS;
            case DAWN  -> glass = Blocks.YELLOW_STAINED_GLASS;
            default    -> throw new MatchException(null, null);
        }
        // --- 7x7 footing with a 5x5 base ring ---
        for (int dx = -3; dx <= 3; dx++) {
            for (int dz = -3; dz <= 3; dz++) {
                int ring = cheb(dx, dz);
                // Footing (dy=1): stair rim around smooth quartz.
                if (ring == 3) {
                    set(cx + dx, 1, cz + dz, stair(Blocks.QUARTZ_STAIRS, inward(dx, dz), false));
                } else {
                    set(cx + dx, 1, cz + dz, of(Blocks.SMOOTH_QUARTZ));
                }
                // Base (dy=2): accent ring around the shaft footprint.
                if (ring == 2) {
                    boolean corner = Math.abs(dx) == 2 && Math.abs(dz) == 2;
                    set(cx + dx, 2, cz + dz, of(corner ? Blocks.CHISELED_QUARTZ_BLOCK : Blocks.QUARTZ_BRICKS));
                    // Wall posts at the corners, small buttresses at the edge centres.
                    if (corner) {
                        for (int dy = 3; dy <= 7; dy++) {
                            set(cx + dx, dy, cz + dz, of(Blocks.END_STONE_BRICK_WALL));
                        }
                        set(cx + dx, 8, cz + dz, of(Blocks.END_ROD));
                    } else if (dx == 0 || dz == 0) {
                        set(cx + dx, 3, cz + dz, of(Blocks.QUARTZ_BRICKS));
                        set(cx + dx, 4, cz + dz, stair(Blocks.QUARTZ_STAIRS, inward(dx, dz), false));
                    }
                }
            }
        }

        // --- 3x3 shaft, 14 blocks, glowing core with banding ---
        for (int rel = 1; rel <= 14; rel++) {
            // rel 1–14 maps to dy 3–16, just above the base ring at dy 2 and just below the
            // capital at dy 17.
            int dy = 2 + rel;
            for (int dx = -1; dx <= 1; dx++) {
                for (int dz = -1; dz <= 1; dz++) {
                    BlockState s;
                    boolean corner = Math.abs(dx) == 1 && Math.abs(dz) == 1;
                    // Checks run corner, core, accent band, glass, then plain. At rel 8 the accent
                    // band wins over glass on the edge centres. The core glows for rel 6–8, which
                    // is dy 8–10.
                    if (corner) {
                        s = of(Blocks.QUARTZ_PILLAR); // structural corners
                    } else if (dx == 0 && dz == 0) {
                        s = of(rel >= 6 && rel <= 8 ? kind.glow() : Blocks.QUARTZ_BRICKS); // glow core
                    } else if (rel % 4 == 0) {
                        s = of(kind.accent());  // accent bands
                    } else if (rel >= 6 && rel <= 8) {
                        s = of(glass);          // coloured glass belly
                    } else {
                        // Pattern the plain quartz so the faces don't read flat.
                        s = of(rel % 4 == 2 ? Blocks.CHISELED_QUARTZ_BLOCK : Blocks.SMOOTH_QUARTZ);
                    }
                    set(cx + dx, dy, cz + dz, s);
                }
            }
        }

        // --- slab collar at mid-height ---
        for (int dx = -2; dx <= 2; dx++) {
            for (int dz = -2; dz <= 2; dz++) {
                int ring = cheb(dx, dz);
                // The collar at dy 10 lines up with the rel 8 accent band of the shaft.
                if (ring == 2) {
                    set(cx + dx, 10, cz + dz, slab(true)); // overhang, top slab
                    if (Math.abs(dx) == 2 && Math.abs(dz) == 2) {
                        set(cx + dx, 11, cz + dz, of(Blocks.END_ROD));
                    }
                }
            }
        }
        // --- capital: stair ring, gold corners ---
        for (int dx = -2; dx <= 2; dx++) {
            for (int dz = -2; dz <= 2; dz++) {
                // The capital at dy 17 sits directly on the shaft top at dy 16. Its rim stairs are
                // top-half stairs facing the centre.
                int ring = cheb(dx, dz);
                set(cx + dx, 17, cz + dz, ring == 2 ? stair(Blocks.QUARTZ_STAIRS, inward(dx, dz), true) : of(Blocks.CHISELED_QUARTZ_BLOCK));
                boolean corner = Math.abs(dx) == 2 && Math.abs(dz) == 2;
                set(cx + dx, 18, cz + dz, of(corner ? Blocks.GOLD_BLOCK
                        : ring == 2 ? Blocks.QUARTZ_BRICKS : Blocks.SMOOTH_QUARTZ));
                // Corner posts up into a lantern frame.
                if (corner) {
                    set(cx + dx, 19, cz + dz, of(Blocks.END_STONE_BRICK_WALL));
                    set(cx + dx, 20, cz + dz, of(Blocks.END_STONE_BRICK_WALL));
                    set(cx + dx, 21, cz + dz, of(Blocks.END_ROD));
                }
            }
        }
        // The glow block and rod inside the frame.
        set(cx, 19, cz, of(kind.glow()));
        set(cx, 20, cz, of(Blocks.END_ROD));
        // A small plaque with the fragment pedestal, on the side facing the centre.
        int px = cx - sx * 4, pz = cz - sz * 4;
        // The plaque is centred 4 blocks toward the island centre and covers offsets 3 to 5. Its
        // outer row therefore replaces the footing's stair rim on that side, so it must be placed
        // after the footing.
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                set(px + dx, 1, pz + dz, of(cheb(dx, dz) == 0 ? Blocks.CHISELED_QUARTZ_BLOCK : kind.accent()));
            }
        }
        set(px, 2, pz, ModBlocks.CELESTIAL_PEDESTAL.defaultBlockState()
                .setValue(CelestialPedestalBlock.PIECE, kind)
                .setValue(CelestialPedestalBlock.FILLED, false));
    }

    /** Eight quartz columns with lanterns around the plaza. */
    private void colonnade() {
        for (int k = 0; k < 8; k++) {
            // The half-step offset puts columns at 22.5°, 67.5° and so on, between the four pillar
            // axes. k = 0 lands at (19, 8), r ≈ 20.6.
            double a = 2.0D * Math.PI * (k + 0.5D) / 8.0D;
            int rx = (int) Math.round(Math.cos(a) * 21);
            int rz = (int) Math.round(Math.sin(a) * 21);
            set(rx, 1, rz, of(Blocks.CHISELED_QUARTZ_BLOCK));
            for (int dy = 2; dy <= 6; dy++) {
                set(rx, dy, rz, of(Blocks.QUARTZ_PILLAR));
            }
            set(rx, 7, rz, of(Blocks.CHISELED_QUARTZ_BLOCK));
            set(rx, 8, rz, Blocks.LANTERN.defaultBlockState().setValue(LanternBlock.HANGING, false));
        }
    }

    /** A shallow ring of slabs above the dais with glowstone sparks. */
    private void halo() {
        for (int dx = -10; dx <= 10; dx++) {
            for (int dz = -10; dz <= 10; dz++) {
                double r = Math.sqrt(dx * dx + dz * dz);
                if (r >= 8.5 && r < 9.5) {
                    set(dx, 26, dz, slab(false));
                }
            }
        }
        // Axis points such as (9, 0) replace a slab. Diagonals round to (6, 6), where r ≈ 8.49 is
        // just inside the slab band, so those glowstones stand alone.
        for (int k = 0; k < 8; k++) {
            double a = 2.0D * Math.PI * k / 8.0D;
            int rx = (int) Math.round(Math.cos(a) * 9);
            int rz = (int) Math.round(Math.sin(a) * 9);
            set(rx, 26, rz, of(Blocks.GLOWSTONE));
            set(rx, 27, rz, of(Blocks.END_ROD));
        }
    }
}
