/*
 * Places each themed cathedral from its structure JSON and checks the generated layout. Tests scan
 * for the summoning altar, then check the seal core, trial seals and trial spawners around it, and
 * which minions the spawners hold. Using a cathedral key on the altar must summon that theme's
 * boss at the arena spot. A second test checks that sites are refused where the terrain or Ancient
 * City rules do not fit. place builds the structure object from its JSON, checks its type, and
 * reports whether placement was valid; scan groups every block in a box by block type.
 */
package com.velvavik.world;

import static net.minecraft.world.level.levelgen.structure.BuiltinStructures.ANCIENT_CITY;
import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonObject;
import com.velvavik.CathedralTheme;
import com.velvavik.TestWorld;
import com.velvavik.VelvaVik;
import com.velvavik.block.SummoningAltarBlock;
import com.velvavik.boss.PrototypeBoss;
import com.velvavik.entity.MinionKind;
import com.velvavik.registry.ModBlocks;
import com.velvavik.registry.ModEntities;
import com.velvavik.registry.ModItems;
import com.velvavik.registry.ModStructures;
import java.util.*;
import net.fabricmc.loader.impl.StandInLauncher;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.TrialSpawnerBlockEntity;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.chunk.ChunkGeneratorStructureState;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

class CathedralGenerationTest {

