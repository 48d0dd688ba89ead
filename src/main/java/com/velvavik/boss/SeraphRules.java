package com.velvavik.boss;

import com.velvavik.CathedralTheme;
import com.velvavik.util.ServerScheduler;

import java.util.Map;
import java.util.WeakHashMap;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/**
 * Fight rules enforced at the damage gate:
 *
 * - A boss that cannot be killed yet is left at 1 health by a hit that would kill it, and the hit
 *   is cancelled.
 * - A killing blow to a survival player, dealt by the Seraph or by falling / flying into a wall
 *   shortly after the Seraph launched them, leaves the player at 1 health instead.
 */
public final class SeraphRules {

    // ~12 s
    private static final long LAUNCH_GRACE_TICKS = 240;

    /** entity -> the server tick until which a killing blow may leave them at 1 */
    private static final Map<LivingEntity, Long> LAUNCHED = new WeakHashMap<>();

    private SeraphRules() {}

    /** Starts the grace window for an entity the Seraph has launched. */
    public static void markLaunched(LivingEntity player) {
        LAUNCHED.put(player, ServerScheduler.currentTick() + LAUNCH_GRACE_TICKS);
    }

    public static void register() {
        ServerLivingEntityEvents.ALLOW_DAMAGE.register((entity, source, amount) -> {
            if (entity instanceof PrototypeBoss boss
                    && !boss.bossCore().canBeKilled()
                    && amount >= boss.getHealth()) {
                boss.setHealth(1.0F);
                return false;
            }
            if (!(entity instanceof Player player) || player.isCreative() || player.isSpectator()) {
                return true;
            }
            boolean byAngel =
                    source.getEntity() instanceof PrototypeBoss angel && angel.theme() == CathedralTheme.SERAPH;
            Long until = LAUNCHED.get(entity);
            boolean fallAfterLaunch = until != null && until > ServerScheduler.currentTick()
                    && (source.is(DamageTypeTags.IS_FALL) || source.is(DamageTypes.FLY_INTO_WALL));
            if ((byAngel || fallAfterLaunch) && amount >= player.getHealth() - 1.0F) {
                if (player.getHealth() > 1.0F) {
                    player.setHealth(1.0F);
                }
                if (player.level() instanceof ServerLevel level) {
                    level.sendParticles(ParticleTypes.END_ROD, player.getX(), player.getY() + 1.0,
                            player.getZ(), 30, 0.4, 0.8, 0.4, 0.08);
                    level.playSound(null, player.blockPosition(),
                            SoundEvents.AMETHYST_BLOCK_RESONATE, SoundSource.PLAYERS, 1.5F, 1.6F);
                }
                return false;
            }
            return true;
        });
    }
}
