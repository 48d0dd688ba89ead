/*
 * Runs the CHERRY artifact on the server in three steps. A first pass heals living entities that
 * ArtifactUtil does not count as enemies or other players. A second pass damages and pushes the
 * entities from ArtifactUtil.targetsAround. Petal particles and two sounds follow. Activation
 * always returns true, so the 25-second cooldown follows every server-side use.
 */
package com.velvavik.item;

import com.velvavik.CathedralTheme;
import com.velvavik.artifact.ArtifactUtil;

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

/** CHERRY: heals nearby allies, blasts surrounding enemies away, and scatters a petal storm. */
public class BlossomRingItem extends ArtifactItem {
	private static final double RADIUS = 8.0;

	public BlossomRingItem(Properties properties) {
		super(CathedralTheme.CHERRY, 25, properties);
	}

	@Override
	protected boolean activate(ServerLevel level, ServerPlayer player, ItemStack stack) {
		// The inflated box is a cube, and the distanceTo checks in both loops trim it to an
		// 8-block sphere, so entities in the box corners are skipped.
		AABB box = player.getBoundingBox().inflate(RADIUS);

		// mend allies
		for (LivingEntity ally : level.getEntitiesOfClass(LivingEntity.class, box,
				entity -> entity.isAlive() && !ArtifactUtil.isEnemyOf(player, entity) && !ArtifactUtil.isOtherPlayer(player, entity))) {
			if (ally.distanceTo(player) > RADIUS) {
				continue;
			}
			ally.heal(8.0F);
			// Regeneration at amplifier 1 for 60 ticks, on top of the instant 8 health, which is
			// four hearts.
			ally.addEffect(new MobEffectInstance(MobEffects.REGENERATION, 60, 1), player);
			level.sendParticles(ParticleTypes.HEART, ally.getX(), ally.getY() + ally.getBbHeight() + 0.3, ally.getZ(), 4, 0.4, 0.2, 0.4, 0);
		}

		// repel enemies
		for (LivingEntity enemy : ArtifactUtil.targetsAround(level, player, box)) {
			if (enemy.distanceTo(player) > RADIUS) {
				continue;
			}
			enemy.hurtServer(level, level.damageSources().playerAttack(player), 4.0F);
			ArtifactUtil.pushAway(enemy, player.position(), 2.2, 0.55);
		}

		// petal storm ring
		for (int ring = 1; ring <= 8; ring++) {
			// The number of points grows with the radius, so the spacing along each circle stays
			// about 0.63 blocks (2π·r divided by 10·r). The eight rings emit 360 particles in
			// total.
			int points = ring * 10;
			for (int i = 0; i < points; i++) {
				double angle = Math.PI * 2.0 * i / points;
				level.sendParticles(ParticleTypes.CHERRY_LEAVES, player.getX() + Math.cos(angle) * ring,
						player.getY() + 0.3, player.getZ() + Math.sin(angle) * ring, 1, 0.05, 0.15, 0.05, 0);
			}
		}

		level.playSound(null, player.blockPosition(), SoundEvents.CHERRY_LEAVES_BREAK, SoundSource.PLAYERS, 2.0F, 0.6F);
		level.playSound(null, player.blockPosition(), SoundEvents.AMETHYST_BLOCK_RESONATE, SoundSource.PLAYERS, 1.5F, 1.4F);
		return true;
	}
}
