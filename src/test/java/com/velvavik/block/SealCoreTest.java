/*
 * Runs one scenario of the seal core block in the shared test world. It places a core, three trial
 * spawners at different distances and states, a trial seal block, and three players. It then ticks
 * the world in stages. While uncleared spawners remain within reach, survival players nearby get
 * Mining Fatigue and a count message. A spawner in cooldown or a removed spawner counts as
 * cleared. When none are left, the seal turns to air, the core's OPEN is set, and the fatigue
 * ends.
 */
package com.velvavik.block;

import static org.junit.jupiter.api.Assertions.*;

import com.velvavik.TestWorld;
import com.velvavik.registry.ModBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.TrialSpawnerBlock;
import net.minecraft.world.level.block.entity.trialspawner.TrialSpawnerState;
import net.minecraft.world.level.block.state.BlockState;
import org.junit.jupiter.api.Test;

class SealCoreTest {

    @Test
    void sealsHoldUntilEveryNearSpawnerIsCleared() {
        ServerLevel level = TestWorld.overworld();
        BlockPos core = TestWorld.area(level);
        // The active spawner is 6 east. The inactive one is about 13.3 away: the square root of
        // 144 + 9 + 25. The seal is 3 east and one block down.
        BlockPos activeSpawner = core.offset(6, 0, 0), inactiveSpawner = core.offset(-12, 3, 5), seal = core.offset(3, -1, 0);
        level.setBlock(core, ModBlocks.SEAL_CORE.defaultBlockState(), Block.UPDATE_ALL);
        level.setBlock(activeSpawner, spawner(TrialSpawnerState.ACTIVE), Block.UPDATE_ALL);
        level.setBlock(inactiveSpawner, spawner(TrialSpawnerState.INACTIVE), Block.UPDATE_ALL);
        // A third spawner, 14 east, is expected to fall outside the core's reach, since only two
        // are counted.
        level.setBlock(core.offset(14, 0, 0), spawner(TrialSpawnerState.ACTIVE), Block.UPDATE_ALL);
        level.setBlock(seal, ModBlocks.TRIAL_SEAL.defaultBlockState(), Block.UPDATE_ALL);
        ServerPlayer inside = TestWorld.player(level, core.offset(2, 0, 2), GameType.SURVIVAL);
        ServerPlayer creative = TestWorld.player(level, core.offset(-2, 0, 0), GameType.CREATIVE);
        ServerPlayer outside = TestWorld.player(level, core.offset(17, 0, 0), GameType.SURVIVAL);

        // 200 ticks are enough for the core to run its periodic check at least once.
        TestWorld.tick(200);
        // Amplifier 2 is Mining Fatigue level III, because amplifiers count from zero.
        assertEquals(2, inside.getEffect(MobEffects.MINING_FATIGUE).getAmplifier());
        assertEquals("The seals hold. Trial spawners left: 2", TestWorld.said(inside));
        // Creative players and players 17 blocks away get neither the effect nor any message.
        assertFalse(creative.hasEffect(MobEffects.MINING_FATIGUE) || outside.hasEffect(MobEffects.MINING_FATIGUE));
        assertTrue(creative.messages.isEmpty() && outside.messages.isEmpty());

        // A spawner in cooldown no longer counts, so the message drops to one left while the seal
        // still holds.
        level.setBlock(activeSpawner, spawner(TrialSpawnerState.COOLDOWN), Block.UPDATE_ALL);
        TestWorld.tick(200);
        assertTrue(level.getBlockState(seal).is(ModBlocks.TRIAL_SEAL));
        assertFalse(level.getBlockState(core).getValue(SealCoreBlock.OPEN));
        assertTrue(TestWorld.said(inside).endsWith("left: 1"));

        // Removing the last counted spawner opens the core within 20 ticks.
        level.setBlock(inactiveSpawner, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        TestWorld.tick(20);
        assertTrue(level.getBlockState(seal).isAir());
        assertTrue(level.getBlockState(core).getValue(SealCoreBlock.OPEN));
        assertTrue(TestWorld.said(inside).endsWith("The seals break. The way is open!"));
        assertFalse(inside.hasEffect(MobEffects.MINING_FATIGUE));
        // Another 200 ticks bring no new message; the opening message is still the last one said.
        TestWorld.tick(200);
        assertTrue(TestWorld.said(inside).endsWith("open!"));
    }

    private static BlockState spawner(TrialSpawnerState state) {
        return Blocks.TRIAL_SPAWNER.defaultBlockState().setValue(TrialSpawnerBlock.STATE, state);
    }
}
