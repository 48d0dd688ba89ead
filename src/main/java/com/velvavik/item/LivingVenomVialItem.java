/*
 * Applies Poison and Weakness to each entity from ArtifactUtil.targetsAround within 7 blocks of
 * the player, then scatters mist particles and plays two sounds. Activation always returns true,
 * so the 20-second cooldown follows each server-side use.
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

/** SWAMP: venom bomb — poisons and weakens everything in a wide radius. */
public class LivingVenomVialItem extends ArtifactItem {
	private static final double RADIUS = 7.0;

	public LivingVenomVialItem(Properties properties) {
		super(CathedralTheme.SWAMP, 20, properties);
	}

	@Override
	protected boolean activate(ServerLevel level, ServerPlayer player, ItemStack stack) {
		AABB box = player.getBoundingBox().inflate(RADIUS);
		for (LivingEntity target : ArtifactUtil.targetsAround(level, player, box)) {
			// Trims the cube from inflate to a 7-block sphere, measured between the two entities'
			// positions.
			if (target.distanceTo(player) > RADIUS) {
				continue;
			}
			target.addEffect(new MobEffectInstance(MobEffects.POISON, 160, 2), player);
			target.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 200, 0), player);
			level.sendParticles(ParticleTypes.ITEM_SLIME, target.getX(), target.getY() + target.getBbHeight() * 0.5, target.getZ(),
					20, 0.4, 0.5, 0.4, 0.05);
		}

		// swirling mist
		for (int i = 0; i < 160; i++) {
			double angle = player.getRandom().nextDouble() * Math.PI * 2.0;
			// Distance is uniform rather than square-root weighted, so the 160 particles cluster
			// toward the player. Even and odd indices alternate the particle type, giving 80 of
			// each, at heights 0.4 to 1.4 above the feet.
			double distance = player.getRandom().nextDouble() * RADIUS;
			double x = player.getX() + Math.cos(angle) * distance;
			double z = player.getZ() + Math.sin(angle) * distance;
			level.sendParticles(i % 2 == 0 ? ParticleTypes.SNEEZE : ParticleTypes.WITCH, x, player.getY() + 0.4 + player.getRandom().nextDouble(),
					z, 1, 0, 0.05, 0, 0);
		}
		level.playSound(null, player.blockPosition(), SoundEvents.BREWING_STAND_BREW, SoundSource.PLAYERS, 1.5F, 0.7F);
		level.playSound(null, player.blockPosition(), SoundEvents.SLIME_SQUISH, SoundSource.PLAYERS, 1.5F, 0.5F);
		return true;
	}
}
