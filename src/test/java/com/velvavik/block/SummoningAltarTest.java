/*
 * Tests right-clicking a summoning altar with a cathedral key. It checks which boss appears and
 * where, the boss's health and attack, how keys are used up, dormancy, and how far the summon
 * message reaches. It covers the ominous key, the refusal messages, and the creative reset. The
 * THEME block state property sets the altar's theme. holding() creates a player with keys in the
 * main hand, and boss() finds the boss within 10 blocks. Each test discards its bosses so the
 * shared world doesn't affect later tests.
 */
package com.velvavik.block;

import static com.velvavik.block.SummoningAltarBlock.DORMANT;
import static com.velvavik.block.SummoningAltarBlock.KEYS_GIVEN;
import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static org.junit.jupiter.api.Assertions.*;

import com.velvavik.CathedralTheme;
import com.velvavik.TestWorld;
import com.velvavik.boss.PrototypeBoss;
import com.velvavik.registry.ModBlocks;
import com.velvavik.registry.ModEntities;
import com.velvavik.registry.ModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

class SummoningAltarTest {

    private final ServerLevel level = TestWorld.overworld();

    @Test
    void keySummonsTheThemesBossEightBlocksSouth() {
        BlockPos pos = altar(TestWorld.area(level), CathedralTheme.ICE);
        // The player stands two blocks north with two keys, so exactly one should be left after a
        // survival summon.
        ServerPlayer player = holding(pos.offset(0, 0, -2), GameType.SURVIVAL, ModItems.CATHEDRAL_KEY, 2);
        // These two players place the message's reach somewhere between 60 and 70 blocks.
        ServerPlayer near = TestWorld.player(level, pos.offset(-60, 0, 0), GameType.SURVIVAL);
        ServerPlayer far = TestWorld.player(level, pos.offset(-70, 0, 0), GameType.SURVIVAL);

        assertEquals(InteractionResult.SUCCESS_SERVER, player.useItemOn(pos, MAIN_HAND));
        PrototypeBoss boss = boss(pos);
        assertSame(ModEntities.FROST_GIGA_GOLEM, boss.getType());
        // An ICE boss appears 8 blocks south of the altar, while a SOUL boss appears just above
        // its altar, so the spawn spot depends on the theme.
        assertEquals(pos.south(8), boss.blockPosition());
        assertEquals(420, boss.getMaxHealth());
        assertEquals(20, boss.getAttributeValue(Attributes.ATTACK_DAMAGE));
        // A survival summon uses one key from the stack.
        assertEquals(1, player.getItemInHand(MAIN_HAND).getCount());
        // A successful summon leaves the altar dormant.
        assertTrue(level.getBlockState(pos).getValue(DORMANT));
        assertEquals("Frost Giga Golem has been summoned!", TestWorld.said(player));
        assertEquals(TestWorld.said(player), TestWorld.said(near));
        // said() gives an empty string to a player who received nothing.
        assertEquals("", TestWorld.said(far));
        boss.discard();
    }

    @Test
    void ominousKeyGivesMoreHealthSuffixAndEnrageAndCreativeKeepsIt() {
        BlockPos pos = altar(TestWorld.area(level), CathedralTheme.CHERRY);
        // A creative player holding one ominous key; the count stays at 1 afterwards because
        // creative doesn't use up the key.
        ServerPlayer player = holding(pos.offset(0, 0, -2), GameType.CREATIVE, ModItems.OMINOUS_CATHEDRAL_KEY, 1);

        player.useItemOn(pos, MAIN_HAND);
        PrototypeBoss boss = boss(pos);
        // An ominous boss spawns at full health, and here its maximum is 480.
        assertEquals(480, boss.getMaxHealth());
        assertEquals(480, boss.getHealth());
        assertEquals(1, player.getItemInHand(MAIN_HAND).getCount());
        assertEquals("An ominous Cherry Guardian has been summoned!", TestWorld.said(player));
        // Enrage comes after more than 40 and at most 42 ticks, and the boss bar name gets the
        // "(Ominous)" suffix.
        TestWorld.tick(40);
        assertFalse(boss.bossCore().isEnraged());
        assertEquals("Cherry Guardian (Ominous)", player.bossBars.iterator().next().getName().getString());
        TestWorld.tick(2);
        assertTrue(boss.bossCore().isEnraged());
        boss.discard();
    }

