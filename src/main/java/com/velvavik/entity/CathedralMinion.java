/*
 * Defines one hostile mob class whose health, speed, armor, goals and attacks are all chosen by
 * the MinionKind passed to the constructor. The static attribute builder and the AI goals read the
 * kind's ranged flag and trait. Melee kinds chase and strike, and successful hits go through
 * PrototypeEffects. Ranged kinds draw a particle beam and then deal magic damage directly, with a
 * few kinds adding extra effects. A per-tick server step adds the trait-specific movement:
 * leaping, short teleports, or a trail of particles.
 */
package com.velvavik.entity;

import com.velvavik.CathedralTheme;
import com.velvavik.artifact.ArtifactUtil;
import com.velvavik.registry.ModSounds;
import com.velvavik.util.Lightning;

import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RangedAttackGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

/**
 * Esbirro genérico. El comportamiento depende del {@link MinionKind}: los cuerpo a
 * cuerpo persiguen y golpean, los de proyectil mantienen distancia y disparan un
 * <strong>rayo</strong> de partículas del tema. Cada uno tiene su propia voz
 * ({@code ModSounds#voice}).
 */
public class CathedralMinion extends Monster implements RangedAttackMob, ThemedPrototype {

	/**
	 * Assigned only after the superclass constructor returns, so superclass code that runs during
	 * construction cannot read it yet.
	 */
	private final MinionKind kind;

	public CathedralMinion(EntityType<? extends CathedralMinion> type, Level level, MinionKind kind) {
		super(type, level);
		this.kind = kind;
		this.xpReward = 12;
		// The kind is assigned on the line above before goals are added, because addKindGoals
		// reads it; goals are added only on the server side.
		if (!level.isClientSide()) {
			addKindGoals();
		}
	}

	/** Atributos del esbirro concreto (cada especie tiene su salud, velocidad y daño). */
	public static AttributeSupplier.Builder createAttributes(MinionKind kind) {
		// ROOTED kinds get full knockback resistance (1.0) and all other kinds get 0.3, to match
		// isPushable refusing pushes for ROOTED.
		AttributeSupplier.Builder builder = Monster.createMonsterAttributes()
				.add(Attributes.MAX_HEALTH, kind.health())
				.add(Attributes.MOVEMENT_SPEED, kind.speed())
				.add(Attributes.ARMOR, kind.armor())
				.add(Attributes.FOLLOW_RANGE, 28.0)
				.add(Attributes.KNOCKBACK_RESISTANCE, kind.trait() == MinionKind.Trait.ROOTED ? 1.0 : 0.3);
		// Ranged kinds register no attack damage here; their beam uses the fixed damage constants
		// below instead.
		if (!kind.ranged()) {
			builder.add(Attributes.ATTACK_DAMAGE, kind.damage());
		}
		if (kind.trait() == MinionKind.Trait.FLOATING) {
			// Las criaturas flotantes apenas sufren daño por caída.
			builder.add(Attributes.SAFE_FALL_DISTANCE, 64.0);
		}
		return builder;
	}

	public MinionKind kind() {
		return this.kind;
	}

	@Override
	public CathedralTheme theme() {
		return this.kind.theme();
	}

	@Override
	protected void registerGoals() {
		// Vacío a propósito: los objetivos dependen del tipo y se registran en el
		// constructor (no se conoce el kind aquí, registerGoals se llama antes).
	}

	private void addKindGoals() {
		this.goalSelector.addGoal(0, new FloatGoal(this));
		if (this.kind.ranged()) {
			// ROOTED shooters fire every 30 ticks and all other shooters every 40, both with a
			// 16-block attack radius.
			this.goalSelector.addGoal(2, new RangedAttackGoal(this, 1.0,
					this.kind.trait() == MinionKind.Trait.ROOTED ? 30 : 40, 16.0f));
		} else {
			this.goalSelector.addGoal(2, new MeleeAttackGoal(this, 1.15, false));
		}
		// ROOTED kinds get no wandering goal, and their table speed is 0.0, so they stay where
		// they spawned.
		if (this.kind.trait() != MinionKind.Trait.ROOTED) {
			this.goalSelector.addGoal(6, new WaterAvoidingRandomStrollGoal(this, 0.8));
		}
		this.goalSelector.addGoal(7, new LookAtPlayerGoal(this, Player.class, 16.0f));
		this.goalSelector.addGoal(8, new RandomLookAroundGoal(this));
		this.targetSelector.addGoal(1, new HurtByTargetGoal(this));
		this.targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
	}

	@Override
	public boolean isPushable() {
		return this.kind.trait() != MinionKind.Trait.ROOTED && super.isPushable();
	}

	/**
	 * Shared by the LEAPER and BLINKER branches; because a kind has a single trait, only one
	 * branch ever counts it down.
	 */
	private int leapCooldown = 40;

