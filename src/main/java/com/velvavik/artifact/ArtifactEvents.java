package com.velvavik.artifact;

import com.velvavik.item.LoveLocketItem;
import com.velvavik.registry.ModItems;
import com.velvavik.util.Lightning;
import com.velvavik.util.ServerScheduler;

import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/**
 * The relic abilities that hook into the damage stream:
 *
 * <ul>
 *   <li><b>Lifesteal</b> — Crimson Heart heals the wielder for a fraction
 *       of the damage they deal.</li>
 *   <li><b>Dragon Scale</b> — every hit on a non-player sets it ablaze.</li>
 *   <li><b>Thunder Scepter</b> — the wielder ignores lightning damage and
 *       fire shortly after a strike, and every fifth hit on a non-player
 *       summons a bolt.</li>
 *   <li><b>Void Crown</b> — 20% chance to teleport away instead of taking
 *       a hit from another entity.</li>
 *   <li><b>Love Locket</b> — while charmed hits are active, the wielder's
 *       hits charm the struck target.</li>
 * </ul>
 */
public final class ArtifactEvents {

    private static final float LIFESTEAL_RATIO = 0.15F;
    private static final int HITS_PER_CHARGE = 5;
    private static final int LIGHTNING_FIRE_GRACE_TICKS = 40;
    private static final float VOID_DODGE_CHANCE = 0.2F;
    private static final float CHARMED_HIT_DAMAGE = 4.0F;

    private static final Map<UUID, Integer> HIT_COUNTERS = new ConcurrentHashMap<>();
    private static final Map<Player, Long> LAST_LIGHTNING = new WeakHashMap<>();
    private static final Map<Player, Long> CHARMED_UNTIL = new WeakHashMap<>();

    private ArtifactEvents() {
    }

    public static void startCharmedHits(Player player, int ticks) {
        CHARMED_UNTIL.put(player, ServerScheduler.currentTick() + ticks);
    }

    public static void register() {
        // Interception: lightning immunity and the Void Crown's dodge.
        ServerLivingEntityEvents.ALLOW_DAMAGE.register((entity, source, amount) -> {
            if (!(entity instanceof Player player)) return true;

            if (ArtifactUtil.has(player, ModItems.THUNDER_SCEPTER)) {
                if (source.is(DamageTypes.LIGHTNING_BOLT)) {
                    LAST_LIGHTNING.put(player, ServerScheduler.currentTick());
                    player.clearFire();
                    return false;
                }

                Long last = LAST_LIGHTNING.get(player);
                if (last != null && source.is(DamageTypeTags.IS_FIRE)
                        && ServerScheduler.currentTick() - last < LIGHTNING_FIRE_GRACE_TICKS) {
                    player.clearFire();
                    return false;
                }
            }

            if (source.getEntity() != null && source.getEntity() != player
                    && ArtifactUtil.has(player, ModItems.VOID_CROWN)
                    && player.level() instanceof ServerLevel level
                    && player.getRandom().nextFloat() < VOID_DODGE_CHANCE
                    && !source.is(DamageTypeTags.BYPASSES_INVULNERABILITY)) {
                double angle = player.getRandom().nextDouble() * Math.PI * 2;
                double ox = player.getX();
                double oy = player.getY();
                double oz = player.getZ();
                if (player.randomTeleport(ox + Math.cos(angle) * 4, oy, oz + Math.sin(angle) * 4, true)) {
                    level.sendParticles(ParticleTypes.PORTAL, ox, oy + 1.0, oz, 40, 0.3, 0.8, 0.3, 0.4);
                    level.playSound(null, player.blockPosition(),
                            SoundEvents.ENDERMAN_TELEPORT, SoundSource.PLAYERS, 0.8F, 1.4F);
                    return false;
                }
            }

            return true;
        });

        // Reaction: the player's attacks feed the relics.
        ServerLivingEntityEvents.AFTER_DAMAGE.register((entity, source, baseDamage, damageTaken, blocked) -> {
            if (blocked || damageTaken <= 0.0F) return;
            if (!(entity.level() instanceof ServerLevel level)) return;
            if (!(source.getEntity() instanceof ServerPlayer attacker)) return;
            if (source.getDirectEntity() != attacker || entity == attacker
                    || !source.is(DamageTypes.PLAYER_ATTACK)) return;

            boolean playerVictim = entity instanceof Player;

            // Crimson Heart — lifesteal, PvP included.
            if (ArtifactUtil.has(attacker, ModItems.CRIMSON_HEART)) {
                attacker.heal(damageTaken * LIFESTEAL_RATIO);
                level.sendParticles(ParticleTypes.DAMAGE_INDICATOR,
                        entity.getX(), entity.getY() + entity.getBbHeight() * 0.6, entity.getZ(),
                        2, 0.2, 0.2, 0.2, 0.0);
            }

            // Thunder Scepter — charged hits on non-players.
            if (!playerVictim && ArtifactUtil.has(attacker, ModItems.THUNDER_SCEPTER)) {
                chargeHit(level, attacker, entity);
            }

            // Dragon Scale — non-player targets burn.
            if (!playerVictim && ArtifactUtil.has(attacker, ModItems.DRAGON_SCALE)) {
                entity.igniteForSeconds(4.0F);
                level.sendParticles(ParticleTypes.FLAME,
                        entity.getX(), entity.getY() + entity.getBbHeight() * 0.5, entity.getZ(),
                        10, 0.3, 0.4, 0.3, 0.02);
            }

            // Love Locket — while active, hits charm whoever they strike.
            Long until = CHARMED_UNTIL.get(attacker);
            if (until != null && until > ServerScheduler.currentTick()) {
                LoveLocketItem.charm(level, attacker, entity, CHARMED_HIT_DAMAGE, true);
            }
        });
    }

    private static void chargeHit(ServerLevel level, ServerPlayer attacker, LivingEntity target) {
        int hits = HIT_COUNTERS.merge(attacker.getUUID(), 1, Integer::sum);
        if (hits < HITS_PER_CHARGE) {
            level.sendParticles(ParticleTypes.ELECTRIC_SPARK,
                    target.getX(), target.getY() + target.getBbHeight() * 0.5, target.getZ(),
                    hits * 3, 0.3, 0.3, 0.3, 0.1);
            return;
        }
        HIT_COUNTERS.put(attacker.getUUID(), 0);
        Lightning.strike(level, target.position(), attacker);
    }
}
