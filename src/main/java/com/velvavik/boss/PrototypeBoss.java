/*
 * Defines a hostile mob whose on-hit effects and voice sounds are chosen by the CathedralTheme
 * passed to its constructor, with base stats supplied separately by the static createAttributes
 * for a theme. A per-entity BossCore does the fight work: it is advanced once per server AI step,
 * writes and reads its own save data after the vanilla fields, and has its boss bar cleared when
 * the entity is removed or a player stops tracking it. An enraged flag lives in synched entity
 * data so clients can read it, while only code in the boss package can change it.
 */
package com.velvavik.boss;

import com.velvavik.CathedralTheme;
import com.velvavik.entity.PrototypeEffects;
import com.velvavik.entity.ThemedPrototype;
import com.velvavik.registry.ModSounds;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

/**
 * The prototype boss entity. Fight state, the boss bar and saving are handled by {@link BossCore}.
 */
public class PrototypeBoss extends Monster implements CathedralBoss, ThemedPrototype {

    /** Whether this boss is currently enraged, synced to clients. */
    private static final EntityDataAccessor<Boolean> DATA_ENRAGED =
            SynchedEntityData.defineId(PrototypeBoss.class, EntityDataSerializers.BOOLEAN);

    /**
     * Drives the hit effects in doHurtTarget and the voice lookups by boss id; attributes are not
     * read from this field.
     */
    private final CathedralTheme theme;
    /**
     * One core per boss, built after the theme is assigned so it receives the same theme; every
     * tick, save, load and removal call below is forwarded to it.
     */
    private final BossCore core;

    public PrototypeBoss(EntityType<? extends PrototypeBoss> type, Level level, CathedralTheme theme) {
        super(type, level);
        this.theme = theme;
        this.core = new BossCore(this, theme);
        // Overrides the Monster default, so killing a boss yields 250 experience.
        this.xpReward = 250;
    }

    /**
     * Maps each theme to its health, damage, speed and armor, then adds the stats shared by every
     * theme. For example, ICE gives 420 health, 20 attack damage, 0.25 speed and 16 armor, plus
     * the common 6 toughness and 48 follow range. The builder is returned unbuilt so the caller
     * can finish and register it.
     */
    public static AttributeSupplier.Builder createAttributes(CathedralTheme theme) {
        double health;
        double damage;
        double speed;
        double armor;
        switch (theme) {
            case CHERRY -> { health = 320; damage = 14; speed = 0.32; armor = 12; }
            case PALE -> { health = 360; damage = 16; speed = 0.28; armor = 10; }
            case ICE -> { health = 420; damage = 20; speed = 0.25; armor = 16; }
            case SWAMP -> { health = 340; damage = 15; speed = 0.27; armor = 12; }
            case CRIMSON -> { health = 300; damage = 10; speed = 0.30; armor = 10; }
            case STORM -> { health = 300; damage = 12; speed = 0.32; armor = 10; }
            case DEEP -> { health = 600; damage = 24; speed = 0.28; armor = 18; }
            case OCEAN -> { health = 330; damage = 14; speed = 0.30; armor = 10; }
            case MAGMA -> { health = 380; damage = 16; speed = 0.30; armor = 12; }
            case ENDER -> { health = 360; damage = 18; speed = 0.34; armor = 10; }
            case SOUL -> { health = 340; damage = 14; speed = 0.28; armor = 8; }
            case LOVE -> { health = 330; damage = 13; speed = 0.30; armor = 10; }
            // The Seraph is by far the toughest boss.
            case SERAPH -> { health = 1000; damage = 22; speed = 0.32; armor = 20; }
            // A theme with no case above lands here and throws instead of returning attributes.
            default -> throw new MatchException(null, null);
        }
        return Monster.createMonsterAttributes()
                .add(Attributes.MAX_HEALTH, health)
                .add(Attributes.ATTACK_DAMAGE, damage)
                .add(Attributes.MOVEMENT_SPEED, speed)
                .add(Attributes.ARMOR, armor)
                .add(Attributes.ARMOR_TOUGHNESS, 6.0)
                .add(Attributes.FOLLOW_RANGE, 48.0)
                // Bosses ignore knockback.
                .add(Attributes.KNOCKBACK_RESISTANCE, 1.0)
                .add(Attributes.ATTACK_KNOCKBACK, 1.0)
                // Lets bosses walk up full blocks without jumping.
                .add(Attributes.STEP_HEIGHT, 1.25);
    }

