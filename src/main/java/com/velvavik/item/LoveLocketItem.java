package com.velvavik.item;

import com.velvavik.CathedralTheme;
import com.velvavik.artifact.ArtifactEvents;
import com.velvavik.artifact.ArtifactUtil;
import com.velvavik.util.ServerScheduler;

import net.minecraft.core.particles.DustParticleOptions;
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

/**
 * LOVE: every enemy nearby is struck where they stand, nauseated and weakened,
 * and charmed hits are primed for the caster for a while afterwards.
 */
public class LoveLocketItem extends ArtifactItem {
	private static final double RADIUS = 8.0;
	private static final float DAMAGE = 7.0F;
	/** How long the "charmed" melee echo stays primed after casting, ~10 seconds. */
	public static final int CHARMED_HITS_TICKS = 200;

	public LoveLocketItem(Properties properties) {
		super(CathedralTheme.LOVE, 30, properties);
	}

	@Override
	protected boolean activate(ServerLevel level, ServerPlayer player, ItemStack stack) {
		AABB box = player.getBoundingBox().inflate(RADIUS, 3.0, RADIUS);
		for (LivingEntity target : ArtifactUtil.targetsAround(level, player, box)) {
			if (target.distanceTo(player) > RADIUS) {
				continue;
			}
			charm(level, player, target, DAMAGE, false);
		}

		// heart-ring expanding across the ground
		for (int ring = 1; ring <= 8; ring++) {
			int points = ring * 6;
			for (int i = 0; i < points; i++) {
				double angle = Math.PI * 2.0 * i / points;
				level.sendParticles(i % 2 == 0 ? ParticleTypes.HEART : ParticleTypes.END_ROD,
						player.getX() + Math.cos(angle) * ring, player.getY() + 0.5, player.getZ() + Math.sin(angle) * ring,
						1, 0.05, 0.3, 0.05, 0);
			}
		}
		ArtifactEvents.startCharmedHits(player, CHARMED_HITS_TICKS);
		level.playSound(null, player.blockPosition(), SoundEvents.AMETHYST_BLOCK_CHIME, SoundSource.PLAYERS, 2.0F, 1.4F);
		level.playSound(null, player.blockPosition(), SoundEvents.NOTE_BLOCK_CHIME.value(), SoundSource.PLAYERS, 1.5F, 1.6F);
		level.playSound(null, player.blockPosition(), SoundEvents.PLAYER_LEVELUP, SoundSource.PLAYERS, 0.8F, 1.8F);
		return true;
	}

	/**
	 * Strikes {@code target} with magic damage, nausea and weakness, plus heart and dust particles.
	 * When {@code afterMelee} is set, the hit itself lands slightly later so it reads as an attack
	 * following up yours.
	 */
	public static void charm(ServerLevel level, ServerPlayer player, LivingEntity target, float damage, boolean afterMelee) {
		if (afterMelee) {
			ServerScheduler.schedule(11, () -> {
				if (target.isAlive() && target.level() == level) {
					strike(level, player, target, damage);
					level.sendParticles(ParticleTypes.HEART, target.getX(), target.getY() + target.getBbHeight() + 0.2,
							target.getZ(), 3, 0.3, 0.2, 0.3, 0);
				}
			});
		} else {
			strike(level, player, target, damage);
		}
		target.addEffect(new MobEffectInstance(MobEffects.NAUSEA, 200, 0), player);
		target.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 100, 0), player);

		double top = target.getY() + target.getBbHeight();
		// hearts bursting above the victim
		level.sendParticles(ParticleTypes.HEART, target.getX(), top + 0.2, target.getZ(), 6, 0.4, 0.3, 0.4, 0);
		// pink dust and sparkles around the victim
		level.sendParticles(new DustParticleOptions(16748488, 1.0F),
				target.getX(), top - 0.5, target.getZ(), 20, 0.5, 0.5, 0.5, 0);
		level.sendParticles(ParticleTypes.WAX_ON, target.getX(), top - 0.4, target.getZ(), 12, 0.5, 0.5, 0.5, 0.5);
		level.playSound(null, target.blockPosition(), SoundEvents.AMETHYST_BLOCK_CHIME, SoundSource.PLAYERS,
				1.2F, 1.6F + level.getRandom().nextFloat() * 0.3F);
		level.playSound(null, target.blockPosition(), SoundEvents.EXPERIENCE_ORB_PICKUP, SoundSource.PLAYERS,
				0.6F, 1.4F);
	}

	private static void strike(ServerLevel level, ServerPlayer player, LivingEntity target, float damage) {
		target.hurtServer(level, level.damageSources().indirectMagic(player, player), damage);
	}
}
