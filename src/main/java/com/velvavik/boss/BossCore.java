/*
 * Runs a boss mob's fight from one per-mob state object: the owning mob forwards each tick to
 * tick, its death to onDeath and its save data to save and load. Each tick sets a home point if
 * none exists, refreshes bar viewers and progress, checks the enrage or Seraph half-health
 * thresholds, keeps or picks a target, counts down to the next BossAbilities cast, and finally
 * pulls the mob home if it has strayed. Only tick and its helpers set enraged, greeted, reborn and
 * guardianPhase to true, and all four are saved, so each of those steps happens once per boss even
 * across reloads.
 */
package com.velvavik.boss;

import com.velvavik.VelvaVik;
import com.velvavik.CathedralTheme;
import com.velvavik.registry.ModSounds;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.BossEvent;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

/**
 * The shared behaviour of every trial boss: boss bar, enrage, the Seraph's phases, target acquisition, arena leash,
 * spoken lines and persistence. A boss mob holds one of these and hands its ticks, death and save data to it.
 */
public final class BossCore {
    /** Default range at which the bar appears; {@link #barRange} widens it for some themes. */
    public static final double BAR_RANGE = 32.0;

    /** How far a boss may wander from home before it teleports back; the Magma boss gets ten blocks more. */
    private static final double ARENA_LEASH = 30.0;

    /**
     * Used for both target search and horizontal bar visibility, always compared as a square:
     * Magma's 42.0 becomes 1764.
     */
    public static double barRange(CathedralTheme theme) {
        return theme == CathedralTheme.MAGMA ? 42.0 : theme == CathedralTheme.SERAPH ? 40.0 : BAR_RANGE;
    }

    /**
     * Fixed ids let addModifier see that an enrage modifier is already present, and let a repeated
     * ominous prepare replace its health modifier instead of stacking it.
     */
    private static final Identifier ENRAGE_SPEED = VelvaVik.id("boss_enrage_speed");
    private static final Identifier ENRAGE_DAMAGE = VelvaVik.id("boss_enrage_damage");
    private static final Identifier OMINOUS_HEALTH = VelvaVik.id("boss_ominous_health");

    private final Mob mob;
    private final CathedralTheme theme;
    private final ServerBossEvent bar;
    /**
     * Null until prepare runs or the first tick adopts the mob's current position.
     */
    private @Nullable Vec3 home;
    private boolean enraged;
    private boolean ominous;
    /**
     * Counts down only while a target is held; starting at 80 puts the first cast four seconds
     * into the fight.
     */
    private int abilityTimer = 80;
    /**
     * Index passed to each BossAbilities.cast; it is not saved, so it restarts at 0 after a
     * reload.
     */
    private int abilityCount;
    private int idleTicks;
    private boolean greeted;
    private boolean reborn;
    private boolean guardianPhase;

    public BossCore(Mob mob, CathedralTheme theme) {
        this.mob = mob;
        this.theme = theme;
        // A fresh random UUID is drawn on each construction, and the bar has no viewers until
        // syncBarPlayers adds them; only the DEEP theme darkens the screen and adds fog.
        this.bar = new ServerBossEvent(UUID.randomUUID(), mob.getType().getDescription(), theme.barColor(),
                BossEvent.BossBarOverlay.NOTCHED_10);
        this.bar.setDarkenScreen(theme == CathedralTheme.DEEP);
        this.bar.setCreateWorldFog(theme == CathedralTheme.DEEP);
        // Stops the boss from despawning when players move away.
        mob.setPersistenceRequired();
    }

    public CathedralTheme theme() {
        return theme;
    }

    public boolean isEnraged() {
        return enraged;
    }

    /** Only the Seraph can refuse to die, until she has been reborn once. */
    public boolean canBeKilled() {
        // Always true for other themes; for the Seraph it stays false until seraphPhases sets
        // reborn.
        return theme != CathedralTheme.SERAPH || reborn;
    }

    public Mob mob() {
        return mob;
    }

