/*
 * Maps each theme to a fixed set of sixteen blocks and builds ready-to-place block states from
 * some of them. `of` picks the record for a theme. The instance helpers read one component each
 * and set orientation or shape properties on that block's default state. Both stair helpers go
 * through the static `stair`. The record holds only block references and no mutable state, so one
 * instance can be reused for a whole build.
 */
package com.velvavik.world;

import com.velvavik.CathedralTheme;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.LanternBlock;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.WallBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Half;
import net.minecraft.world.level.block.state.properties.SlabType;
import net.minecraft.world.level.block.state.properties.WallSide;

import static net.minecraft.world.level.block.Blocks.*;

/**
 * The full block set for one theme.
 */
public record Palette(
        Block primary,
        Block secondary,
        Block pillar,
        Block accent,
        Block floorA,
        Block floorB,
        Block stairs,
        Block slab,
        Block wall,
        Block roof,
        Block roofStairs,
        Block lantern,
        Block glow,
        Block shell,
        Block shellAccent,
        Block decoration
) {
    /**
     * A null theme makes the switch throw a NullPointerException. The switch has no default, so a
     * new enum constant without a case here fails to compile.
     */
    public static Palette of(CathedralTheme theme) {
        return switch (theme) {
            // Arguments are positional in component order: primary, secondary, pillar, accent,
            // floorA, floorB, stairs, slab, wall, roof, roofStairs, lantern, glow, shell,
            // shellAccent, decoration. Every argument is a Block, so swapping two still compiles.
            // Here stairs is QUARTZ_STAIRS and roofStairs is CHERRY_STAIRS.
            case CHERRY -> new Palette(CHERRY_PLANKS, SMOOTH_QUARTZ, STRIPPED_CHERRY_LOG,
                    PINK_TERRACOTTA, CHERRY_PLANKS, SMOOTH_QUARTZ, QUARTZ_STAIRS, QUARTZ_SLAB, DIORITE_WALL, DEEPSLATE_TILES, CHERRY_STAIRS, LANTERN, PEARLESCENT_FROGLIGHT,
                    DEEPSLATE_BRICKS, CHISELED_QUARTZ_BLOCK, CHERRY_LEAVES);
            case PALE -> new Palette(PALE_OAK_PLANKS, POLISHED_ANDESITE, STRIPPED_PALE_OAK_LOG,
                    CHISELED_RESIN_BRICKS, POLISHED_ANDESITE, PALE_OAK_PLANKS, RESIN_BRICK_STAIRS, RESIN_BRICK_SLAB, RESIN_BRICK_WALL, RESIN_BRICKS, PALE_OAK_STAIRS, LANTERN, OCHRE_FROGLIGHT,
                    DEEPSLATE_BRICKS, RESIN_BRICKS, PALE_HANGING_MOSS);
            // One block may fill several roles: ICE uses POLISHED_DIORITE_STAIRS for both stairs
            // and roofStairs.
            case ICE -> new Palette(PACKED_ICE, POLISHED_DIORITE, QUARTZ_PILLAR,
                    BLUE_ICE, PACKED_ICE, POLISHED_DIORITE, POLISHED_DIORITE_STAIRS, POLISHED_DIORITE_SLAB, DIORITE_WALL, BLUE_ICE, POLISHED_DIORITE_STAIRS, SOUL_LANTERN, SEA_LANTERN,
                    DEEPSLATE_BRICKS, PACKED_ICE, SNOW_BLOCK);
            case SWAMP -> new Palette(MUD_BRICKS, PACKED_MUD, STRIPPED_MANGROVE_LOG,
                    MOSS_BLOCK, MUD_BRICKS, PACKED_MUD, MUD_BRICK_STAIRS, MUD_BRICK_SLAB, MUD_BRICK_WALL, MANGROVE_PLANKS, MANGROVE_STAIRS, LANTERN, VERDANT_FROGLIGHT,
                    DEEPSLATE_BRICKS, MOSSY_STONE_BRICKS, MANGROVE_ROOTS);
            case CRIMSON -> new Palette(RED_NETHER_BRICKS, POLISHED_BLACKSTONE_BRICKS, STRIPPED_CRIMSON_STEM,
                    CRYING_OBSIDIAN, POLISHED_BLACKSTONE, RED_NETHER_BRICKS, RED_NETHER_BRICK_STAIRS, RED_NETHER_BRICK_SLAB, RED_NETHER_BRICK_WALL, NETHER_WART_BLOCK, POLISHED_BLACKSTONE_BRICK_STAIRS, LANTERN, SHROOMLIGHT,
                    DEEPSLATE_BRICKS, GILDED_BLACKSTONE, MAGMA_BLOCK);
            case STORM -> new Palette(DEEPSLATE_BRICKS, POLISHED_DEEPSLATE, DEEPSLATE_TILES,
                    WAXED_OXIDIZED_CUT_COPPER, DEEPSLATE_TILES, POLISHED_DEEPSLATE, DEEPSLATE_BRICK_STAIRS, DEEPSLATE_BRICK_SLAB, DEEPSLATE_BRICK_WALL, WAXED_OXIDIZED_COPPER, DEEPSLATE_TILE_STAIRS, SOUL_LANTERN, SEA_LANTERN,
                    DEEPSLATE_BRICKS, CHISELED_DEEPSLATE, LIGHTNING_ROD);
            // DEEP repeats SCULK as accent, floorA, roof and decoration.
            case DEEP -> new Palette(DEEPSLATE_TILES, POLISHED_DEEPSLATE, REINFORCED_DEEPSLATE,
                    SCULK, SCULK, DEEPSLATE_TILES, DEEPSLATE_TILE_STAIRS, DEEPSLATE_TILE_SLAB, DEEPSLATE_TILE_WALL, SCULK, DEEPSLATE_TILE_STAIRS, SOUL_LANTERN, SEA_LANTERN,
                    DEEPSLATE_BRICKS, CHISELED_DEEPSLATE, SCULK);
            // OCEAN's shell is PRISMARINE rather than DEEPSLATE_BRICKS.
            case OCEAN -> new Palette(PRISMARINE_BRICKS, SMOOTH_QUARTZ, QUARTZ_PILLAR,
                    DARK_PRISMARINE, PRISMARINE_BRICKS, SMOOTH_QUARTZ, QUARTZ_STAIRS, QUARTZ_SLAB, PRISMARINE_WALL, DARK_PRISMARINE, DARK_PRISMARINE_STAIRS, LANTERN, SEA_LANTERN,
                    PRISMARINE, DARK_PRISMARINE, PRISMARINE);
            case MAGMA -> new Palette(POLISHED_BLACKSTONE_BRICKS, SMOOTH_BASALT, POLISHED_BASALT,
                    ORANGE_TERRACOTTA, POLISHED_BLACKSTONE, SMOOTH_BASALT, POLISHED_BLACKSTONE_BRICK_STAIRS, POLISHED_BLACKSTONE_BRICK_SLAB, POLISHED_BLACKSTONE_BRICK_WALL, NETHER_BRICKS, NETHER_BRICK_STAIRS, LANTERN, OCHRE_FROGLIGHT,
                    NETHER_BRICKS, GILDED_BLACKSTONE, MAGMA_BLOCK);
            case ENDER -> new Palette(PURPUR_BLOCK, END_STONE_BRICKS, PURPUR_PILLAR,
                    CRYING_OBSIDIAN, OBSIDIAN, END_STONE_BRICKS, PURPUR_STAIRS, PURPUR_SLAB, END_STONE_BRICK_WALL, WARPED_WART_BLOCK, WARPED_STAIRS, SOUL_LANTERN, PEARLESCENT_FROGLIGHT,
                    POLISHED_BLACKSTONE_BRICKS, CHISELED_POLISHED_BLACKSTONE, WARPED_WART_BLOCK);
            case SOUL -> new Palette(SMOOTH_BASALT, POLISHED_BLACKSTONE, BONE_BLOCK,
                    CYAN_TERRACOTTA, SOUL_SOIL, POLISHED_BLACKSTONE, POLISHED_BLACKSTONE_STAIRS, POLISHED_BLACKSTONE_SLAB, POLISHED_BLACKSTONE_WALL, DEEPSLATE_TILES, DEEPSLATE_TILE_STAIRS, SOUL_LANTERN, SEA_LANTERN,
                    BLACKSTONE, BONE_BLOCK, SOUL_SOIL);
            case LOVE -> new Palette(PINK_TERRACOTTA, QUARTZ_BRICKS, QUARTZ_PILLAR,
                    RED_TERRACOTTA, PINK_TERRACOTTA, QUARTZ_BRICKS, QUARTZ_STAIRS, QUARTZ_SLAB, RED_NETHER_BRICK_WALL, CRIMSON_PLANKS, CRIMSON_STAIRS, LANTERN, PEARLESCENT_FROGLIGHT,
                    RED_NETHER_BRICKS, CHISELED_QUARTZ_BLOCK, ROSE_BUSH);
            case SERAPH -> new Palette(QUARTZ_BRICKS, SMOOTH_QUARTZ, QUARTZ_PILLAR,
                    GOLD_BLOCK, END_STONE_BRICKS, SMOOTH_QUARTZ, QUARTZ_STAIRS, QUARTZ_SLAB, END_STONE_BRICK_WALL, PURPUR_BLOCK, PURPUR_STAIRS, LANTERN, GLOWSTONE,
                    END_STONE_BRICKS, CHISELED_QUARTZ_BLOCK, END_ROD);
        };
    }

    /** A stair facing {@code facing}, optionally upside down. */
    public static BlockState stair(Block stairs, Direction facing, boolean upsideDown) {
        // The block must carry the stair properties or setValue fails. For example,
        // stair(QUARTZ_STAIRS, NORTH, true) gives a north-facing stair on the TOP half. Shape and
        // waterlogging keep their defaults.
        return stairs.defaultBlockState()
                .setValue(StairBlock.FACING, facing)
                .setValue(StairBlock.HALF, upsideDown ? Half.TOP : Half.BOTTOM);
    }

    public BlockState stair(Direction facing, boolean upsideDown) {
        // Passes this palette's stairs component. The three-argument call resolves to the static
        // overload. Every theme supplies a stair block here.
        return stair(stairs, facing, upsideDown);
    }

    /** An upright roof stair facing {@code facing}. */
    public BlockState roofStair(Direction facing) {
        // upsideDown is fixed at false, so roof stairs always sit on the BOTTOM half. Every
        // theme's roofStairs is a stair block.
        return stair(roofStairs, facing, false);
    }

    public BlockState slab(boolean top) {
        // Only TOP or BOTTOM can come out of this method, never DOUBLE. For example, slab(false)
        // gives a bottom slab of the theme's slab block.
        return slab.defaultBlockState().setValue(SlabBlock.TYPE, top ? SlabType.TOP : SlabType.BOTTOM);
    }

    /** A low wall section running along the given axis. */
    public BlockState railing(Direction.Axis axis) {
        // Setting UP to false drops the centre post, so only the low side arms show.
        BlockState base = wall.defaultBlockState().setValue(WallBlock.UP, false);
        // Only X connects east and west. Both Z and Y fall through to the north/south branch
        // below.
        if (axis == Direction.Axis.X) {
            return base.setValue(WallBlock.EAST, WallSide.LOW).setValue(WallBlock.WEST, WallSide.LOW);
        }
        // For axis Z this connects NORTH and SOUTH as LOW. EAST and WEST keep the default state's
        // values.
        return base.setValue(WallBlock.NORTH, WallSide.LOW).setValue(WallBlock.SOUTH, WallSide.LOW);
    }

    public BlockState post() {
        // Unlike railing, nothing is overridden, so the wall's default state is returned as is.
        // That state has the centre post up and no side arms set.
        return wall.defaultBlockState();
    }

    public BlockState lantern(boolean hanging) {
        // Every theme's lantern is LANTERN or SOUL_LANTERN, so the HANGING property is always
        // present. Passing true gives the hanging variant, and false gives the standing one.
        return lantern.defaultBlockState().setValue(LanternBlock.HANGING, hanging);
    }
}
