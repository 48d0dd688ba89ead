/*
 * Schedules four fire-breath pulses through ServerScheduler at delays 0, 10, 20 and 30. Each pulse
 * rebuilds a cone from the player's current eye position and look direction, draws flame and lava
 * particles, then ignites and damages each entity from ArtifactUtil.targetsAround that lies inside
 * the cone. Activation always returns true.
 */
package com.velvavik.item;

import com.velvavik.CathedralTheme;
import com.velvavik.artifact.ArtifactUtil;
import com.velvavik.util.ServerScheduler;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

/** MAGMA: breathes a short-range cone of fire over several pulses. */
public class DragonScaleItem extends ArtifactItem {
	private static final double RANGE = 10.0;
	private static final double CONE = 0.8;
	private static final int PULSES = 4;
	private static final float PULSE_DAMAGE = 6.0F;

	public DragonScaleItem(Properties properties) {
		super(CathedralTheme.MAGMA, 25, properties);
	}

	@Override
	protected boolean activate(ServerLevel level, ServerPlayer player, ItemStack stack) {
		for (int pulse = 0; pulse < PULSES; pulse++) {
			// The lambda captures the player, so a later pulse follows where the player is looking
			// when it runs, and breathe does nothing once the player is dead.
			ServerScheduler.schedule(pulse * 10, () -> breathe(level, player));
		}
		level.playSound(null, player.blockPosition(), SoundEvents.ENDER_DRAGON_SHOOT, SoundSource.PLAYERS, 1.5F, 0.8F);
		return true;
	}

	private static void breathe(ServerLevel level, ServerPlayer player) {
		if (!player.isAlive()) {
			return;
		}
		Vec3 origin = player.getEyePosition().subtract(0, 0.2, 0);
		Vec3 view = player.getViewVector(1.0F);
		for (int i = 0; i < 40; i++) {
			// Particles land 1 to 11 blocks ahead and scatter up to ±0.175·distance on each axis,
			// so the plume widens from about 0.35 to 3.85 blocks.
			double distance = 1.0 + player.getRandom().nextDouble() * RANGE;
			double spread = distance * 0.35;
			Vec3 point = origin.add(view.scale(distance)).add(
					(player.getRandom().nextDouble() - 0.5) * spread,
					(player.getRandom().nextDouble() - 0.5) * spread,
					(player.getRandom().nextDouble() - 0.5) * spread);
			level.sendParticles(i % 4 == 0 ? ParticleTypes.LAVA : ParticleTypes.FLAME, point.x, point.y, point.z, 1, 0, 0, 0, 0.01);
		}
		for (LivingEntity target : ArtifactUtil.targetsAround(level, player, player.getBoundingBox().inflate(RANGE))) {
			Vec3 toTarget = target.position().add(0, target.getBbHeight() * 0.5, 0).subtract(origin);
			if (toTarget.length() > RANGE) {
				continue;
			}
			// The view vector has unit length, so the dot product is the cosine of the angle off
			// the aim, and 0.8 admits targets within about 37 degrees.
			if (toTarget.normalize().dot(view) < CONE) {
				continue;
			}
			target.igniteForSeconds(5.0F);
			// Each pulse deals 6 damage plus a 5-second burn, for up to 24 damage over the four
			// pulses.
			target.hurtServer(level, level.damageSources().playerAttack(player), PULSE_DAMAGE);
		}
		level.playSound(null, player.blockPosition(), SoundEvents.FIRECHARGE_USE, SoundSource.PLAYERS, 0.8F,
				0.7F + player.getRandom().nextFloat() * 0.3F);
	}
}