    /**
     * Registers the enraged flag with a default of false, after the parent's entries; reading or
     * setting an accessor the entity never defined fails at runtime.
     */
    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(DATA_ENRAGED, false);
    }

    /** Whether this boss is enraged, read from synched data. */
    public boolean isEnragedSynced() {
        return this.entityData.get(DATA_ENRAGED);
    }

    /**
     * Package-private, so only boss-package code can change the flag; synched data carries the new
     * value to clients, where isEnragedSynced reads it.
     */
    void setEnragedSynced(boolean enraged) {
        this.entityData.set(DATA_ENRAGED, enraged);
    }

    @Override
    public CathedralTheme theme() {
        return theme;
    }

    @Override
    public BossCore bossCore() {
        return core;
    }

    /**
     * Lower numbers win when goals conflict, so floating outranks attacking, and melee at 1.1
     * times speed outranks wandering and looking. For targets, whoever hurt the boss comes before
     * the nearest player. The true on the melee goal keeps it chasing a target it cannot see,
     * while the true on the player target goal requires line of sight.
     */
    @Override
    protected void registerGoals() {
        this.goalSelector.addGoal(0, new FloatGoal(this));
        this.goalSelector.addGoal(2, new MeleeAttackGoal(this, 1.1, true));
        this.goalSelector.addGoal(6, new WaterAvoidingRandomStrollGoal(this, 0.7));
        this.goalSelector.addGoal(7, new LookAtPlayerGoal(this, Player.class, 24.0F));
        this.goalSelector.addGoal(8, new RandomLookAroundGoal(this));
        this.targetSelector.addGoal(1, new HurtByTargetGoal(this));
        this.targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    /**
     * Theme effects fire only when the parent's attack actually landed on a living target, so a
     * missed swing triggers nothing; the parent's result is returned unchanged.
     */
    @Override
    public boolean doHurtTarget(ServerLevel level, Entity target) {
        boolean hit = super.doHurtTarget(level, target);
        if (hit && target instanceof LivingEntity living) {
            PrototypeEffects.onHit(theme, this, living, level, true);
        }
        return hit;
    }

    /**
     * Runs the parent's server AI step first, then advances the core once; this method runs only
     * on the server, so clients never tick the core.
     */
    @Override
    protected void customServerAiStep(ServerLevel level) {
        super.customServerAiStep(level);
        core.tick(level);
    }

    @Override
    public void remove(RemovalReason reason) {
        // Drops the bar for every removal reason, including death and chunk unloading, before the
        // parent removes the entity.
        core.discardBar();
        super.remove(reason);
    }

    @Override
    public void stopSeenByPlayer(ServerPlayer player) {
        super.stopSeenByPlayer(player);
        // Detaches this player from the boss bar once they no longer track the entity, for example
        // after moving out of tracking range.
        core.removeBarPlayer(player);
    }

    /** Bosses never despawn. */
    @Override
    public boolean removeWhenFarAway(double distanceSquared) {
        return false;
    }

    // --- Voice ----------

    @Override
    protected SoundEvent getAmbientSound() {
        // Each voice sound is looked up by the theme's boss id, so each themed boss has its own
        // ambient, hurt and death sounds.
        return ModSounds.voice(theme.bossId(), ModSounds.Voice.AMBIENT);
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource source) {
        return ModSounds.voice(theme.bossId(), ModSounds.Voice.HURT);
    }

    @Override
    protected SoundEvent getDeathSound() {
        return ModSounds.voice(theme.bossId(), ModSounds.Voice.DEATH);
    }

    /** Louder than ordinary mobs, so bosses are heard from farther away. */
    @Override
    protected float getSoundVolume() {
        return 2.0F;
    }

    /** Slight random pitch variation on each voice play. */
    @Override
    public float getVoicePitch() {
        // nextFloat returns a value in [0, 1), giving a pitch from 0.95 up to just under 1.05; for
        // example, a draw of 0.5 yields 1.0.
        return 0.95F + random.nextFloat() * 0.1F;
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        // Core state is written after the vanilla fields and read back in the same order below, so
        // save and load must stay in step.
        super.addAdditionalSaveData(output);
        core.save(output);
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        super.readAdditionalSaveData(input);
        core.load(input);
    }
}