    public BlockPos homePos() {
        // Before a home exists, the mob's current block stands in for it.
        return home != null ? BlockPos.containing(home) : mob.blockPosition();
    }

    /** Sets the arena origin and, for an ominous summon, raises max health and marks the bar name. */
    public void prepare(ServerLevel level, BlockPos spawnPos, boolean ominousSummon) {
        this.home = Vec3.atBottomCenterOf(spawnPos);
        this.ominous = ominousSummon;
        if (ominousSummon) {
            AttributeInstance health = mob.getAttribute(Attributes.MAX_HEALTH);
            if (health != null) {
                // ADD_MULTIPLIED_BASE with 0.5 adds half the base value, so a base of 200 becomes
                // 300.
                health.addOrReplacePermanentModifier(new AttributeModifier(OMINOUS_HEALTH, 0.5,
                        AttributeModifier.Operation.ADD_MULTIPLIED_BASE));
            }
            // Health is refilled after the maximum rises, otherwise the boss would spawn at 200 of
            // 300.
            mob.setHealth(mob.getMaxHealth());
            markOminousBar();
        }
    }

    private void markOminousBar() {
        // Works on a copy so the entity type's shared description is left unchanged.
        bar.setName(mob.getType().getDescription().copy()
                .append(Component.translatable("boss.velvavik.ominous_suffix")));
    }

    public void tick(ServerLevel level) {
        // Bosses that never went through prepare take the spot where they first tick as home.
        if (home == null) {
            home = mob.position();
        }
        // Forty ticks is two seconds after spawning.
        if (ominous && !enraged && mob.tickCount > 40) {
            enrage(level); // an ominous summon enrages shortly after spawning
        }
        // Viewer membership is rescanned every 10 ticks, while progress below updates every tick.
        if (mob.tickCount % 10 == 0) {
            syncBarPlayers(level);
        }
        bar.setProgress(mob.getHealth() / mob.getMaxHealth());
        if (theme == CathedralTheme.SERAPH) {
            seraphPhases(level);
        } else if (!enraged && mob.getHealth() < mob.getMaxHealth() * 0.5F) {
            enrage(level);
        }
        LivingEntity target = acquireTarget(level);
        if (target != null && !greeted) {
            greeted = true;
            speak(level, true);
        }
        if (target == null) {
            idleTicks++;
            // After ten seconds without a target it heals 2% of max health once a second, e.g. 6
            // HP per second at 300 max.
            if (idleTicks > 200 && mob.tickCount % 20 == 0) {
                mob.heal(mob.getMaxHealth() * 0.02F); // the boss mends while nobody fights it
            }
        } else {
            idleTicks = 0;
            // Pre-decrement casts on the tick the timer reaches 0; abilityCount++ passes the old
            // index, then increments.
            if (--abilityTimer <= 0) {
                BossAbilities.cast(this, level, target, abilityCount++);
                // Deep and Seraph cast more often; enraged bosses cast faster
                boolean fast = theme == CathedralTheme.DEEP || theme == CathedralTheme.SERAPH;
                // Resulting waits: enraged Deep or Seraph 60 ticks, calm 100; enraged other themes
                // 100, calm 160.
                abilityTimer = enraged ? (fast ? 60 : 100) : (fast ? 100 : 160);
            }
        }
        // Runs whether or not a target exists, so an idle boss is also pulled home.
        leash(level);
    }