	@Override
	protected void customServerAiStep(ServerLevel level) {
		super.customServerAiStep(level);

		// Los saltadores dan brincos hacia su objetivo.
		if (this.kind.trait() == MinionKind.Trait.LEAPER && --this.leapCooldown <= 0) {
			LivingEntity target = this.getTarget();
			if (target != null && this.onGround() && this.distanceTo(target) > 3.0f && this.distanceTo(target) < 10.0f) {
				// Multiplying by (1, 0, 1) drops the vertical part, so the leap aims only
				// horizontally, and the vertical push is the fixed 0.62 on the next line.
				Vec3 toward = target.position().subtract(this.position()).multiply(1, 0, 1).normalize();
				this.setDeltaMovement(toward.x * 0.9, 0.62, toward.z * 0.9);
				// Marks the velocity change so it is sent to clients right away.
				this.hurtMarked = true;
				level.playSound(null, this.blockPosition(), SoundEvents.FROG_LONG_JUMP, SoundSource.HOSTILE, 1.2f, 0.6f);
				this.leapCooldown = 60;
			} else {
				// Short 10-tick retry when there is no target, the mob is airborne, or the target
				// is outside the 3–10 block band.
				this.leapCooldown = 10;
			}
		}

		// El corredor del Vacío se reposiciona en anillo alrededor del objetivo.
		if (this.kind.trait() == MinionKind.Trait.BLINKER && --this.leapCooldown <= 0) {
			LivingEntity target = this.getTarget();
			if (target != null && this.distanceTo(target) > 4.0f && this.distanceTo(target) < 24.0f) {
				// The destination lies on a circle of radius 2 around the target. For example,
				// with angle π/2 the cosine is 0 and the sine is 1, so the point is 2 blocks along
				// +Z from the target.
				double angle = this.random.nextDouble() * Math.PI * 2;
				// Sent before the teleport attempt, so these particles appear even if the teleport
				// fails.
				level.sendParticles(ParticleTypes.PORTAL, this.getX(), this.getY() + 1.4, this.getZ(), 30, 0.3, 1.0, 0.3, 0.2);
				if (this.randomTeleport(target.getX() + Math.cos(angle) * 2, target.getY(), target.getZ() + Math.sin(angle) * 2, true)) {
					level.playSound(null, this.blockPosition(), SoundEvents.ENDERMAN_TELEPORT, SoundSource.HOSTILE, 1.0f, 1.3f);
				}
				// The 90-tick wait applies after every attempt, whether the teleport succeeded or
				// failed.
				this.leapCooldown = 90;
			} else {
				this.leapCooldown = 20;
			}
		}

		// Las criaturas flotantes dejan un rastro tenue de su elemento.
		if (this.kind.trait() == MinionKind.Trait.FLOATING && this.tickCount % 4 == 0) {
			level.sendParticles(ambientParticle(), this.getX(), this.getY() + 0.3, this.getZ(), 1, 0.2, 0.1, 0.2, 0.0);
		}
	}

	/** Partícula constante del elemento. */
	private ParticleOptions ambientParticle() {
		return PrototypeEffects.particle(this.kind.theme());
	}

	@Override
	public boolean doHurtTarget(ServerLevel level, Entity target) {
		boolean hit = super.doHurtTarget(level, target);
		// Extra effects run only when the base hit landed and the target is a living entity.
		if (hit && target instanceof LivingEntity living) {
			PrototypeEffects.onHit(theme(), this, living, level, false);
			if (this.kind.trait() == MinionKind.Trait.ENTANGLER) {
				ArtifactUtil.immobilize(living, 30);
				// LOVE entanglers burst rose-bush particles and every other entangler bursts
				// mangrove-root particles.
				level.sendParticles(new BlockParticleOption(
								ParticleTypes.BLOCK, (theme() == CathedralTheme.LOVE
								? Blocks.ROSE_BUSH : Blocks.MANGROVE_ROOTS).defaultBlockState()),
						living.getX(), living.getY() + 0.3, living.getZ(), 25, 0.4, 0.3, 0.4, 0.1);
				level.playSound(null, living.blockPosition(), SoundEvents.ROOTED_DIRT_PLACE,
						SoundSource.HOSTILE, 1.0f, 0.7f);
			}
		}
		return hit;
	}

