/*
 * Runs on the server once every 20 ticks. The first check scans for trial spawners and records
 * them, and later checks read that list. If every recorded spawner still present is in a reward or
 * cooldown state, the core opens; otherwise nearby players are guarded. Guarding gives mining
 * fatigue and, every 200 ticks, a count of the spawners still unfinished. Opening removes trial
 * seal blocks around the core and marks it open.
 */
package com.velvavik.block;

import com.velvavik.registry.ModBlocks;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.TrialSpawnerBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.trialspawner.TrialSpawnerState;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Keeps the nearby trial seals closed until every trial spawner around it has
 * been cleared, tiring players inside the chamber meanwhile. The spawners are
 * found by a single scan on the first check.
 */
public class SealCoreBlockEntity extends BlockEntity {

	private static final int SCAN_HORIZONTAL = 13;
	private static final int GUARD_RADIUS = 16;

	private final List<BlockPos> spawners = new ArrayList<>();
	private boolean scanned;
	private int ticks;

	public SealCoreBlockEntity(BlockPos pos, BlockState state) {
		super(ModBlocks.SEAL_CORE_ENTITY, pos, state);
	}

	public static void serverTick(Level level, BlockPos pos, BlockState state, SealCoreBlockEntity core) {
		// The counter rises before the modulo test, so the first check happens on tick 20, then
		// 40, 60 and so on.
		if (!(level instanceof ServerLevel server) || ++core.ticks % 20 != 0) {
			return;
		}

		// Spawners placed after the first check are never recorded. If the scan finds none,
		// allCleared returns true and the core opens at once.
		if (!core.scanned) {
			core.scan(server);
		}

		if (core.allCleared(server)) {
			core.open(server, state);
		} else {
			core.guard(server);
		}
	}

	private void scan(ServerLevel level) {
		scanned = true;
		spawners.clear();

		// Scans a box 27 blocks wide on x and z, from the core's level up to 3 blocks above.
		for (BlockPos pos : BlockPos.betweenClosed(worldPosition.offset(-SCAN_HORIZONTAL, 0, -SCAN_HORIZONTAL), worldPosition.offset(SCAN_HORIZONTAL, 3, SCAN_HORIZONTAL))) {
			if (level.getBlockState(pos).is(Blocks.TRIAL_SPAWNER)) {
				spawners.add(pos.immutable());
			}
		}
	}

	/**
	 * Returns true for an empty list. Each spawner must be waiting to eject, ejecting or cooling
	 * down; any other state keeps the seal shut.
	 */
	private boolean allCleared(ServerLevel level) {
		for (BlockPos pos : spawners) {
			BlockState state = level.getBlockState(pos);
			if (!state.is(Blocks.TRIAL_SPAWNER)) {
				// A spawner that is gone no longer holds the seal.
				continue;
			}

			TrialSpawnerState s = state.getValue(TrialSpawnerBlock.STATE);
			boolean paid = s == TrialSpawnerState.WAITING_FOR_REWARD_EJECTION
					|| s == TrialSpawnerState.EJECTING_REWARD
					|| s == TrialSpawnerState.COOLDOWN;
			if (!paid) {
				return false;
			}
		}
		return true;
	}

	private void guard(ServerLevel level) {
		// This only runs on multiples of 20, so every tenth check sends the reminder.
		boolean remind = ticks % 200 == 0;

		for (ServerPlayer player : level.getPlayers(this::guards)) {
			// Ten seconds, topped up once fewer than three remain.
			MobEffectInstance current = player.getEffect(MobEffects.MINING_FATIGUE);
			if (current == null || current.getDuration() < 60) {
				// Amplifier 2 is mining fatigue level III. The two true flags make it ambient with
				// visible particles.
				player.addEffect(new MobEffectInstance(MobEffects.MINING_FATIGUE, 200, 2, true, true));
			}

			if (remind) {
				player.sendOverlayMessage(Component.translatable("message.velvavik.seal.closed", remaining(level))
						.withStyle(ChatFormatting.GOLD));
			}
		}
	}

	private boolean guards(ServerPlayer player) {
		// The horizontal distance is measured from the block's centre and the height from its
		// bottom face. For example, a player 10 east and 10 south gives 200, which is under 256
		// and so in range if the height offset lies between -14 and 12.
		double dx = player.getX() - (worldPosition.getX() + 0.5);
		double dz = player.getZ() - (worldPosition.getZ() + 0.5);
		double dy = player.getY() - worldPosition.getY();

		return player.isAlive()
				&& !player.isCreative()
				&& !player.isSpectator()
				&& dx * dx + dz * dz < (double) GUARD_RADIUS * GUARD_RADIUS
				&& dy > -14 && dy < 12;
	}

	/**
	 * Counts the spawners that allCleared would treat as unfinished. Removed spawners are left out
	 * of the count.
	 */
	private int remaining(ServerLevel level) {
		int count = 0;
		for (BlockPos pos : spawners) {
			BlockState state = level.getBlockState(pos);
			if (state.is(Blocks.TRIAL_SPAWNER)) {
				TrialSpawnerState s = state.getValue(TrialSpawnerBlock.STATE);
				if (s != TrialSpawnerState.WAITING_FOR_REWARD_EJECTION
						&& s != TrialSpawnerState.EJECTING_REWARD
						&& s != TrialSpawnerState.COOLDOWN) {
					count++;
				}
			}
		}
		return count;
	}

	private void open(ServerLevel level, BlockState state) {
		// Clears seals in an 11 by 11 area, from 4 blocks below the core to 1 above.
		for (BlockPos pos : BlockPos.betweenClosed(worldPosition.offset(-5, -4, -5), worldPosition.offset(5, 1, 5))) {
			if (level.getBlockState(pos).is(ModBlocks.TRIAL_SEAL)) {
				level.setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
				level.sendParticles(ParticleTypes.TRIAL_SPAWNER_DETECTED_PLAYER, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, 3, 0.3, 0.3, 0.3, 0.02);
			}
		}

		// Both shutter sounds at once.
		level.setBlock(worldPosition, state.setValue(SealCoreBlock.OPEN, true), Block.UPDATE_ALL);
		// The two sounds play at different pitches, 0.7 and 0.5.
		level.playSound(null, worldPosition, SoundEvents.VAULT_OPEN_SHUTTER, SoundSource.BLOCKS, 2.0F, 0.7F);
		level.playSound(null, worldPosition, SoundEvents.TRIAL_SPAWNER_OPEN_SHUTTER, SoundSource.BLOCKS, 2.0F, 0.5F);
		level.sendParticles(ParticleTypes.TRIAL_OMEN, worldPosition.getX() + 0.5, worldPosition.getY() + 1, worldPosition.getZ() + 0.5, 60, 2.0, 1.0, 2.0, 0.05);

		Component message = Component.translatable("message.velvavik.seal.open").withStyle(ChatFormatting.GREEN);
		// Only players still inside the guarded area get the open message and lose their fatigue.
		for (ServerPlayer player : level.getPlayers(this::guards)) {
			player.sendSystemMessage(message);
			player.removeEffect(MobEffects.MINING_FATIGUE);
		}
	}
}
