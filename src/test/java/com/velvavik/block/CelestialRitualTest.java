/*
 * Walks the celestial ritual through one area in order. The steps are using a pedestal with no
 * altar nearby, offering a wrong fragment, filling pedestals, the delayed summon of the seraph,
 * and a creative reset. Each step relies on the state left by earlier ones: the altar is placed
 * only after the first message, and the pedestals are filled before the summon is awaited.
 * Reordering the steps changes what each assertion sees.
 */
package com.velvavik.block;

import static org.junit.jupiter.api.Assertions.*;

import com.velvavik.CathedralTheme;
import com.velvavik.TestWorld;
import com.velvavik.boss.PrototypeBoss;
import com.velvavik.registry.ModBlocks;
import com.velvavik.registry.ModItems;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

class CelestialRitualTest {

    @Test
    void fourFilledPedestalsBringTheSeraph() {
        ServerLevel level = TestWorld.overworld();
        BlockPos altar = TestWorld.area(level);
        ServerPlayer player = TestWorld.player(level, altar.offset(2, 0, 2), GameType.SURVIVAL);
        BlockPos echo = pedestal(level, altar.offset(5, 0, 0), FragmentKind.ECHO);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.FRAGMENT_ECHO));
        player.useItemOn(echo, InteractionHand.MAIN_HAND);
        // No celestial altar is placed yet, so using the echo pedestal only reports the altar as
        // dormant.
        assertEquals("The celestial altar is dormant.", TestWorld.said(player), "no altar near");
        level.setBlock(altar, ModBlocks.CELESTIAL_ALTAR.defaultBlockState(), Block.UPDATE_ALL);

        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.FRAGMENT_FLAME));
        player.useItemOn(echo, InteractionHand.MAIN_HAND);
        // A fragment of the wrong kind is refused: the pedestal stays unfilled and the held stack
        // keeps its count of 1.
        assertTrue(TestWorld.said(player).contains("This pedestal takes only the Echo Fragment."));
        assertFalse(level.getBlockState(echo).getValue(CelestialPedestalBlock.FILLED));
        assertEquals(1, player.getItemInHand(InteractionHand.MAIN_HAND).getCount());

        fill(player, echo, FragmentKind.ECHO);
        fill(player, pedestal(level, altar.offset(-5, 0, 0), FragmentKind.FLAME), FragmentKind.FLAME);
        fill(player, pedestal(level, altar.south(5), FragmentKind.ENDER), FragmentKind.ENDER);
        // DORMANT turns true only when the ritual fires. Three filled pedestals must not fire it.
        assertFalse(level.getBlockState(altar).getValue(CelestialAltarBlock.DORMANT), "three pedestals never fire");
        player.messages.clear();
        // The messages were cleared first, so the whole chat holds just the count of filled
        // pedestals reported by using the altar itself.
        player.useItemOn(altar, InteractionHand.MAIN_HAND);
        assertEquals("Pedestals filled: 3", TestWorld.said(player));

        BlockPos dawn = pedestal(level, altar.offset(0, 0, -5), FragmentKind.DAWN);
        // A fifth pedestal also takes an echo fragment. The altar must wait for every pedestal
        // placed around it, not just one of each kind.
        BlockPos fifth = pedestal(level, altar.offset(5, 0, 5), FragmentKind.ECHO);
        fill(player, dawn, FragmentKind.DAWN);
        assertFalse(level.getBlockState(altar).getValue(CelestialAltarBlock.DORMANT), "not all five filled");
        fill(player, fifth, FragmentKind.ECHO);
        // The last fill uses up the held fragment and fires the ritual.
        assertTrue(player.getItemInHand(InteractionHand.MAIN_HAND).isEmpty());
        assertTrue(level.getBlockState(altar).getValue(CelestialAltarBlock.DORMANT));
        assertTrue(TestWorld.said(player).contains("The celestial ritual begins!"));
        // After 103 ticks no boss is within one block of the spot four above the altar, and the
        // next tick brings the seraph. The summon therefore lands 104 ticks after the ritual
        // begins.
        TestWorld.tick(103);
        AABB above = new AABB(altar.above(4)).inflate(1);
        assertTrue(level.getEntitiesOfClass(PrototypeBoss.class, above).isEmpty());
        TestWorld.tick(1);
        List<PrototypeBoss> seraph = level.getEntitiesOfClass(PrototypeBoss.class, above);
        assertEquals(CathedralTheme.SERAPH, seraph.get(0).theme());
        // The seraph must stand exactly four blocks above the altar.
        assertEquals(altar.getY() + 4, seraph.get(0).getY());
        assertTrue(TestWorld.said(player).contains("Seraph has been summoned!"));
        // The seraph is discarded so it plays no part in the reset steps that follow.
        seraph.get(0).discard();

        // Using a fired altar only reports it as dormant again.
        player.useItemOn(altar, InteractionHand.MAIN_HAND);
        assertTrue(TestWorld.said(player).endsWith("The celestial altar is dormant."));
        ServerPlayer creative = TestWorld.player(level, altar.offset(-2, 0, 2), GameType.CREATIVE);
        // A sneaking creative player resets the altar. DORMANT must return to false and every
        // filled pedestal must be emptied, including the fifth.
        creative.setShiftKeyDown(true);
        creative.useItemOn(altar, InteractionHand.MAIN_HAND);
        assertEquals("The altar has been reset.", TestWorld.said(creative));
        assertFalse(level.getBlockState(altar).getValue(CelestialAltarBlock.DORMANT));
        for (BlockPos pos : List.of(echo, dawn, fifth)) {
            assertFalse(level.getBlockState(pos).getValue(CelestialPedestalBlock.FILLED));
        }
    }

    private static BlockPos pedestal(ServerLevel level, BlockPos pos, FragmentKind kind) {
        level.setBlock(pos, ModBlocks.CELESTIAL_PEDESTAL.defaultBlockState().setValue(CelestialPedestalBlock.PIECE, kind), Block.UPDATE_ALL);
        return pos;
    }

    private static void fill(ServerPlayer player, BlockPos pos, FragmentKind kind) {
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(kind.item()));
        player.useItemOn(pos, InteractionHand.MAIN_HAND);
        assertTrue(player.level().getBlockState(pos).getValue(CelestialPedestalBlock.FILLED));
    }
}
