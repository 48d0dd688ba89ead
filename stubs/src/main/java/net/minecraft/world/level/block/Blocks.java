// Stand-in for Minecraft's net.minecraft.world.level.block.Blocks (stubs/, see README).
package net.minecraft.world.level.block;

import java.util.function.Function;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.state.BlockBehaviour;

/** The vanilla blocks the mod names, registered under minecraft ids. */
public final class Blocks {
    /**
     * Apart from air, water, rose bush and pale hanging moss, every block here gets default
     * properties, so each has zero strength and no map colour; Minecraft gives each vanilla block
     * its own hardness, resistance, sound and colour.
     */
    public static final Block AIR = register("air", Block::new, BlockBehaviour.Properties.of().air());
    public static final Block BLACKSTONE = register("blackstone", Block::new);
    public static final Block BLUE_ICE = register("blue_ice", Block::new);
    public static final Block BONE_BLOCK = register("bone_block", Block::new);
    public static final Block CHERRY_LEAVES = register("cherry_leaves", Block::new);
    /**
     * Cherry log, cherry leaves, ice, magma block, end rod and lightning rod are plain Block
     * instances here, while Minecraft gives them dedicated classes, so the log has no axis
     * property and the others lack their special behaviour.
     */
    public static final Block CHERRY_LOG = register("cherry_log", Block::new);
    public static final Block CHERRY_PLANKS = register("cherry_planks", Block::new);
    /**
     * Each stair here is built from properties alone; Minecraft's stair constructor also takes the
     * state of the block the stair is made from.
     */
    public static final Block CHERRY_STAIRS = register("cherry_stairs", StairBlock::new);
    public static final Block CHEST = register("chest", ChestBlock::new);
    public static final Block CHISELED_DEEPSLATE = register("chiseled_deepslate", Block::new);
    public static final Block CHISELED_POLISHED_BLACKSTONE = register("chiseled_polished_blackstone", Block::new);
    public static final Block CHISELED_QUARTZ_BLOCK = register("chiseled_quartz_block", Block::new);
    public static final Block CHISELED_RESIN_BRICKS = register("chiseled_resin_bricks", Block::new);
    public static final Block CRIMSON_PLANKS = register("crimson_planks", Block::new);
    public static final Block CRIMSON_STAIRS = register("crimson_stairs", StairBlock::new);
    public static final Block CRYING_OBSIDIAN = register("crying_obsidian", Block::new);
    public static final Block CYAN_STAINED_GLASS = register("cyan_stained_glass", Block::new);
    public static final Block CYAN_TERRACOTTA = register("cyan_terracotta", Block::new);
    public static final Block DARK_PRISMARINE = register("dark_prismarine", Block::new);
    public static final Block DARK_PRISMARINE_STAIRS = register("dark_prismarine_stairs", StairBlock::new);
    public static final Block DEEPSLATE_BRICKS = register("deepslate_bricks", Block::new);
    public static final Block DEEPSLATE_BRICK_SLAB = register("deepslate_brick_slab", SlabBlock::new);
    public static final Block DEEPSLATE_BRICK_STAIRS = register("deepslate_brick_stairs", StairBlock::new);
    public static final Block DEEPSLATE_BRICK_WALL = register("deepslate_brick_wall", WallBlock::new);
    public static final Block DEEPSLATE_TILES = register("deepslate_tiles", Block::new);
    public static final Block DEEPSLATE_TILE_SLAB = register("deepslate_tile_slab", SlabBlock::new);
    public static final Block DEEPSLATE_TILE_STAIRS = register("deepslate_tile_stairs", StairBlock::new);
    public static final Block DEEPSLATE_TILE_WALL = register("deepslate_tile_wall", WallBlock::new);
    public static final Block DIORITE_WALL = register("diorite_wall", WallBlock::new);
    public static final Block END_ROD = register("end_rod", Block::new);
    public static final Block END_STONE = register("end_stone", Block::new);
    public static final Block END_STONE_BRICKS = register("end_stone_bricks", Block::new);
    public static final Block END_STONE_BRICK_WALL = register("end_stone_brick_wall", WallBlock::new);
    public static final Block FROSTED_ICE = register("frosted_ice", Block::new);
    public static final Block GILDED_BLACKSTONE = register("gilded_blackstone", Block::new);
    public static final Block GLOWSTONE = register("glowstone", Block::new);
    public static final Block GOLD_BLOCK = register("gold_block", Block::new);
    public static final Block ICE = register("ice", Block::new);
    public static final Block LANTERN = register("lantern", LanternBlock::new);
    public static final Block LIGHTNING_ROD = register("lightning_rod", Block::new);
    public static final Block MAGMA_BLOCK = register("magma_block", Block::new);
    public static final Block MANGROVE_PLANKS = register("mangrove_planks", Block::new);
    public static final Block MANGROVE_ROOTS = register("mangrove_roots", Block::new);
    public static final Block MANGROVE_STAIRS = register("mangrove_stairs", StairBlock::new);
    public static final Block MOSSY_STONE_BRICKS = register("mossy_stone_bricks", Block::new);
    public static final Block MOSS_BLOCK = register("moss_block", Block::new);
    public static final Block MUD = register("mud", Block::new);
    public static final Block MUD_BRICKS = register("mud_bricks", Block::new);
    public static final Block MUD_BRICK_SLAB = register("mud_brick_slab", SlabBlock::new);
    public static final Block MUD_BRICK_STAIRS = register("mud_brick_stairs", StairBlock::new);
    public static final Block MUD_BRICK_WALL = register("mud_brick_wall", WallBlock::new);
    public static final Block NETHERRACK = register("netherrack", Block::new);
    public static final Block NETHER_BRICKS = register("nether_bricks", Block::new);
    public static final Block NETHER_BRICK_STAIRS = register("nether_brick_stairs", StairBlock::new);
    public static final Block NETHER_WART_BLOCK = register("nether_wart_block", Block::new);
    public static final Block OBSIDIAN = register("obsidian", Block::new);
    public static final Block OCHRE_FROGLIGHT = register("ochre_froglight", Block::new);
    public static final Block ORANGE_STAINED_GLASS = register("orange_stained_glass", Block::new);
    public static final Block ORANGE_TERRACOTTA = register("orange_terracotta", Block::new);
    public static final Block PACKED_ICE = register("packed_ice", Block::new);
    public static final Block PACKED_MUD = register("packed_mud", Block::new);
    public static final Block PALE_HANGING_MOSS = register("pale_hanging_moss", Block::new, BlockBehaviour.Properties.of().noCollision());
    public static final Block PALE_OAK_LOG = register("pale_oak_log", Block::new);
    public static final Block PALE_OAK_PLANKS = register("pale_oak_planks", Block::new);
    public static final Block PALE_OAK_STAIRS = register("pale_oak_stairs", StairBlock::new);
    public static final Block PEARLESCENT_FROGLIGHT = register("pearlescent_froglight", Block::new);
    public static final Block PINK_TERRACOTTA = register("pink_terracotta", Block::new);
    public static final Block POLISHED_ANDESITE = register("polished_andesite", Block::new);
    public static final Block POLISHED_BASALT = register("polished_basalt", Block::new);
    public static final Block POLISHED_BLACKSTONE = register("polished_blackstone", Block::new);
    public static final Block POLISHED_BLACKSTONE_BRICKS = register("polished_blackstone_bricks", Block::new);
    public static final Block POLISHED_BLACKSTONE_BRICK_SLAB = register("polished_blackstone_brick_slab", SlabBlock::new);
    public static final Block POLISHED_BLACKSTONE_BRICK_STAIRS = register("polished_blackstone_brick_stairs", StairBlock::new);
    public static final Block POLISHED_BLACKSTONE_BRICK_WALL = register("polished_blackstone_brick_wall", WallBlock::new);
    public static final Block POLISHED_BLACKSTONE_SLAB = register("polished_blackstone_slab", SlabBlock::new);
    public static final Block POLISHED_BLACKSTONE_STAIRS = register("polished_blackstone_stairs", StairBlock::new);
    public static final Block POLISHED_BLACKSTONE_WALL = register("polished_blackstone_wall", WallBlock::new);
    public static final Block POLISHED_DEEPSLATE = register("polished_deepslate", Block::new);
    public static final Block POLISHED_DIORITE = register("polished_diorite", Block::new);
    public static final Block POLISHED_DIORITE_SLAB = register("polished_diorite_slab", SlabBlock::new);
    public static final Block POLISHED_DIORITE_STAIRS = register("polished_diorite_stairs", StairBlock::new);
    public static final Block PRISMARINE = register("prismarine", Block::new);
    public static final Block PRISMARINE_BRICKS = register("prismarine_bricks", Block::new);
    public static final Block PRISMARINE_WALL = register("prismarine_wall", WallBlock::new);
    public static final Block PURPLE_STAINED_GLASS = register("purple_stained_glass", Block::new);
    public static final Block PURPUR_BLOCK = register("purpur_block", Block::new);
    public static final Block PURPUR_PILLAR = register("purpur_pillar", Block::new);
    public static final Block PURPUR_SLAB = register("purpur_slab", SlabBlock::new);
    public static final Block PURPUR_STAIRS = register("purpur_stairs", StairBlock::new);
    public static final Block QUARTZ_BRICKS = register("quartz_bricks", Block::new);
    public static final Block QUARTZ_PILLAR = register("quartz_pillar", Block::new);
    public static final Block QUARTZ_SLAB = register("quartz_slab", SlabBlock::new);
    public static final Block QUARTZ_STAIRS = register("quartz_stairs", StairBlock::new);
    public static final Block RED_NETHER_BRICKS = register("red_nether_bricks", Block::new);
    public static final Block RED_NETHER_BRICK_SLAB = register("red_nether_brick_slab", SlabBlock::new);
    public static final Block RED_NETHER_BRICK_STAIRS = register("red_nether_brick_stairs", StairBlock::new);
    public static final Block RED_NETHER_BRICK_WALL = register("red_nether_brick_wall", WallBlock::new);
    public static final Block RED_TERRACOTTA = register("red_terracotta", Block::new);
    public static final Block REINFORCED_DEEPSLATE = register("reinforced_deepslate", Block::new);
    public static final Block RESIN_BRICKS = register("resin_bricks", Block::new);
    public static final Block RESIN_BRICK_SLAB = register("resin_brick_slab", SlabBlock::new);
    public static final Block RESIN_BRICK_STAIRS = register("resin_brick_stairs", StairBlock::new);
    public static final Block RESIN_BRICK_WALL = register("resin_brick_wall", WallBlock::new);
    public static final Block ROSE_BUSH = register("rose_bush", Block::new, BlockBehaviour.Properties.of().noCollision());
    public static final Block SCULK = register("sculk", Block::new);
    public static final Block SEA_LANTERN = register("sea_lantern", Block::new);
    public static final Block SHROOMLIGHT = register("shroomlight", Block::new);
    public static final Block SMOOTH_BASALT = register("smooth_basalt", Block::new);
    public static final Block SMOOTH_QUARTZ = register("smooth_quartz", Block::new);
    public static final Block SNOW_BLOCK = register("snow_block", Block::new);
    public static final Block SOUL_LANTERN = register("soul_lantern", LanternBlock::new);
    public static final Block SOUL_SOIL = register("soul_soil", Block::new);
    public static final Block STONE = register("stone", Block::new);
    public static final Block STRIPPED_CHERRY_LOG = register("stripped_cherry_log", Block::new);
    public static final Block STRIPPED_CRIMSON_STEM = register("stripped_crimson_stem", Block::new);
    public static final Block STRIPPED_MANGROVE_LOG = register("stripped_mangrove_log", Block::new);
    public static final Block STRIPPED_PALE_OAK_LOG = register("stripped_pale_oak_log", Block::new);
    public static final Block TRIAL_SPAWNER = register("trial_spawner", TrialSpawnerBlock::new);
    public static final Block VERDANT_FROGLIGHT = register("verdant_froglight", Block::new);
    public static final Block WARPED_STAIRS = register("warped_stairs", StairBlock::new);
    public static final Block WARPED_WART_BLOCK = register("warped_wart_block", Block::new);
    /**
     * Water carries only noCollision here; Minecraft builds its water block around the flowing
     * water fluid and also sets its strength, no loot table and replaceable.
     */
    public static final Block WATER = register("water", LiquidBlock::new, BlockBehaviour.Properties.of().noCollision());
    public static final Block WAXED_OXIDIZED_COPPER = register("waxed_oxidized_copper", Block::new);
    public static final Block WAXED_OXIDIZED_CUT_COPPER = register("waxed_oxidized_cut_copper", Block::new);
    public static final Block YELLOW_STAINED_GLASS = register("yellow_stained_glass", Block::new);

    static {
        // Tag membership is added in code here; Minecraft loads tag contents from data pack files,
        // and its soul speed tag also holds soul sand, which is not registered here.
        BlockTags.SOUL_SPEED_BLOCKS.add(SOUL_SOIL);
    }

    private Blocks() {
    }

    private static Block register(String name, Function<BlockBehaviour.Properties, Block> factory) {
        return register(name, factory, BlockBehaviour.Properties.of());
    }

    private static Block register(String name, Function<BlockBehaviour.Properties, Block> factory, BlockBehaviour.Properties properties) {
        ResourceKey<Block> key = ResourceKey.create(Registries.BLOCK, Identifier.withDefaultNamespace(name));
        return Registry.register(BuiltInRegistries.BLOCK, key, factory.apply(properties.setId(key)));
    }
}