    @Test
    void busyDormantEmptyHandAndCreativeReset() {
        BlockPos pos = altar(TestWorld.area(level), CathedralTheme.STORM);
        // A second altar 30 blocks east, used to test the "boss nearby" refusal.
        BlockPos second = altar(pos.offset(30, 0, 0), CathedralTheme.SOUL);
        ServerPlayer player = holding(pos.offset(0, 0, -2), GameType.SURVIVAL, ModItems.CATHEDRAL_KEY, 3);
        player.useItemOn(pos, MAIN_HAND);
        PrototypeBoss storm = boss(pos);

        // With the storm boss alive nearby, the second altar returns FAIL and takes no key.
        assertEquals(InteractionResult.FAIL, player.useItemOn(second, MAIN_HAND));
        assertEquals("A boss already lives nearby.", last(player));
        player.useItemOn(pos, MAIN_HAND);
        assertEquals("The altar is dormant.", last(player));
        // Three keys, minus one for the summon, minus nothing for the two refusals, leaves 2.
        assertEquals(2, player.getItemInHand(MAIN_HAND).getCount());
        // A refused altar does not turn dormant.
        assertFalse(level.getBlockState(second).getValue(DORMANT));

        storm.discard();
        // Once the storm boss is gone, the second altar can summon.
        player.useItemOn(second, MAIN_HAND);
        PrototypeBoss soul = boss(second);
        assertSame(ModEntities.SOUL_WRAITH, soul.getType());
        assertEquals(second.above(), soul.blockPosition());
        soul.discard();

        player.setItemInHand(MAIN_HAND, ItemStack.EMPTY);
        BlockPos third = altar(pos.offset(-5, 0, 0), CathedralTheme.LOVE);
        player.useItemOn(third, MAIN_HAND);
        assertEquals("The altar needs a cathedral key.", last(player));
        // The counter is set to 3 on the dormant altar so the reset can be shown to clear it as
        // well.
        level.setBlock(pos, level.getBlockState(pos).setValue(KEYS_GIVEN, 3), Block.UPDATE_ALL);
        player.setShiftKeyDown(true);
        // In survival, sneaking still gets only the dormant message.
        player.useItemOn(pos, MAIN_HAND);
        assertEquals("The altar is dormant.", last(player));
        // With sneaking still on, switching to creative resets the altar, setting DORMANT to false
        // and KEYS_GIVEN to 0.
        player.setGameMode(GameType.CREATIVE);
        player.useItemOn(pos, MAIN_HAND);
        assertEquals("The altar has been reset.", last(player));
        assertFalse(level.getBlockState(pos).getValue(DORMANT));
        assertEquals(0, level.getBlockState(pos).getValue(KEYS_GIVEN));
    }

    private BlockPos altar(BlockPos pos, CathedralTheme theme) {
        level.setBlock(pos, ModBlocks.SUMMONING_ALTAR.defaultBlockState().setValue(SummoningAltarBlock.THEME, theme), Block.UPDATE_ALL);
        return pos;
    }

    private ServerPlayer holding(BlockPos at, GameType mode, Item key, int count) {
        ServerPlayer player = TestWorld.player(level, at, mode);
        player.setItemInHand(MAIN_HAND, new ItemStack(key, count));
        return player;
    }

    /**
     * Takes the first boss in a box 10 blocks around the position; throws NoSuchElementException
     * if no boss is there.
     */
    private PrototypeBoss boss(BlockPos pos) {
        return level.getEntitiesOfClass(PrototypeBoss.class, new AABB(pos).inflate(10)).getFirst();
    }

    /**
     * Text of the player's most recent message; throws if the player has received none.
     */
    private static String last(ServerPlayer player) {
        return player.messages.getLast().getString();
    }
}