	/** Ataque a distancia: un rayo recto de partículas hasta el objetivo, de color del tema. */
	@Override
	public void performRangedAttack(LivingEntity target, float power) {
		// Without a server level or line of sight the attack does nothing at all: no beam, no
		// damage and no sound.
		if (!(this.level() instanceof ServerLevel level) || !hasLineOfSight(target)) {
			return;
		}
		Vec3 from = this.getEyePosition();
		Vec3 to = target.getEyePosition().subtract(0, 0.3, 0);
		DustParticleOptions dust =
				new DustParticleOptions(theme().rgb(), 1.3f);
		// The beam gets about three points per block, with at least four. At 10 blocks, steps is
		// 30, giving 31 dust points and an ambient particle at every third one (11 in all). At 1
		// block, steps is max(4, 3) = 4.
		int steps = (int) Math.max(4, from.distanceTo(to) * 3);
		for (int i = 0; i <= steps; i++) {
			Vec3 point = from.lerp(to, i / (double) steps);
			level.sendParticles(dust, point.x, point.y, point.z, 1, 0, 0, 0, 0);
			if (i % 3 == 0) {
				level.sendParticles(ambientParticle(), point.x, point.y, point.z, 1, 0.05, 0.05, 0.05, 0);
			}
		}
		if (this.kind == MinionKind.ECHO_SHRIEKER) {
			// El Eco chilla: onda sónica en mitad del rayo.
			level.sendParticles(ParticleTypes.SONIC_BOOM, (from.x + to.x) / 2, (from.y + to.y) / 2,
					(from.z + to.z) / 2, 1, 0, 0, 0, 0);
		}

		// Daño a través del rayo; cada tema puede dejar su efecto.
		float damage = kind.theme() == CathedralTheme.DEEP ? DEEP_BEAM_DAMAGE
				: kind.theme().nether() ? NETHER_BEAM_DAMAGE : BEAM_DAMAGE;
		// Dealt as indirect magic from this mob, so the damage comes straight from the beam rather
		// than from a projectile.
		boolean landed = target.hurtServer(level, level.damageSources().indirectMagic(this, this), damage);
		if (landed) {
			PrototypeEffects.onHit(theme(), this, target, level, false);
		}
		// A 1-in-6 chance of lightning, rolled even when the beam's damage did not land.
		if (this.kind == MinionKind.STORM_CLOUDLET && this.random.nextInt(6) == 0) {
			Lightning.strike(level, target.position(), null);
		}
		// Poison for 100 ticks at amplifier 1 is applied whether or not the damage landed. The
		// early return replaces the themed beam sound with the kiss sound.
		if (this.kind == MinionKind.KISS_ANGEL) {
			target.addEffect(new MobEffectInstance(MobEffects.POISON, 100, 1), this);
			level.sendParticles(ParticleTypes.HEART, to.x, to.y + 0.4, to.z, 5, 0.3, 0.3, 0.3, 0);
			level.playSound(null, this.blockPosition(), ModSounds.kiss(),
					SoundSource.HOSTILE, 1.0f, 0.95f + this.random.nextFloat() * 0.15f);
			return;
		}
		level.playSound(null, this.blockPosition(), beamSound(), SoundSource.HOSTILE, 0.9f, 1.4f);
	}

	/** Daño base del rayo elemental según el tema. */
	private static final float BEAM_DAMAGE = 4.0f;
	/**
	 * DEEP is checked before the nether test, so DEEP beams always deal 7 and other nether themes
	 * deal 5.
	 */
	private static final float DEEP_BEAM_DAMAGE = 7.0f;
	private static final float NETHER_BEAM_DAMAGE = 5.0f;

	/** Sonido del disparo, distinto por tema. */
	private SoundEvent beamSound() {
		// The switch expression lists every theme with no default, so any new theme needs a case
		// here.
		return switch (this.kind.theme()) {
			case CHERRY -> SoundEvents.CHERRY_LEAVES_BREAK;
			case PALE -> SoundEvents.CREAKING_ACTIVATE;
			case ICE -> SoundEvents.GLASS_BREAK;
			case SWAMP -> SoundEvents.SLIME_ATTACK;
			case CRIMSON -> SoundEvents.EVOKER_CAST_SPELL;
			case STORM -> SoundEvents.BREEZE_SHOOT;
			case DEEP -> SoundEvents.SCULK_SHRIEKER_SHRIEK;
			case OCEAN -> SoundEvents.BUBBLE_COLUMN_UPWARDS_INSIDE;
			case MAGMA -> SoundEvents.BLAZE_SHOOT;
			case ENDER -> SoundEvents.SHULKER_SHOOT;
			// This sound is stored as a holder, so its value has to be unwrapped.
			case SOUL -> SoundEvents.SOUL_ESCAPE.value();
			case LOVE -> SoundEvents.AMETHYST_BLOCK_CHIME;
			case SERAPH -> SoundEvents.AMETHYST_BLOCK_RESONATE;
		};
	}

	@Override
	protected SoundEvent getAmbientSound() {
		// Voices are looked up by the kind's id string, which gives each kind its own set of
		// ambient, hurt and death sounds.
		return ModSounds.voice(this.kind.id(), ModSounds.Voice.AMBIENT);
	}

	@Override
	protected SoundEvent getHurtSound(DamageSource source) {
		return ModSounds.voice(this.kind.id(), ModSounds.Voice.HURT);
	}

	@Override
	protected SoundEvent getDeathSound() {
		return ModSounds.voice(this.kind.id(), ModSounds.Voice.DEATH);
	}

	/** Pequeña variación de tono para que una bandada no suene toda igual. */
	@Override
	public float getVoicePitch() {
		// Gives a pitch between 0.95 and 1.05.
		return 0.95f + this.random.nextFloat() * 0.10f;
	}
}