    /** Keeps a valid current target, otherwise picks the nearest eligible player within bar range. */
    private @Nullable LivingEntity acquireTarget(ServerLevel level) {
        LivingEntity target = mob.getTarget();
        // Non-player targets are kept as long as they are alive; players must also not be in
        // creative or spectator mode.
        if (target != null && target.isAlive()
                && (!(target instanceof ServerPlayer player) || (!player.isCreative() && !player.isSpectator()))) {
            return target;
        }
        ServerPlayer nearest = null;
        // Starting best at the squared range bounds the search: with range 32, a player at squared
        // distance 1024 or more is never picked. This is full 3D distance, unlike inArena's
        // horizontal check.
        double best = barRange(theme) * barRange(theme);
        for (ServerPlayer candidate : level.players()) {
            if (!candidate.isAlive() || candidate.isCreative() || candidate.isSpectator()) {
                continue;
            }
            double distance = candidate.distanceToSqr(mob);
            // Strict less-than means on a tie the earlier player in the list wins.
            if (distance < best) {
                best = distance;
                nearest = candidate;
            }
        }
        if (nearest != null) {
            // Both the mob's target and the brain's ATTACK_TARGET memory are set, so AI reading
            // either one sees the same player.
            mob.setTarget(nearest);
            mob.getBrain().setMemory(MemoryModuleType.ATTACK_TARGET, nearest);
        }
        // Null when no eligible player is in range; tick then counts idle ticks.
        return nearest;
    }

    private void leash(ServerLevel level) {
        // The leash is checked once a second.
        if (home == null || mob.tickCount % 20 != 0) {
            return;
        }
        // Magma's leash is 40 blocks, compared as 1600 squared.
        double leash = theme == CathedralTheme.MAGMA ? ARENA_LEASH + 10.0 : ARENA_LEASH;
        if (mob.position().distanceToSqr(home) > leash * leash) {
            level.sendParticles(ParticleTypes.REVERSE_PORTAL, mob.getX(), mob.getY() + 1.0, mob.getZ(), 60,
                    0.6, 1.2, 0.6, 0.05);
            // Navigation is stopped after the jump so the mob doesn't resume a path planned from
            // where it was.
            mob.teleportTo(home.x, home.y, home.z);
            mob.getNavigation().stop();
            level.playSound(null, mob.blockPosition(), SoundEvents.ENDERMAN_TELEPORT, SoundSource.HOSTILE, 1.5F, 0.6F);
        }
    }

    /** The Seraph's arc: below half health she is reborn at full health and enrages; the next time, guardians come. */
    private void seraphPhases(ServerLevel level) {
        float ratio = mob.getHealth() / mob.getMaxHealth();
        // Resistance amplifier 4 blocks all ordinary damage for the 80 ticks after the refill.
        if (!reborn && ratio < 0.5F) {
            reborn = true;
            mob.setHealth(mob.getMaxHealth());
            mob.addEffect(new MobEffectInstance(MobEffects.RESISTANCE, 80, 4, false, false));
            level.sendParticles(ParticleTypes.TOTEM_OF_UNDYING, mob.getX(), mob.getY() + 2.5, mob.getZ(),
                    200, 1.5, 2.0, 1.5, 0.6);
            level.sendParticles(ParticleTypes.END_ROD, mob.getX(), mob.getY() + 2.5, mob.getZ(), 200, 3.0, 3.0, 3.0, 0.2);
            level.playSound(null, mob.blockPosition(), SoundEvents.TOTEM_USE, SoundSource.HOSTILE, 3.0F, 0.8F);
            announce(level, "message.velvavik.seraph.reborn");
            enrage(level);
            // ratio still holds the pre-refill value, so without this return the guardian check
            // below would also fire on the same tick.
            return;
        }
        // A second drop below half, after the rebirth, starts the guardian phase.
        if (reborn && !guardianPhase && ratio < 0.5F) {
            guardianPhase = true;
            announce(level, "message.velvavik.seraph.guardians");
            BossAbilities.summonGuardians(this, level);
        }
        if (guardianPhase) {
            // Every 200 ticks another wave is summoned.
            if (mob.tickCount % 200 == 0) {
                BossAbilities.summonGuardians(this, level);
            }
            // The 30-tick effect is renewed every 20 ticks, so it never lapses while a guardian is
            // counted.
            if (mob.tickCount % 20 == 0 && BossAbilities.guardiansAlive(this, level) > 0) {
                // While guardians live, the Seraph is shielded by Resistance.
                mob.addEffect(new MobEffectInstance(MobEffects.RESISTANCE, 30, 2, false, false));
                level.sendParticles(ParticleTypes.END_ROD, mob.getX(), mob.getY() + 2.5, mob.getZ(), 12, 1.5, 2.0, 1.5, 0.01);
            }
        }
    }