    @Test
    void eachThemeRaisesItsCathedralWhoseKeySummonsItsBoss() {
        ServerLevel overworld = TestWorld.overworld();
        // EnumSet.range covers themes from CHERRY to LOVE in declaration order; themes outside
        // that range are not placed here.
        for (CathedralTheme theme : EnumSet.range(CathedralTheme.CHERRY, CathedralTheme.LOVE)) {
            ServerLevel level = theme.nether() ? overworld.getServer().getLevel(Level.NETHER) : overworld;
            ChunkPos chunk = new ChunkPos(TestWorld.area(level));
            if (theme == CathedralTheme.DEEP) {
                // Finds the Ancient City start in the 32-chunk region that holds the test chunk,
                // with integer division truncating toward zero. The site then moves DISTANCE
                // chunks to the +x side of that city, the side the placement accepts.
                ChunkPos city = ChunkGenerator.overworld().structureStart(ANCIENT_CITY, chunk.x() / 32, chunk.z() / 32);
                chunk = new ChunkPos(city.x() + CityAdjacentPlacement.DISTANCE, city.z());
            }
            // Ocean sites need a surface at 40 and Nether sites a floor at 60; other themes use
            // the default overworld generator.
            ChunkGenerator gen = theme == CathedralTheme.OCEAN ? ChunkGenerator.overworld().setSurface(40)
                    : theme.nether() ? ChunkGenerator.nether().setSurface(60) : ChunkGenerator.overworld();
            assertTrue(place(level, theme.structureName(), chunk, gen), theme.id());
            // A radius of 0 with 192 blocks up and down from y 128 scans only the middle column,
            // and the first altar found there is used.
            BlockPos altar = scan(level, new BlockPos(chunk.getMiddleBlockX(), 128, chunk.getMiddleBlockZ()), 0, 192)
                    .get(ModBlocks.SUMMONING_ALTAR).get(0);
            assertEquals(theme, level.getBlockState(altar).getValue(SummoningAltarBlock.THEME));
            Map<Block, List<BlockPos>> near = scan(level, altar, 30, 12);
            assertEquals(1, near.get(ModBlocks.SEAL_CORE).size(), theme.id());
            BlockPos core = near.get(ModBlocks.SEAL_CORE).get(0);
            assertFalse(near.get(ModBlocks.TRIAL_SEAL).isEmpty());
            // Every trial seal must lie within 5 blocks horizontally of the core, from 4 below to
            // 1 above it.
            near.get(ModBlocks.TRIAL_SEAL).forEach(seal -> assertTrue(within(seal, core, 5, -4, 1), theme.id()));
            Set<EntityType<?>> minions = new HashSet<>();
            for (BlockPos spawner : near.get(Blocks.TRIAL_SPAWNER)) {
                // Every spawner must be within 13 blocks of the core and 0 to 3 above it, and
                // within 30 blocks of the altar from 4 below to 2 above.
                assertTrue(within(spawner, core, 13, 0, 3) && within(spawner, altar, 30, -4, 2), theme.id());
                minions.add(((TrialSpawnerBlockEntity) level.getBlockEntity(spawner)).getEntityType());
            }
            // The spawners together must hold exactly the theme's melee and ranged minion types,
            // no more.
            assertEquals(Set.of(ModEntities.minion(MinionKind.melee(theme)), ModEntities.minion(MinionKind.ranged(theme))), minions);

            // The player stands 2 blocks north of the altar and uses a cathedral key on it.
            ServerPlayer player = TestWorld.player(level, altar.offset(0, 0, -2), GameType.SURVIVAL);
            player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.CATHEDRAL_KEY));
            player.useItemOn(altar, InteractionHand.MAIN_HAND);
            PrototypeBoss boss = level.getEntitiesOfClass(PrototypeBoss.class, new AABB(altar).inflate(12)).get(0);
            assertEquals(theme.bossType(), boss.getType());
            // The boss must stand BOSS_SPAWN_OFFSET blocks south of the altar.
            assertEquals(altar.south(SummoningAltarBlock.BOSS_SPAWN_OFFSET), boss.blockPosition(), "arena floor");
            boss.discard();
        }
    }

    @Test
    void sitesAreRefusedWhereTheyDoNotFit() {
        ServerLevel level = TestWorld.overworld();
        ChunkPos c = new ChunkPos(-500, -500);
        int x = c.getMiddleBlockX(), z = c.getMiddleBlockZ();
        // The surface is 63 everywhere except 90 at the centre column. One tall column does not
        // lift the median, so the site is still refused.
        assertFalse(place(level, "cherry_dojo", c, ChunkGenerator.overworld().setSurface(63).setSurface(x, z, 90)), "median surface < 64");
        // The coral sanctuary is refused with its floor at 60 and at 4, so it accepts only floors
        // between those depths.
        assertFalse(place(level, "coral_sanctuary", c, ChunkGenerator.overworld().setSurface(60)), "floor too shallow");
        assertFalse(place(level, "coral_sanctuary", c, ChunkGenerator.overworld().setSurface(4)), "floor too deep");
        ServerLevel nether = level.getServer().getLevel(Level.NETHER);
        assertFalse(place(nether, "magma_forge", c, ChunkGenerator.nether().setSurface(93)), "floor above 92");
        assertFalse(place(nether, "magma_forge", c, ChunkGenerator.nether().setSurface(31)), "no floor from 32 up");
        // Only two columns get a Nether floor at 60 and the rest sit at 20, which the message
        // calls two of five floors, and the site is refused.
        assertFalse(place(nether, "magma_forge", c, ChunkGenerator.nether().setSurface(20).setSurface(x, z, 60)
                .setSurface(x + 10, z + 10, 60)), "two of five floors");
        ChunkGenerator east = ChunkGenerator.overworld();
        ChunkPos city = east.structureStart(ANCIENT_CITY, -16, -16);
        // A site DISTANCE chunks on the -x side puts the city to its east and is refused.
        assertFalse(place(level, "abyssal_sanctum", new ChunkPos(city.x() - CityAdjacentPlacement.DISTANCE, city.z()), east), "city east");
        assertFalse(place(level, "abyssal_sanctum", new ChunkPos(city.x() + CityAdjacentPlacement.DISTANCE, city.z()),
                new ChunkGenerator(Blocks.STONE, false, 999).setSurface(39)), "dry surface < 40");
        // The placement is built around a holder for ANCIENT_CITY and must accept the chunk
        // DISTANCE to the +x side of the city start but not the city's own chunk.
        CityAdjacentPlacement placement = new CityAdjacentPlacement(new Holder.Reference<>(ANCIENT_CITY, null));
        ChunkGeneratorStructureState state = new ChunkGeneratorStructureState(east);
        assertTrue(placement.isStructureChunk(state, city.x() + CityAdjacentPlacement.DISTANCE, city.z()));
        assertFalse(placement.isStructureChunk(state, city.x(), city.z()));
    }

    static boolean place(ServerLevel level, String name, ChunkPos chunk, ChunkGenerator gen) {
        // The structure class depends on whether the JSON has a "theme" field: with it the themed
        // CathedralStructure is used, without it CelestialStructure.
        JsonObject json = StandInLauncher.readJson("data/velvavik/worldgen/structure/" + name + ".json").getAsJsonObject();
        Structure.StructureSettings settings = new Structure.StructureSettings();
        Structure structure = json.has("theme")
                ? new CathedralStructure(settings, CathedralTheme.byId(json.get("theme").getAsString()))
                : new CelestialStructure(settings);
        // The JSON's "type" must resolve to the very same registered structure type that the
        // structure object reports, so the data and the class cannot drift apart.
        assertSame(BuiltInRegistries.STRUCTURE_TYPE.getValue(Identifier.parse(json.get("type").getAsString())), structure.type());
        return level.placeStructure(ResourceKey.create(Registries.STRUCTURE, VelvaVik.id(name)), structure, chunk, gen).isValid();
    }

    /** Every block within r across and dy up or down of the centre, by block. */
    static Map<Block, List<BlockPos>> scan(ServerLevel level, BlockPos centre, int r, int dy) {
        // The box is inclusive on both ends, so it holds (2r+1)² × (2dy+1) positions. For example
        // r 30 and dy 12 give 61 × 61 × 25 = 93025 lookups.
        Map<Block, List<BlockPos>> found = new HashMap<>();
        for (BlockPos pos : BlockPos.betweenClosed(centre.offset(-r, -dy, -r), centre.offset(r, dy, r))) {
            found.computeIfAbsent(level.getBlockState(pos).getBlock(), b -> new ArrayList<>()).add(pos);
        }
        return found;
    }

    /**
     * A position passes when both horizontal offsets are at most across and the vertical offset
     * lies in down to up inclusive. For example, a seal at core plus (3, -2, 0) with 5, -4, 1
     * passes.
     */
    private static boolean within(BlockPos pos, BlockPos from, int across, int down, int up) {
        int dy = pos.getY() - from.getY();
        return Math.abs(pos.getX() - from.getX()) <= across && Math.abs(pos.getZ() - from.getZ()) <= across && dy >= down && dy <= up;
    }
}
