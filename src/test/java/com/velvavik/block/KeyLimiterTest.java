/*
 * Tests that a summoning altar takes key item entities dropped loose near it and records each one
 * in the KEYS_GIVEN block state value. Once the altar's slots are full, a further key is used up
 * and treasure drops in its place. Each test places a fresh altar with altar(), spawns keys with
 * key(), reads the counter with given(), and gathers nearby non-key drops with treasure(). The
 * altar reacts while a key is being added, so the key's item and the counter can be checked at
 * once. The treasure only shows up after one world tick.
 */
package com.velvavik.block;

import static com.velvavik.block.SummoningAltarBlock.KEYS_GIVEN;
import static com.velvavik.registry.ModItems.CATHEDRAL_KEY;
import static com.velvavik.registry.ModItems.OMINOUS_CATHEDRAL_KEY;
import static org.junit.jupiter.api.Assertions.*;

import com.velvavik.TestWorld;
import com.velvavik.registry.ModBlocks;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

class KeyLimiterTest {

    /**
     * Registry paths allowed as treasure from a plain key; the ominous test checks only how many
     * drops appear, not which ones.
     */
    private static final List<String> TREASURE = List.of("diamond", "emerald", "gold_ingot", "experience_bottle", "golden_apple");

    private final ServerLevel level = TestWorld.overworld();

    @Test
    void twoKeysFillYellowAndPurpleThenAThirdBecomesTreasure() {
        BlockPos altar = altar();
        BlockPos at = altar.offset(3, 0, 0);
        // The first plain key keeps its item, and the counter goes from 0 to 1.
        assertTrue(key(at, CATHEDRAL_KEY).getItem().is(CATHEDRAL_KEY));
        assertEquals(1, given(altar));
        // The second plain key becomes an ominous key in place, and the counter reaches 3.
        // Together with the ominous test (ominous alone gives 2, then plain gives 3), this reads
        // as yellow counting 1 and purple 2.
        assertTrue(key(at, CATHEDRAL_KEY).getItem().is(OMINOUS_CATHEDRAL_KEY));
        assertEquals(3, given(altar));

        ItemEntity third = key(at, CATHEDRAL_KEY);
        // With both slots filled, the third key is removed during addFreshEntity, before any tick
        // runs.
        assertTrue(third.isRemoved());
        // The treasure drops appear only after one tick, so they are gathered after it.
        TestWorld.tick(1);
        List<String> treasure = treasure(at);
        // Exactly two treasure entities come from a plain key; the list is the failure message.
        assertEquals(2, treasure.size(), treasure.toString());
        assertTrue(TREASURE.containsAll(treasure), treasure.toString());
    }

    @Test
    void ominousKeyTakesPurpleFirstAndAThirdGivesOminousTreasure() {
        BlockPos altar = altar();
        // Five blocks north of the altar, which is still within its reach.
        BlockPos at = altar.offset(0, 0, -5);
        key(at, OMINOUS_CATHEDRAL_KEY);
        assertEquals(2, given(altar));
        // After the ominous key took purple, a plain key stays plain, fills yellow and brings the
        // counter from 2 to 3.
        assertTrue(key(at, CATHEDRAL_KEY).getItem().is(CATHEDRAL_KEY));
        assertEquals(3, given(altar));

        assertTrue(key(at, OMINOUS_CATHEDRAL_KEY).isRemoved());
        TestWorld.tick(1);
        List<String> treasure = treasure(at);
        // An ominous third key gives three or four treasure entities instead of two.
        assertTrue(treasure.size() == 3 || treasure.size() == 4, treasure.toString());
    }

    @Test
    void thrownFarAndDormantAltarKeysAreLeftAlone() {
        BlockPos altar = altar();
        ServerPlayer player = TestWorld.player(level, altar.offset(3, 0, 0), GameType.SURVIVAL);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(CATHEDRAL_KEY, 2));
        ItemEntity thrown = player.drop(false);
        // 31 blocks east is expected to be out of the altar's reach, so the counter stays at 0.
        ItemEntity far = key(altar.offset(31, 0, 0), CATHEDRAL_KEY);
        assertEquals(0, given(altar));
        // Only DORMANT is changed; the rest of the altar's state is kept, including a KEYS_GIVEN
        // of 0.
        level.setBlock(altar, level.getBlockState(altar).setValue(SummoningAltarBlock.DORMANT, true), Block.UPDATE_ALL);
        ItemEntity dormant = key(altar.offset(3, 0, 0), CATHEDRAL_KEY);
        assertEquals(0, given(altar));
        // A key thrown by a player, a key out of range and a key near a dormant altar must all
        // stay present and unchanged.
        for (ItemEntity key : List.of(thrown, far, dormant)) {
            assertFalse(key.isRemoved());
            assertTrue(key.getItem().is(CATHEDRAL_KEY));
        }
    }

    /**
     * Places the altar in its default state, so KEYS_GIVEN starts at 0 and DORMANT starts false.
     */
    private BlockPos altar() {
        BlockPos pos = TestWorld.area(level);
        level.setBlock(pos, ModBlocks.SUMMONING_ALTAR.defaultBlockState(), Block.UPDATE_ALL);
        return pos;
    }

    /**
     * Spawns a one-item stack centred on the block's x and z at its floor height, and returns the
     * entity so the test can see what the altar did to it.
     */
    private ItemEntity key(BlockPos at, Item key) {
        ItemEntity item = new ItemEntity(level, at.getX() + 0.5, at.getY(), at.getZ() + 0.5, new ItemStack(key));
        level.addFreshEntity(item);
        return item;
    }

    private int given(BlockPos altar) {
        return level.getBlockState(altar).getValue(KEYS_GIVEN);
    }

    /**
     * Counts item entities, not items, within 2 blocks of the drop spot. Both key types are left
     * out so unused keys don't count. Each entity becomes its registry path, such as "diamond".
     */
    private List<String> treasure(BlockPos at) {
        return level.getEntitiesOfClass(ItemEntity.class, new AABB(at).inflate(2),
                        e -> !e.getItem().is(CATHEDRAL_KEY) && !e.getItem().is(OMINOUS_CATHEDRAL_KEY))
                .stream().map(e -> BuiltInRegistries.ITEM.getKey(e.getItem().getItem()).getPath()).toList();
    }
}