    private void announce(ServerLevel level, String key) {
        Component message = Component.translatable(key, mob.getDisplayName()).withStyle(theme.chatColor());
        // Announcements reach players within 64 blocks in 3D, whether or not they see the bar.
        for (ServerPlayer player : level.getPlayers(p -> p.distanceToSqr(mob) < 64.0 * 64.0)) {
            player.sendSystemMessage(message);
        }
    }

    private void enrage(ServerLevel level) {
        // Set before anything else so isEnraged already reports true inside
        // BossAbilities.onEnrage.
        enraged = true;
        // Both are fractions of the base value: attack damage 10 becomes 12.5, speed rises by 30%.
        addModifier(Attributes.MOVEMENT_SPEED, ENRAGE_SPEED, 0.30);
        addModifier(Attributes.ATTACK_DAMAGE, ENRAGE_DAMAGE, 0.25);
        mob.addEffect(new MobEffectInstance(MobEffects.RESISTANCE, -1, 0, false, false));
        bar.setOverlay(BossEvent.BossBarOverlay.NOTCHED_20);
        level.sendParticles(ParticleTypes.EXPLOSION_EMITTER, mob.getX(), mob.getY() + 1.0, mob.getZ(), 1, 0, 0, 0, 0);
        level.sendParticles(ParticleTypes.TRIAL_OMEN, mob.getX(), mob.getY() + 1.5, mob.getZ(), 80, 1.5, 1.5, 1.5, 0.1);
        level.playSound(null, mob.blockPosition(), ModSounds.enrage(theme), SoundSource.HOSTILE, 4.0F, 1.0F);
        if (mob instanceof PrototypeBoss prototype) {
            prototype.setEnragedSynced(true);
        }
        Component message = Component.translatable("message.velvavik.boss.enraged", mob.getDisplayName())
                .withStyle(theme.chatColor());
        // Only current bar viewers get this message, unlike announce's 64-block radius.
        for (ServerPlayer player : bar.getPlayers()) {
            player.sendSystemMessage(message);
        }
        BossAbilities.onEnrage(this, level);
    }

    private void addModifier(Holder<Attribute> attribute, Identifier id, double amount) {
        AttributeInstance instance = mob.getAttribute(attribute);
        // An existing modifier with this id is left as it is, so the bonuses never stack.
        if (instance != null && !instance.hasModifier(id)) {
            instance.addPermanentModifier(new AttributeModifier(id, amount, AttributeModifier.Operation.ADD_MULTIPLIED_BASE));
        }
    }

    /** Bar visibility by position: players in the arena see the bar, everyone else is removed. */
    private void syncBarPlayers(ServerLevel level) {
        List<ServerPlayer> inRange = level.getPlayers(this::inArena);
        for (ServerPlayer player : inRange) {
            bar.addPlayer(player);
        }
        // Iterates over a copy because removePlayer changes the bar's own player collection.
        for (ServerPlayer player : List.copyOf(bar.getPlayers())) {
            if (!inRange.contains(player)) {
                bar.removePlayer(player);
            }
        }
    }

    private boolean inArena(ServerPlayer player) {
        double dx = player.getX() - mob.getX();
        double dz = player.getZ() - mob.getZ();
        // Checks a horizontal circle plus a 20-block vertical band: a Seraph fighter 39 blocks
        // away and 19 above sees the bar, one 21 above does not.
        return player.isAlive() && !player.isSpectator() && player.level() == mob.level()
                && dx * dx + dz * dz < barRange(theme) * barRange(theme)
                && Math.abs(player.getY() - mob.getY()) < 20.0;
    }

    /**
     * Drops one viewer at once; the next syncBarPlayers pass adds them back if they still pass
     * inArena.
     */
    public void removeBarPlayer(ServerPlayer player) {
        bar.removePlayer(player);
    }

