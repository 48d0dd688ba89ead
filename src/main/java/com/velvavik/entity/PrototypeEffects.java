/*
 * Pairs each CathedralTheme with a particle and a hit effect. onHit takes its strength from the
 * boss flag: 100 ticks at amplifier 1 for a boss, 60 ticks at amplifier 0 otherwise. It then
 * applies the theme's effect to the target, or for CRIMSON heals the attacker instead. Every theme
 * ends with that theme's particle burst at the target's mid-height. The switch in particle has no
 * default, so it must name every theme to compile.
 */
package com.velvavik.entity;

import com.velvavik.CathedralTheme;
import com.velvavik.artifact.ArtifactUtil;
import com.velvavik.util.Drowning;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

/** Elemento de cada tema: su partícula y el efecto que deja un golpe (más fuerte si lo da un jefe). */
public final class PrototypeEffects {

	private PrototypeEffects() {
	}

	public static ParticleOptions particle(CathedralTheme theme) {
		return switch (theme) {
			case CHERRY -> ParticleTypes.CHERRY_LEAVES;
			case PALE -> ParticleTypes.PALE_OAK_LEAVES;
			case ICE -> ParticleTypes.SNOWFLAKE;
			case SWAMP -> ParticleTypes.ITEM_SLIME;
			case CRIMSON -> ParticleTypes.CRIMSON_SPORE;
			case STORM -> ParticleTypes.ELECTRIC_SPARK;
			case DEEP -> ParticleTypes.SCULK_SOUL;
			case OCEAN -> ParticleTypes.BUBBLE_POP;
			case MAGMA -> ParticleTypes.FLAME;
			case ENDER -> ParticleTypes.PORTAL;
			case SOUL -> ParticleTypes.SOUL_FIRE_FLAME;
			case LOVE -> ParticleTypes.HEART;
			case SERAPH -> ParticleTypes.END_ROD;
		};
	}

	public static void onHit(CathedralTheme theme, Mob attacker, LivingEntity target, ServerLevel level, boolean boss) {
		int ticks = boss ? 100 : 60;
		int amplifier = boss ? 1 : 0;
		switch (theme) {
			case CHERRY -> ArtifactUtil.pushAway(target, attacker.position(), boss ? 1.2 : 0.6, 0.3);
			case PALE -> target.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, ticks, amplifier), attacker);
			case ICE -> {
				// Sets the frozen counter past the threshold the target needs, so the target
				// starts out fully frozen.
				target.setTicksFrozen(target.getTicksRequiredToFreeze() + ticks);
				// The amplifier is raised by one: Slowness II for 60 ticks from a minion, Slowness
				// III for 100 ticks from a boss.
				target.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, ticks, amplifier + 1), attacker);
			}
			case SWAMP -> target.addEffect(new MobEffectInstance(MobEffects.POISON, ticks, amplifier), attacker);
			// Roba vida: el golpe cura a quien lo da.
			case CRIMSON -> attacker.heal(boss ? 4.0F : 2.0F);
			// Half the duration but two levels stronger: 30 ticks of Slowness III from a minion,
			// 50 ticks of Slowness IV from a boss.
			case STORM -> target.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, ticks / 2, amplifier + 2), attacker);
			case DEEP -> target.addEffect(new MobEffectInstance(MobEffects.DARKNESS, ticks, 0), attacker);
			case OCEAN -> Drowning.apply(target, ticks, boss ? 2.5F : 1.5F);
			case MAGMA -> target.igniteForSeconds(boss ? 5.0F : 3.0F);
			// Integer division gives 20 ticks for a minion and 33 for a boss.
			case ENDER -> target.addEffect(new MobEffectInstance(MobEffects.LEVITATION, ticks / 3, amplifier), attacker);
			case SOUL -> target.addEffect(new MobEffectInstance(MobEffects.WITHER, ticks, amplifier), attacker);
			// Nausea lasts twice as long, 120 or 200 ticks, and always at level I.
			case LOVE -> target.addEffect(new MobEffectInstance(MobEffects.NAUSEA, ticks * 2, 0), attacker);
			case SERAPH -> target.addEffect(new MobEffectInstance(MobEffects.GLOWING, ticks, 0), attacker);
		}
		// The burst is centered halfway up the target's bounding box, with 16 particles for a boss
		// and 8 otherwise.
		level.sendParticles(particle(theme), target.getX(), target.getY() + target.getBbHeight() * 0.5, target.getZ(),
				boss ? 16 : 8, 0.3, 0.4, 0.3, 0.02);
	}
}
