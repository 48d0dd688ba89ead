/*
 * Hits the entities from ArtifactUtil.targetsAround in a box reaching 10 blocks sideways and 4
 * vertically from the player. First it launches them upward with damage and levitation. Then a
 * ServerScheduler task, delayed by 26, drives the same list downward for heavier damage. The list
 * is captured once, so entities that enter the area later are not slammed.
 */
package com.velvavik.item;

import com.velvavik.CathedralTheme;
import com.velvavik.artifact.ArtifactUtil;
import com.velvavik.util.ServerScheduler;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/** DEEP: vertical sonic shockwave — launches nearby enemies, then crushes them back down. */
public class EchoAmuletItem extends ArtifactItem {
	private static final double RADIUS = 10.0;
	private static final float LIFT_DAMAGE = 6.0F;
	private static final float SLAM_DAMAGE = 14.0F;

	public EchoAmuletItem(Properties properties) {
		super(CathedralTheme.DEEP, 30, properties);
	}

	@Override
	protected boolean activate(ServerLevel level, ServerPlayer player, ItemStack stack) {
		AABB box = player.getBoundingBox().inflate(RADIUS, 4.0, RADIUS);
		List<LivingEntity> targets = ArtifactUtil.targetsAround(level, player, box);

		// lift phase
		for (LivingEntity target : targets) {
			target.hurtServer(level, level.damageSources().sonicBoom(player), LIFT_DAMAGE);
			// Keeps 20% of the horizontal motion, drops the vertical part and adds 1.7 upward.
			Vec3 motion = target.getDeltaMovement().multiply(0.2, 0.0, 0.2).add(0.0, 1.7, 0.0);
			target.setDeltaMovement(motion);
			// hurtMarked flags the changed velocity for sending to clients, so the launch is seen
			// there.
			target.hurtMarked = true;
			target.addEffect(new MobEffectInstance(MobEffects.LEVITATION, 18, 3), player);
			level.sendParticles(ParticleTypes.SONIC_BOOM, target.getX(), target.getY() + 0.5, target.getZ(), 1, 0, 0, 0, 0);
		}

		// slam phase
		ServerScheduler.schedule(26, () -> {
			for (LivingEntity target : targets) {
				// Skips targets that died or changed level during the delay. Removing levitation
				// keeps it from working against the -2.6 downward push.
				if (!target.isAlive() || target.level() != level) {
					continue;
				}
				target.removeEffect(MobEffects.LEVITATION);
				target.setDeltaMovement(0.0, -2.6, 0.0);
				target.hurtMarked = true;
				// Across both phases a target can take 6 + 14 = 20 damage.
				target.hurtServer(level, level.damageSources().sonicBoom(player), SLAM_DAMAGE);
				level.sendParticles(ParticleTypes.SCULK_SOUL, target.getX(), target.getY() + 0.5, target.getZ(), 12, 0.4, 0.4, 0.4, 0.05);
			}
			if (!targets.isEmpty()) {
				level.playSound(null, player.blockPosition(), SoundEvents.WARDEN_SONIC_BOOM, SoundSource.PLAYERS, 1.5F, 1.2F);
			}
		});

		// ring of charge rays
		for (int i = 0; i < 40; i++) {
			double angle = Math.PI * 2.0 * i / 40.0;
			// 40 particles spaced 9 degrees apart on a circle of radius 6 (RADIUS × 0.6).
			level.sendParticles(ParticleTypes.SCULK_CHARGE_POP, player.getX() + Math.cos(angle) * RADIUS * 0.6,
					player.getY() + 0.2, player.getZ() + Math.sin(angle) * RADIUS * 0.6, 2, 0.1, 0.4, 0.1, 0.02);
		}
		level.playSound(null, player.blockPosition(), SoundEvents.WARDEN_SONIC_CHARGE, SoundSource.PLAYERS, 1.5F, 1.4F);
		return true;
	}
}
