/*
 * Activates the Crimson Heart. It takes the targets ArtifactUtil.targetsAround returns inside a
 * box widened 8 blocks sideways and 3 blocks up and down, and keeps those within 8 blocks of the
 * player. Each kept target takes 6 indirect magic damage and gets a particle stream drawn back to
 * the player. Finally the player heals by the total health the targets actually lost, and the
 * spore cloud and sound play.
 */
package com.velvavik.item;

import com.velvavik.CathedralTheme;
import com.velvavik.artifact.ArtifactUtil;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/** CRIMSON: drains the blood of every foe around to heal its wielder. */
public class CrimsonHeartItem extends ArtifactItem {
	private static final double RADIUS = 8.0;
	private static final float DRAIN = 6.0F;

	public CrimsonHeartItem(Properties properties) {
		super(CathedralTheme.CRIMSON, 25, properties);
	}

	@Override
	protected boolean activate(ServerLevel level, ServerPlayer player, ItemStack stack) {
		AABB box = player.getBoundingBox().inflate(RADIUS, 3.0, RADIUS);
		float drained = 0.0F;
		for (LivingEntity target : ArtifactUtil.targetsAround(level, player, box)) {
			// The box corners reach past RADIUS, so this check trims them off.
			if (target.distanceTo(player) > RADIUS) {
				continue;
			}
			float before = target.getHealth();
			target.hurtServer(level, level.damageSources().indirectMagic(player, player), DRAIN);
			// The heal counts the health each target really lost, not DRAIN. A target with 4
			// health left adds at most 4, and damage that is blocked or soaked up without lowering
			// getHealth adds nothing. The clamp keeps any health gain from counting as negative.
			drained += Math.max(0.0F, before - target.getHealth());

			// blood stream from the victim to the wielder
			Vec3 from = target.position().add(0, target.getBbHeight() * 0.6, 0);
			Vec3 to = player.position().add(0, 1.0, 0);
			// Thirteen points, from i = 0 to 12, run from 60% of the target's height to one block
			// above the player's feet.
			for (int i = 0; i <= 12; i++) {
				Vec3 point = from.lerp(to, i / 12.0);
				level.sendParticles(ParticleTypes.DAMAGE_INDICATOR, point.x, point.y, point.z, 1, 0.05, 0.05, 0.05, 0);
			}
		}
		// The heal is applied once, as the sum over all targets, and is 0 when no target was in
		// range.
		player.heal(drained);

		level.sendParticles(ParticleTypes.CRIMSON_SPORE, player.getX(), player.getY() + 1.0, player.getZ(),
				120, RADIUS * 0.5, 1.0, RADIUS * 0.5, 0);
		level.playSound(null, player.blockPosition(), SoundEvents.EVOKER_PREPARE_WOLOLO, SoundSource.PLAYERS, 1.5F, 0.6F);
		return true;
	}
}
