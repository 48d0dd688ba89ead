/*
 * Immobilizes the entities from ArtifactUtil.targetsAround inside a 7×6×7 box centred on the
 * player's feet. It then schedules five drain passes at delays 20 through 100, the last equal to
 * DURATION_TICKS. Each pass damages the captured targets and heals the player by the health they
 * actually lost. The list is fixed at activation, so entities arriving afterwards are neither held
 * nor drained.
 */
package com.velvavik.item;

import com.velvavik.CathedralTheme;
import com.velvavik.artifact.ArtifactUtil;
import com.velvavik.util.ServerScheduler;

import java.util.List;

import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;

/** PALE: pins foes to the ground with overgrowth and siphons their life force. */
public class PenumbraEyeItem extends ArtifactItem {
	private static final int DURATION_TICKS = 100;
	private static final float DRAIN_PER_SECOND = 2.0F;

	public PenumbraEyeItem(Properties properties) {
		super(CathedralTheme.PALE, 30, properties);
	}

	@Override
	protected boolean activate(ServerLevel level, ServerPlayer player, ItemStack stack) {
		// The box is built from the player's position rather than the bounding box, and no
		// distance check follows, so targets in the box corners are included.
		AABB box = new AABB(player.getX() - 3.5, player.getY() - 3.0, player.getZ() - 3.5,
				player.getX() + 3.5, player.getY() + 3.0, player.getZ() + 3.5);
		List<LivingEntity> targets = ArtifactUtil.targetsAround(level, player, box);

		// creeping roots
		BlockParticleOption roots = new BlockParticleOption(ParticleTypes.BLOCK, Blocks.PALE_OAK_LOG.defaultBlockState());
		// A 7×7 grid of points one block apart, giving 49 bursts of 6 particles.
		for (int dx = -3; dx <= 3; dx++) {
			for (int dz = -3; dz <= 3; dz++) {
				level.sendParticles(roots, player.getX() + dx, player.getY() + 0.1, player.getZ() + dz, 6, 0.3, 0.1, 0.3, 0.1);
			}
		}
		for (LivingEntity target : targets) {
			ArtifactUtil.immobilize(target, DURATION_TICKS);
			level.sendParticles(roots, target.getX(), target.getY() + 0.5, target.getZ(), 30, 0.4, 0.6, 0.4, 0.1);
		}

		// siphon over the duration, once per second
		for (int second = 1; second <= 5; second++) {
			// Five passes of up to 2 damage drain at most 10 health from each target.
			ServerScheduler.schedule(second * 20, () -> drain(level, player, targets));
		}
		level.playSound(null, player.blockPosition(), SoundEvents.CREAKING_HEART_HURT, SoundSource.PLAYERS, 1.6F, 0.6F);
		level.playSound(null, player.blockPosition(), SoundEvents.ROOTED_DIRT_BREAK, SoundSource.PLAYERS, 2.0F, 0.5F);
		return true;
	}

	private static void drain(ServerLevel level, ServerPlayer player, List<LivingEntity> targets) {
		if (!player.isAlive()) {
			return;
		}
		for (LivingEntity target : targets) {
			if (!target.isAlive() || target.level() != level) {
				continue;
			}
			// Healing is the measured drop in health rather than DRAIN_PER_SECOND, so armour,
			// resistance or immunity reduce it. Math.max keeps it from going negative if health
			// rose.
			float before = target.getHealth();
			target.hurtServer(level, level.damageSources().indirectMagic(player, player), DRAIN_PER_SECOND);
			float drained = Math.max(0.0F, before - target.getHealth());
			if (drained > 0.0F) {
				player.heal(drained);
			}
			level.sendParticles(ParticleTypes.SCULK_SOUL, target.getX(), target.getY() + target.getBbHeight() * 0.6, target.getZ(),
					3, 0.2, 0.2, 0.2, 0.02);
			level.sendParticles(ParticleTypes.PALE_OAK_LEAVES, target.getX(), target.getY() + 0.2, target.getZ(),
					6, 0.5, 0.3, 0.5, 0);
		}
		// One heart marks each pass the player is alive for, even when no target was drained.
		level.sendParticles(ParticleTypes.HEART, player.getX(), player.getY() + 2.0, player.getZ(), 1, 0.2, 0.1, 0.2, 0);
	}
}
