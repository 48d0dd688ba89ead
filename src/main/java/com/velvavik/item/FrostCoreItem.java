/*
 * Activates the Frost Core. It takes the targets ArtifactUtil.targetsAround returns inside a box
 * widened 8 blocks sideways and 3 blocks up and down, and keeps those within 8 blocks. Each kept
 * target is frozen, gets Slowness IV for 100 ticks and a blue-ice particle burst. Then rings of
 * snowflakes spread over the ground around the player, two sounds play, and the method returns
 * true.
 */
package com.velvavik.item;

import com.velvavik.CathedralTheme;
import com.velvavik.artifact.ArtifactUtil;

import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;

/** ICE: a burst of frost that freezes and slows every foe around. */
public class FrostCoreItem extends ArtifactItem {
	private static final double RADIUS = 8.0;
	private static final int DURATION_TICKS = 100;

	public FrostCoreItem(Properties properties) {
		super(CathedralTheme.ICE, 25, properties);
	}

	@Override
	protected boolean activate(ServerLevel level, ServerPlayer player, ItemStack stack) {
		AABB box = player.getBoundingBox().inflate(RADIUS, 3.0, RADIUS);
		BlockParticleOption ice = new BlockParticleOption(ParticleTypes.BLOCK, Blocks.BLUE_ICE.defaultBlockState());
		for (LivingEntity target : ArtifactUtil.targetsAround(level, player, box)) {
			// The box corners reach past RADIUS, so targets out there are skipped.
			if (target.distanceTo(player) > RADIUS) {
				continue;
			}
			// The frozen counter is set 100 ticks past the target's freeze threshold, so the
			// target starts fully frozen.
			target.setTicksFrozen(target.getTicksRequiredToFreeze() + DURATION_TICKS);
			// Amplifier 3 is Slowness IV.
			target.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, DURATION_TICKS, 3), player);
			// The burst is centered at the target's mid-height and spreads over 40% of its height.
			level.sendParticles(ice, target.getX(), target.getY() + target.getBbHeight() * 0.5, target.getZ(),
					30, 0.4, target.getBbHeight() * 0.4, 0.4, 0.1);
		}

		// frost ring spreading over the ground
		for (int ring = 1; ring <= (int) RADIUS; ring++) {
			// Ring r holds 8r snowflakes, spaced 2π/(8r) apart, so the density stays about the
			// same as the rings widen. In total that is 8 × (1 + … + 8) = 288 particles.
			for (int i = 0; i < ring * 8; i++) {
				double angle = Math.PI * 2.0 * i / (ring * 8);
				level.sendParticles(ParticleTypes.SNOWFLAKE, player.getX() + Math.cos(angle) * ring, player.getY() + 0.2,
						player.getZ() + Math.sin(angle) * ring, 1, 0.0, 0.2, 0.0, 0.02);
			}
		}
		// The sound plays at the player's block, and the null player means everyone nearby hears
		// it.
		level.playSound(null, player.blockPosition(), SoundEvents.GLASS_BREAK, SoundSource.PLAYERS, 1.5F, 0.6F);
		level.playSound(null, player.blockPosition(), SoundEvents.POWDER_SNOW_STEP, SoundSource.PLAYERS, 2.0F, 0.5F);
		return true;
	}
}
