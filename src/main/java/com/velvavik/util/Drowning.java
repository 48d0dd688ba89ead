package com.velvavik.util;

import com.velvavik.artifact.ArtifactUtil;
import com.velvavik.registry.ModItems;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/**
 * Timed drowning applied to any living entity: its air drains each tick, and once it is
 * gone it takes drown damage at a fixed interval. The effect ends when the timer runs
 * out, the victim dies, or it becomes immune.
 */
public final class Drowning {
    /** Air lost per tick while drowning. */
    private static final int AIR_LOSS_PER_TICK = 12;
    /** Ticks between drown hits once the air is gone. */
    private static final int DAMAGE_INTERVAL = 15;

    private static final Map<LivingEntity, State> VICTIMS = new WeakHashMap<>();

    private Drowning() {
    }

    private static final class State {
        private final boolean magical;
        private int air;
        private int ticksLeft;
        private int sinceDamage;
        private float damage;

        private State(int air, boolean magical) {
            this.air = air;
            this.magical = magical;
        }
    }

    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            Iterator<Map.Entry<LivingEntity, State>> iterator = VICTIMS.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<LivingEntity, State> entry = iterator.next();
                LivingEntity entity = entry.getKey();
                State state = entry.getValue();
                boolean immune = state.magical ? isProtected(entity) : isImmune(entity);
                if (!entity.isAlive() || !(entity.level() instanceof ServerLevel level)) {
                    iterator.remove();
                    continue;
                }
                // Drowning ends when the timer runs out or the victim is immune.
                if (--state.ticksLeft <= 0 || immune) {
                    iterator.remove();
                    continue;
                }
                state.air = Math.max(0, state.air - AIR_LOSS_PER_TICK);
                entity.setAirSupply(state.air);
                if (entity.tickCount % 4 == 0) {
                    level.sendParticles(ParticleTypes.BUBBLE_POP, entity.getX(), entity.getEyeY(), entity.getZ(),
                            3, 0.25, 0.2, 0.25, 0.02);
                }
                if (state.air <= 0 && ++state.sinceDamage >= DAMAGE_INTERVAL) {
                    state.sinceDamage = 0;
                    entity.hurtServer(level, level.damageSources().drown(), state.damage);
                    level.sendParticles(ParticleTypes.BUBBLE, entity.getX(), entity.getEyeY(), entity.getZ(),
                            12, 0.3, 0.3, 0.3, 0.05);
                }
            }
        });
    }

    /** Drowns {@code entity} for {@code ticks}, dealing {@code damage} per drown hit. */
    public static void apply(LivingEntity entity, int ticks, float damage) {
        apply(entity, ticks, damage, false);
    }

    /**
     * Drowns {@code entity}. A {@code magical} drowning also affects creatures that can
     * breathe underwater; only water breathing, conduit power or a Siren Pearl stop it.
     */
    public static void apply(LivingEntity entity, int ticks, float damage, boolean magical) {
        if (magical ? isProtected(entity) : isImmune(entity)) {
            return;
        }
        State state = VICTIMS.get(entity);
        if (state == null) {
            state = new State(Math.min(entity.getAirSupply(), 120), magical);
            VICTIMS.put(entity, state);
        }
        state.ticksLeft = Math.max(state.ticksLeft, ticks);
        state.damage = Math.max(state.damage, damage);
    }

    /** Whether {@code entity} is currently drowning. */
    public static boolean isDrowning(LivingEntity entity) {
        return VICTIMS.containsKey(entity);
    }

    /** Creatures that breathe underwater, or are protected, ignore ordinary drowning. */
    private static boolean isImmune(LivingEntity entity) {
        return entity.canBreatheUnderwater() || isProtected(entity);
    }

    /** Water breathing, conduit power, or a player's Siren Pearl protect from any drowning. */
    private static boolean isProtected(LivingEntity entity) {
        if (entity.hasEffect(MobEffects.WATER_BREATHING) || entity.hasEffect(MobEffects.CONDUIT_POWER)) {
            return true;
        }
        return entity instanceof Player player && ArtifactUtil.has(player, ModItems.SIREN_PEARL);
    }
}
