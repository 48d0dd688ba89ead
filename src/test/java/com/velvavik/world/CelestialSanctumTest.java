/*
 * Checks that the celestial sanctum is placed in the End only away from the centre and next to an
 * End City, then inspects what it built. besideCity asks the overworld generator for the End City
 * start of a region and shifts it CityAdjacentPlacement.DISTANCE chunks along x. Three placements
 * run in order: one near the centre that must fail, one a chunk off the city-adjacent spot that
 * must fail, and the exact spot that must succeed. Only the last one's blocks are scanned for the
 * rock, altar, pedestals and reliquary chest.
 */
package com.velvavik.world;

import static com.velvavik.world.CathedralGenerationTest.place;
import static org.junit.jupiter.api.Assertions.*;

import com.velvavik.TestWorld;
import com.velvavik.VelvaVik;
import com.velvavik.block.*;
import com.velvavik.registry.ModBlocks;
import java.util.EnumSet;
import java.util.List;
import java.util.stream.Collectors;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.BuiltinStructures;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import org.junit.jupiter.api.Test;

class CelestialSanctumTest {

    @Test
    void sanctumFarFromTheCentreBesideAnEndCity() {
        ServerLevel end = TestWorld.overworld().getServer().getLevel(Level.END);
        ChunkGenerator gen = ChunkGenerator.overworld();
        assertFalse(place(end, "celestial_sanctum", besideCity(gen, 0, 0), gen), "within 700 blocks of the centre");
        ChunkPos area = new ChunkPos(TestWorld.area(end));
        // Dividing the chunk coordinate by 32 picks its region, and Java truncates toward zero:
        // chunk x 100 gives region 3, but chunk x -40 gives -1, not -2.
        ChunkPos chunk = besideCity(gen, area.x() / 32, area.z() / 32);
        // Moving one chunk east breaks adjacency to the city, so this placement must be refused.
        assertFalse(place(end, "celestial_sanctum", new ChunkPos(chunk.x() + 1, chunk.z()), gen), "no End City");
        assertTrue(place(end, "celestial_sanctum", chunk, gen));

        BlockPos centre = new BlockPos(chunk.getMiddleBlockX(), CelestialStructure.ISLAND_Y, chunk.getMiddleBlockZ());
        // found maps each block type to the positions where it was seen; the altar and chest below
        // are the first of each.
        var found = CathedralGenerationTest.scan(end, centre, 31, 20);
        BlockPos deepest = centre.offset(0, -19, 1); // the deepest rock: noise 3 one block south of the centre
        assertSame(Blocks.END_STONE, end.getBlockState(deepest).getBlock());
        // Checks that the island's lowest rock still counts as part of a structure piece, so the
        // piece's bounds reach the bottom of the island.
        assertTrue(end.structureManager().getStructureWithPieceAt(deepest, s -> true).isValid(), "rock outside the piece");
        BlockPos altar = found.get(ModBlocks.CELESTIAL_ALTAR).get(0);
        assertFalse(end.getBlockState(altar).getValue(CelestialAltarBlock.DORMANT));
        assertTrue(end.getBlockState(altar.below()).isSolid());
        List<BlockPos> pedestals = CelestialRitual.findPedestals(end, altar);
        // Four pedestals whose pieces, as a set, equal every FragmentKind means each kind is
        // present on at least one pedestal.
        assertEquals(4, pedestals.size());
        assertEquals(EnumSet.allOf(FragmentKind.class), pedestals.stream()
                .map(p -> end.getBlockState(p).getValue(CelestialPedestalBlock.PIECE)).collect(Collectors.toSet()));
        // A freshly generated sanctum starts with no pedestal filled.
        assertEquals(0, CelestialRitual.filledCount(end, altar));
        var loot = ((ChestBlockEntity) end.getBlockEntity(found.get(Blocks.CHEST).get(0))).getLootTable();
        assertEquals(VelvaVik.id("chests/celestial_reliquary"), loot.identifier());
        // Rolls the chest's table with empty ENTITY parameters; it must yield at least one item.
        assertFalse(end.getServer().reloadableRegistries().getLootTable(loot)
                .getRandomItems(new LootParams.Builder(end).create(LootContextParamSets.ENTITY)).isEmpty());
    }

    /**
     * Returns the chunk DISTANCE chunks east of the region's End City start, on the same z.
     */
    private static ChunkPos besideCity(ChunkGenerator gen, int regionX, int regionZ) {
        ChunkPos city = gen.structureStart(BuiltinStructures.END_CITY, regionX, regionZ);
        return new ChunkPos(city.x() + CityAdjacentPlacement.DISTANCE, city.z());
    }
}