    private void speak(ServerLevel level, boolean greeting) {
        // Themes without speech skip both the sound and the chat line.
        if (!ModSounds.speaks(theme)) {
            return;
        }
        level.playSound(null, mob.blockPosition(),
                greeting ? ModSounds.greet(theme) : ModSounds.farewell(theme), SoundSource.HOSTILE, 3.0F, 1.0F);
        // A bossId of x gives the key message.velvavik.x.greet or message.velvavik.x.farewell.
        String key = "message.velvavik." + theme.bossId() + (greeting ? ".greet" : ".farewell");
        Component line = Component.translatable("message.velvavik.boss.says", mob.getDisplayName(),
                Component.translatable(key)).withStyle(theme.chatColor());
        // Spoken lines reach players within 48 blocks.
        for (ServerPlayer player : level.getPlayers(p -> p.distanceToSqr(mob) < 48.0 * 48.0)) {
            player.sendSystemMessage(line);
        }
    }

    /** Farewell line, defeat message and effects, then hides the bar. */
    public void onDeath(ServerLevel level) {
        // The farewell is spoken before the bar is cleared at the end.
        speak(level, false);
        Component message = Component.translatable("message.velvavik.boss.defeated",
                mob.getDisplayName(), theme.artifact().getDefaultInstance().getHoverName()).withStyle(theme.chatColor());
        for (ServerPlayer player : level.getPlayers(p -> p.distanceToSqr(mob) < 64.0 * 64.0)) {
            player.sendSystemMessage(message);
        }
        level.sendParticles(ParticleTypes.TOTEM_OF_UNDYING, mob.getX(), mob.getY() + 1.5, mob.getZ(), 150, 1.0, 1.5, 1.0, 0.4);
        level.playSound(null, mob.blockPosition(), SoundEvents.UI_TOAST_CHALLENGE_COMPLETE, SoundSource.HOSTILE, 1.5F, 1.0F);
        // No tick follows death, so this is the last chance to remove the viewers.
        bar.removeAllPlayers();
    }

    /**
     * Clears viewers without any of the death messages or effects.
     */
    public void discardBar() {
        bar.removeAllPlayers();
    }

    public void save(ValueOutput output) {
        output.putBoolean("CathedralEnraged", enraged);
        output.putBoolean("CathedralOminous", ominous);
        output.putBoolean("CathedralGreeted", greeted);
        output.putBoolean("SeraphReborn", reborn);
        output.putBoolean("SeraphGuardians", guardianPhase);
        // With no home, nothing is written and load leaves home null until tick sets it.
        if (home != null) {
            output.putDouble("CathedralHomeX", home.x);
            output.putDouble("CathedralHomeY", home.y);
            output.putDouble("CathedralHomeZ", home.z);
        }
    }

    public void load(ValueInput input) {
        enraged = input.getBooleanOr("CathedralEnraged", false);
        ominous = input.getBooleanOr("CathedralOminous", false);
        greeted = input.getBooleanOr("CathedralGreeted", false);
        reborn = input.getBooleanOr("SeraphReborn", false);
        guardianPhase = input.getBooleanOr("SeraphGuardians", false);
        // Y read with a NaN default marks whether a home was saved; X and Z default to 0 only when
        // Y is present.
        double y = input.getDoubleOr("CathedralHomeY", Double.NaN);
        if (!Double.isNaN(y)) {
            home = new Vec3(input.getDoubleOr("CathedralHomeX", 0.0), y, input.getDoubleOr("CathedralHomeZ", 0.0));
        }
        // The bar name is not saved, so it is rebuilt from the flag.
        if (ominous) {
            markOminousBar();
        }
        if (enraged) { // restore bar overlay and synced enrage state
            bar.setOverlay(BossEvent.BossBarOverlay.NOTCHED_20);
            if (mob instanceof PrototypeBoss prototype) {
                prototype.setEnragedSynced(true);
            }
        }
    }
}
