/*
 * Runs every themed boss attack on the server. cast maps the boss's theme and a rolling attack
 * index to one pattern, and each pattern hurts, moves or debuffs living non-creative,
 * non-spectator players near the boss, then draws particles and plays sounds. Many patterns
 * telegraph at once and queue the payoff on ServerScheduler, and every queued callback first
 * checks that the boss mob is still alive. Enrage status is read from BossCore on each call:
 * scaled raises damage 1.4 times, and counts, durations or amplifiers grow. Minions come from
 * summon, on a fixed five-block ring, or from summonAround, on a random-start ring around any
 * point, and countAround caps some kinds inside a 32-block box.
 */
package com.velvavik.boss;

import com.velvavik.CathedralTheme;
import com.velvavik.artifact.ArtifactUtil;
import com.velvavik.entity.CathedralMinion;
import com.velvavik.entity.MinionKind;
import com.velvavik.entity.PrototypeEffects;
import com.velvavik.registry.ModEntities;
import com.velvavik.registry.ModSounds;
import com.velvavik.util.Drowning;
import com.velvavik.util.Lightning;
import com.velvavik.util.ServerScheduler;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ColorParticleOption;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.ShriekParticleOption;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.projectile.EvokerFangs;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/** Boss attack patterns, chosen per cathedral theme. */
public final class BossAbilities {

    /**
     * Holds only static methods, so the private constructor prevents instances.
     */
    private BossAbilities() {
    }

    /**
     * Picks one pattern from the theme and attackIndex, so the caller rotates patterns by stepping
     * the index. Two-pattern themes alternate on parity; DEEP and SERAPH cycle through four, and
     * MAGMA, ENDER and SOUL through three. target is passed only to patterns that aim at one
     * entity; the rest select players by radius.
     */
    public static void cast(BossCore boss, ServerLevel level, LivingEntity target, int attackIndex) {
        switch (boss.theme()) {
            // Even indices give petalDance and odd ones blossomBarrage. A negative index leaves a
            // negative remainder, which is never 0 here, so it falls to the else branch.
            case CHERRY -> { if (attackIndex % 2 == 0) petalDance(boss, level); else blossomBarrage(boss, level); }
            case PALE -> { if (attackIndex % 2 == 0) paleRoots(boss, level); else shadowLunge(boss, level, target); }
            case ICE -> { if (attackIndex % 2 == 0) glacialStomp(boss, level); else icicleRain(boss, level); }
            case SWAMP -> { if (attackIndex % 2 == 0) toxicTide(boss, level); else swampLeap(boss, level, target); }
            // On even indices CRIMSON runs two attacks back to back: the drain ritual on everyone
            // nearby, plus a line of fangs aimed at the given target.
            case CRIMSON -> { if (attackIndex % 2 == 0) {
                bloodRitual(boss, level);
                fangLine(level, boss.mob(), target);
            } else bloodSickles(boss, level); }
            case STORM -> { if (attackIndex % 2 == 0) thunderstorm(boss, level); else staticNova(boss, level); }
            case DEEP -> {
                // For a negative index the remainder is negative and matches no numbered case, so
                // the default arm runs.
                switch (attackIndex % 4) {
                    case 0 -> sonicBoom(boss, level, target);
                    case 1 -> echoRings(boss, level);
                    case 2 -> abyssalGrasp(boss, level);
                    default -> shriek(boss, level);
                }
            }
            case OCEAN -> {
                // The modulus is 3 until enrage and 4 afterwards, so fishSchool is reachable only
                // while enraged. For example, index 7 gives 7 % 3 = 1 (tidalBubble) when calm but
                // 7 % 4 = 3 (fishSchool) when enraged.
                switch (attackIndex % (boss.isEnraged() ? 4 : 3)) {
                    case 0 -> petrifyingSong(boss, level);
                    case 1 -> tidalBubble(boss, level);
                    case 2 -> waveCrash(boss, level);
                    default -> fishSchool(boss, level);
                }
            }
            case MAGMA -> {
                switch (attackIndex % 3) {
                    case 0 -> fireBreath(boss, level, target);
                    case 1 -> meteorRain(boss, level);
                    default -> magmaDive(boss, level, target);
                }
            }
            case ENDER -> {
                switch (attackIndex % 3) {
                    case 0 -> voidStep(boss, level, target);
                    case 1 -> voidOrbs(boss, level);
                    default -> kingsGaze(boss, level);
                }
            }
            case SOUL -> {
                switch (attackIndex % 3) {
                    case 0 -> soulWail(boss, level);
                    case 1 -> phantomDash(boss, level, target);
                    default -> soulPyres(boss, level);
                }
            }
            case SERAPH -> {
                switch (attackIndex % 4) {
                    case 0 -> radiantBurst(boss, level);
                    case 1 -> lightLances(boss, level);
                    case 2 -> ascension(boss, level);
                    default -> starfall(boss, level);
                }
            }
            case LOVE -> {
                // Same enrage-dependent modulus as OCEAN: angelChoir can only come up once the
                // boss is enraged, e.g. index 3 gives charmKiss when calm and angelChoir when
                // enraged.
                switch (attackIndex % (boss.isEnraged() ? 4 : 3)) {
                    case 0 -> charmKiss(boss, level);
                    case 1 -> heartRain(boss, level);
                    case 2 -> loveBurst(boss, level);
                    default -> angelChoir(boss, level);
                }
            }
            // Any theme without a case above casts nothing.
            default -> {
            }
        }
    }

    /** Summons reinforcements when the boss enrages; the seraph summons none here. */
    public static void onEnrage(BossCore boss, ServerLevel level) {
        // The early return skips every summon and extra call below for this theme.
        if (boss.theme() == CathedralTheme.SERAPH) return;
        // Two melee minions on the five-block ring at angle 0, so they land half a turn apart.
        summon(level, boss, MinionKind.melee(boss.theme()), 2, 0);
        // The ranged pair starts a quarter turn later, so the four minions end up at 0, 90, 180
        // and 270 degrees around the boss.
        summon(level, boss, MinionKind.ranged(boss.theme()), 2, Math.PI / 2);
        // These themes also fire their fourth pattern immediately, the one cast reaches only while
        // enraged.
        if (boss.theme() == CathedralTheme.OCEAN) {
            fishSchool(boss, level);
        } else if (boss.theme() == CathedralTheme.LOVE) {
            angelChoir(boss, level);
        }
    }

    // --- reinforcements ---

    private static void fishSchool(BossCore boss, ServerLevel level) {
        Mob mob = boss.mob();
        level.playSound(null, mob.blockPosition(), SoundEvents.DOLPHIN_PLAY, SoundSource.HOSTILE, 3.0F, 1.2F);
        level.playSound(null, mob.blockPosition(), SoundEvents.BUBBLE_COLUMN_WHIRLPOOL_INSIDE,
                SoundSource.HOSTILE, 3.0F, 1.0F);
        // Spawns fish around each nearby player rather than around the boss, so spread-out players
        // each get their own school.
        for (ServerPlayer player : playersAround(level, mob, 22.0)) {
            // The cap is checked before each player's batch, not per fish. It stops new batches
            // once ten are counted, but a batch of 3 (4 when enraged) lands in full, so 9 alive
            // plus 4 gives 13.
            if (countAround(level, mob, MinionKind.REEF_PIRANHA) >= 10) break;
            summonAround(level, mob, MinionKind.REEF_PIRANHA, boss.isEnraged() ? 4 : 3,
                    player.position(), 3.0);
        }
    }

    private static void angelChoir(BossCore boss, ServerLevel level) {
        Mob mob = boss.mob();
        level.playSound(null, mob.blockPosition(), SoundEvents.ALLAY_AMBIENT_WITH_ITEM,
                SoundSource.HOSTILE, 3.0F, 1.3F);
        level.playSound(null, mob.blockPosition(), SoundEvents.AMETHYST_BLOCK_CHIME, SoundSource.HOSTILE, 3.0F, 1.5F);
        // Adds three angels around the boss only while fewer than six are counted, so the count
        // after one call is at most 5 + 3 = 8.
        if (countAround(level, mob, MinionKind.KISS_ANGEL) < 6) {
            summonAround(level, mob, MinionKind.KISS_ANGEL, 3, mob.position(), 4.0);
        }
    }

    /**
     * Counts living minions of one kind inside a box reaching 32 blocks each way from the boss's
     * block. Because it is a box and not a sphere, minions up to about 45 blocks away diagonally
     * still count. Returns 0 when none are found.
     */
    private static int countAround(ServerLevel level, Mob mob, MinionKind kind) {
        return level.getEntitiesOfClass(
                CathedralMinion.class,
                new AABB(mob.blockPosition()).inflate(32.0),
                m -> m.isAlive() && m.kind() == kind).size();
    }

    private static void summonAround(ServerLevel level, Mob mob, MinionKind kind, int count,
                                     Vec3 center, double spread) {
        // The random starting angle turns the whole ring, so repeated calls don't stack minions on
        // the same spots.
        double start = mob.getRandom().nextDouble() * Math.PI * 2;
        for (int i = 0; i < count; i++) {
            // Spaces count minions evenly: count 3 gives start, start + 120 and start + 240
            // degrees.
            double angle = start + (Math.PI * 2) * i / count;
            CathedralMinion minion = ModEntities.minion(kind)
                    .create(level, EntitySpawnReason.MOB_SUMMONED);
            // A failed create skips only that slot, so fewer than count minions may appear.
            if (minion == null) continue;
            // Coordinates stay unrounded and half a block above center's y. summon instead snaps
            // minions to block centres at the boss's own y.
            minion.snapTo(center.x + Math.cos(angle) * spread, center.y + 0.5,
                    center.z + Math.sin(angle) * spread, mob.getYRot(), 0);
            // New minions take over the boss's current target, which may be null if the boss has
            // none.
            minion.setTarget(mob.getTarget());
            level.addFreshEntity(minion);
            // The puff uses the particle of the minion kind's own theme, not the boss's theme.
            level.sendParticles(PrototypeEffects.particle(kind.theme()), minion.getX(),
                    minion.getY() + 0.6, minion.getZ(), 12, 0.3, 0.3, 0.3, 0.05);
        }
    }

    // --- shared ---

    private static List<ServerPlayer> playersAround(ServerLevel level, Mob mob, double radius) {
        // Tests every player in the level for being alive, game mode and straight-line distance to
        // the boss, so radius describes a sphere. Most patterns use this list as their set of
        // victims.
        return level.getPlayers(p -> p.isAlive() && !p.isCreative() && !p.isSpectator()
                && p.distanceTo(mob) <= radius);
    }

    /**
     * Enrage multiplier for attack strength: a base of 5.0 becomes 7.0 and 11.0 becomes 15.4. The
     * value is read at the moment of the call, so queued hits use whatever enrage state holds when
     * they fire.
     */
    private static float scaled(BossCore boss, float base) {
        return boss.isEnraged() ? base * 1.4F : base;
    }

    // --- CHERRY ---

    private static void petalDance(BossCore boss, ServerLevel level) {
        // Two phases queued independently: each nearby player is rooted and hurt after delay 10,
        // and a petal shockwave at delay 35 pushes away whoever is then within 9 blocks. The
        // shockwave runs even if some root callbacks bailed out.
        Mob mob = boss.mob();
        BlockParticleOption rootDust = new BlockParticleOption(ParticleTypes.BLOCK,
                Blocks.CHERRY_LOG.defaultBlockState());
        // Dust and leaves mark each victim at once, giving a telegraph before the root lands.
        for (ServerPlayer player : playersAround(level, mob, 16.0)) {
            level.sendParticles(rootDust, player.getX(), player.getY() + 0.2, player.getZ(),
                    40, 0.6, 0.3, 0.6, 0.15);
            level.sendParticles(ParticleTypes.CHERRY_LEAVES, player.getX(), player.getY() + 1.0, player.getZ(),
                    30, 0.8, 1.0, 0.8, 0.00);
            // Each callback captures its own player and rechecks both lives, so a player who died
            // in the meantime is skipped.
            ServerScheduler.schedule(10, () -> {
                if (mob.isAlive() && player.isAlive()) {
                    // Root length and damage are fixed pairs (50 and 10 enraged, 35 and 7
                    // otherwise) rather than going through scaled.
                    ArtifactUtil.immobilize(player, boss.isEnraged() ? 50 : 35);
                    player.hurtServer(level, level.damageSources().mobAttack(mob), boss.isEnraged() ? 10.0F : 7.0F);
                    level.playSound(null, player.blockPosition(), SoundEvents.ROOTED_DIRT_BREAK,
                            SoundSource.HOSTILE, 1.5F, 0.5F);
                }
            });
        }
        // Player selection here is fresh at fire time, so it is independent of who was rooted.
        ServerScheduler.schedule(35, () -> {
            if (!mob.isAlive()) return;
            for (ServerPlayer player : playersAround(level, mob, 9.0)) {
                ArtifactUtil.pushAway(player, mob.position(), 1.6, 0.5);
            }
            // Five rings at radii 2, 4, 6, 8 and 10 with ring * 6 points each: 12 + 24 + 36 + 48 +
            // 60 = 180 emitters, two particles apiece.
            for (int ring = 2; ring <= 10; ring += 2) {
                for (int i = 0; i < ring * 6; i++) {
                    double angle = (Math.PI * 2) * i / (ring * 6);
                    level.sendParticles(ParticleTypes.CHERRY_LEAVES, mob.getX() + Math.cos(angle) * ring,
                            mob.getY() + 4.0, mob.getZ() + Math.sin(angle) * ring, 2, 0.2, 1.5, 0.2, 0.0);
                }
            }
            level.playSound(null, mob.blockPosition(), SoundEvents.CHERRY_LEAVES_BREAK,
                    SoundSource.HOSTILE, 3.0F, 0.4F);
        });
        level.playSound(null, mob.blockPosition(), SoundEvents.CREAKING_HEART_HURT, SoundSource.HOSTILE, 2.0F, 0.5F);
    }

    /**
     * Fires three shots at each player within 20 blocks, at delays 8, 15 and 22.
     */
    private static void blossomBarrage(BossCore boss, ServerLevel level) {
        Mob mob = boss.mob();
        DustParticleOptions pink = new DustParticleOptions(0xFF7EB8, 1.6F);
        for (ServerPlayer player : playersAround(level, mob, 20.0)) {
            for (int shot = 0; shot < 3; shot++) {
                // Every shot is scheduled separately, so one player can take 0 to 3 hits depending
                // on cover and survival.
                ServerScheduler.schedule(8 + shot * 7, () -> {
                    // Line of sight is checked per shot, so stepping behind a block stops the
                    // later shots.
                    if (!mob.isAlive() || !player.isAlive() || !mob.hasLineOfSight(player)) return;
                    // Shots leave from three quarters of the boss's height, so the beam starts
                    // near its upper body.
                    Vec3 from = mob.position().add(0, mob.getBbHeight() * 0.75, 0);
                    beam(level, from, player.getEyePosition(), pink, ParticleTypes.CHERRY_LEAVES);
                    player.hurtServer(level, level.damageSources().mobAttack(mob), scaled(boss, 5.0F));
                    ArtifactUtil.pushAway(player, mob.position(), 0.4, 0.15);
                    level.playSound(null, player.blockPosition(), SoundEvents.CHERRY_LEAVES_HIT,
                            SoundSource.HOSTILE, 1.5F, 1.3F);
                });
            }
        }
        level.playSound(null, mob.blockPosition(), SoundEvents.CHERRY_WOOD_BREAK, SoundSource.HOSTILE, 2.0F, 0.5F);
    }

    // --- PALE ---

    private static void paleRoots(BossCore boss, ServerLevel level) {
        // A life drain with roots: each player within 14 blocks is immobilised (50 enraged, 30
        // otherwise), weakened, and drained for 6 damage that is not scaled.
        Mob mob = boss.mob();
        BlockParticleOption paleDust = new BlockParticleOption(ParticleTypes.BLOCK,
                Blocks.PALE_OAK_LOG.defaultBlockState());
        for (ServerPlayer player : playersAround(level, mob, 14.0)) {
            ArtifactUtil.immobilize(player, boss.isEnraged() ? 50 : 30);
            player.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 100, 0), mob);
            // Health is read before and after the hit, so the heal follows the health actually
            // lost, not the nominal 6.
            float before = player.getHealth();
            player.hurtServer(level, level.damageSources().indirectMagic(mob, mob), 6.0F);
            // max(0) keeps a health gain during the hit from producing a negative heal. A full 6
            // lost heals the boss 12, and a hit soaked by absorption or immunity heals little or
            // nothing.
            float drained = Math.max(0.0F, before - player.getHealth());
            mob.heal(drained * 2.0F);
            level.sendParticles(paleDust, player.getX(), player.getY() + 0.4, player.getZ(),
                    40, 0.5, 0.5, 0.5, 0.1);
        }
        level.sendParticles(ParticleTypes.PALE_OAK_LEAVES, mob.getX(), mob.getY() + 2.0, mob.getZ(),
                120, 6.0, 2.0, 6.0, 0.0);
        level.playSound(null, mob.blockPosition(), SoundEvents.CREAKING_ACTIVATE, SoundSource.HOSTILE, 2.0F, 0.5F);
    }

    /**
     * Smokes, then after delay 15 teleports behind the target and strikes after a further 6, but
     * only if the target is still within 6 blocks. Moving away during the wind-up avoids the hit.
     */
    private static void shadowLunge(BossCore boss, ServerLevel level, LivingEntity target) {
        Mob mob = boss.mob();
        level.sendParticles(ParticleTypes.LARGE_SMOKE, mob.getX(), mob.getY() + 2.0, mob.getZ(),
                60, 1.0, 2.0, 1.0, 0.02);
        level.playSound(null, mob.blockPosition(), SoundEvents.CREAKING_FREEZE, SoundSource.HOSTILE, 2.0F, 0.5F);
        ServerScheduler.schedule(15, () -> {
            if (!mob.isAlive() || !target.isAlive()) return;
            // Takes the target's look, flattens it to horizontal and steps 2.5 blocks against it,
            // the point behind their back.
            Vec3 behind = target.position().subtract(target.getLookAngle()
                    .multiply(1, 0, 1).normalize().scale(2.5));
            // If the spot behind is rejected, a second try is two blocks along +z from the target.
            // If both fail the boss stays put, and the range check decides whether the strike
            // lands.
            if (!mob.randomTeleport(behind.x, target.getY(), behind.z, true)) {
                mob.randomTeleport(target.getX(), target.getY(), target.getZ() + 2.0, true);
            }
            mob.getLookControl().setLookAt(target);
            level.sendParticles(ParticleTypes.LARGE_SMOKE, mob.getX(), mob.getY() + 2.0, mob.getZ(),
                    60, 1.0, 2.0, 1.0, 0.02);
            // The strike nests inside the teleport callback, so it always runs 6 after the
            // teleport, 21 after the cast.
            ServerScheduler.schedule(6, () -> {
                // The hit uses scaled 11 (15.4 enraged) plus Weakness II and Slowness II.
                if (!mob.isAlive() || !target.isAlive() || mob.distanceTo(target) >= 6.0F) return;
                target.hurtServer(level, level.damageSources().mobAttack(mob), scaled(boss, 11.0F));
                target.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 120, 1), mob);
                target.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, 60, 1), mob);
                mob.swing(InteractionHand.MAIN_HAND);
                level.playSound(null, target.blockPosition(), SoundEvents.CREAKING_ATTACK,
                        SoundSource.HOSTILE, 2.0F, 0.6F);
            });
        });
    }

    // --- ICE ---

    private static void glacialStomp(BossCore boss, ServerLevel level) {
        // No telegraph: every player within 9 blocks is hit at once (14 enraged, 10 otherwise, not
        // scaled), thrown upward, frozen and given Slowness III for 80 ticks.
        Mob mob = boss.mob();
        for (ServerPlayer player : playersAround(level, mob, 9.0)) {
            player.hurtServer(level, level.damageSources().mobAttack(mob), boss.isEnraged() ? 14.0F : 10.0F);
            // Adds 1.1 upward to the player's current motion, so a player already rising goes
            // higher.
            player.setDeltaMovement(player.getDeltaMovement().add(0, 1.1, 0));
            // Flags the player so the server sends the changed velocity to the client; without it
            // the launch would not reach that player.
            player.hurtMarked = true;
            // Sets the frozen counter 120 past the threshold, so the player stays fully frozen
            // until it drains back below the threshold.
            player.setTicksFrozen(player.getTicksRequiredToFreeze() + 120);
            player.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, 80, 2), mob);
        }
        // Nine rings at radii 1 to 9 with ring * 8 points: 8 + 16 + ... + 72 = 360 snowflake
        // points, giving the stomp a visible reach of about 9 blocks.
        for (int ring = 1; ring <= 9; ring++) {
            for (int i = 0; i < ring * 8; i++) {
                double angle = (Math.PI * 2) * i / (ring * 8);
                level.sendParticles(ParticleTypes.SNOWFLAKE, mob.getX() + Math.cos(angle) * ring,
                        mob.getY() + 0.2, mob.getZ() + Math.sin(angle) * ring, 1, 0.0, 0.2, 0.0, 0.02);
            }
        }
        level.sendParticles(new BlockParticleOption(ParticleTypes.BLOCK, Blocks.PACKED_ICE.defaultBlockState()),
                mob.getX(), mob.getY() + 0.2, mob.getZ(), 150, 4.0, 0.3, 4.0, 0.2);
        level.playSound(null, mob.blockPosition(), SoundEvents.IRON_GOLEM_DAMAGE, SoundSource.HOSTILE, 2.0F, 0.4F);
        level.playSound(null, mob.blockPosition(), SoundEvents.GLASS_BREAK, SoundSource.HOSTILE, 2.0F, 0.5F);
    }

    /**
     * Marks the ground under every player within 18 blocks and drops ice on each mark after delay
     * 25.
     */
    private static void icicleRain(BossCore boss, ServerLevel level) {
        Mob mob = boss.mob();
        BlockParticleOption iceDust = new BlockParticleOption(ParticleTypes.BLOCK,
                Blocks.BLUE_ICE.defaultBlockState());
        for (ServerPlayer player : playersAround(level, mob, 18.0)) {
            // The mark is taken at cast time, so leaving the 2.5-block circle before the drop
            // avoids it.
            Vec3 mark = player.position();
            for (int i = 0; i < 16; i++) {
                double angle = (Math.PI * 2) * i / 16;
                level.sendParticles(ParticleTypes.SNOWFLAKE, mark.x + Math.cos(angle) * 2.0, mark.y + 0.1,
                        mark.z + Math.sin(angle) * 2.0, 2, 0, 0, 0, 0);
            }
            // Only the boss's life is checked, because the hit goes to whoever stands at the mark,
            // not to the player it was aimed at.
            ServerScheduler.schedule(25, () -> {
                if (!mob.isAlive()) return;
                level.sendParticles(iceDust, mark.x, mark.y + 4.0, mark.z, 80, 0.5, 2.0, 0.5, 0.3);
                level.sendParticles(ParticleTypes.SNOWFLAKE, mark.x, mark.y + 0.5, mark.z, 40, 1.5, 0.3, 1.5, 0.05);
                level.playSound(null, BlockPos.containing(mark), SoundEvents.GLASS_BREAK,
                        SoundSource.HOSTILE, 2.0F, 0.7F);
                // All players in the level are tested against the mark by straight-line distance,
                // so a bystander there is hit and one player standing on overlapping marks is hit
                // once per mark.
                for (ServerPlayer hit : level.getPlayers(p -> p.isAlive() && !p.isCreative()
                        && !p.isSpectator() && p.position().distanceTo(mark) < 2.5)) {
                    hit.hurtServer(level, level.damageSources().mobAttack(mob), scaled(boss, 12.0F));
                    hit.setTicksFrozen(hit.getTicksRequiredToFreeze() + 140);
                    hit.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, 80, 2), mob);
                }
            });
        }
        level.playSound(null, mob.blockPosition(), SoundEvents.POWDER_SNOW_STEP, SoundSource.HOSTILE, 2.0F, 0.5F);
    }

    // --- SWAMP ---

    private static void toxicTide(BossCore boss, ServerLevel level) {
        // Drags each player within 14 blocks toward the boss and poisons them (amplifier 2
        // enraged, 1 otherwise) with Slowness II. The pattern deals no direct damage.
        Mob mob = boss.mob();
        for (ServerPlayer player : playersAround(level, mob, 14.0)) {
            // The direction is normalised in 3D before only x and z are used, so the sideways pull
            // is weaker when the player is well above or below the boss.
            Vec3 pull = mob.position().subtract(player.position()).normalize().scale(1.4);
            player.setDeltaMovement(player.getDeltaMovement().add(pull.x, 0.35, pull.z));
            // Marks the velocity change for sending to the client, as in the other knockback
            // patterns.
            player.hurtMarked = true;
            player.addEffect(new MobEffectInstance(MobEffects.POISON, 120, boss.isEnraged() ? 2 : 1), mob);
            player.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, 120, 1), mob);
            level.sendParticles(ParticleTypes.ITEM_SLIME, player.getX(), player.getY() + 1.0, player.getZ(),
                    25, 0.4, 0.5, 0.4, 0.05);
        }
        level.sendParticles(ParticleTypes.SPLASH, mob.getX(), mob.getY() + 0.5, mob.getZ(),
                300, 7.0, 0.5, 7.0, 0.2);
        level.sendParticles(ParticleTypes.BUBBLE_POP, mob.getX(), mob.getY() + 0.5, mob.getZ(),
                100, 7.0, 0.5, 7.0, 0.1);
        level.playSound(null, mob.blockPosition(), SoundEvents.ELDER_GUARDIAN_CURSE, SoundSource.HOSTILE, 1.5F, 0.7F);
    }

    /**
     * Throws the boss toward the target in an arc and hits everyone near wherever it stands after
     * delay 22.
     */
    private static void swampLeap(BossCore boss, ServerLevel level, LivingEntity target) {
        Mob mob = boss.mob();
        // Flattened to the horizontal, so height difference does not change the leap length.
        Vec3 toward = target.position().subtract(mob.position()).multiply(1, 0, 1);
        double distance = toward.length();
        // Horizontal speed is 0.35 + 0.11 per block of distance, capped at 1.8: 5 blocks gives
        // 0.9, and about 13.2 blocks or more gives 1.8. Within 0.1 blocks the boss jumps straight
        // up.
        Vec3 push = distance > 0.1 ? toward.normalize().scale(Math.min(1.8, 0.35 + distance * 0.11)) : Vec3.ZERO;
        mob.setDeltaMovement(push.x, 1.05, push.z);
        mob.hurtMarked = true;
        level.playSound(null, mob.blockPosition(), SoundEvents.FROG_LONG_JUMP, SoundSource.HOSTILE, 2.0F, 0.4F);
        // The landing is taken to come 22 after the throw; the slam is centred on the boss's
        // position at that moment, wherever it actually landed.
        ServerScheduler.schedule(22, () -> {
            if (!mob.isAlive()) return;
            level.sendParticles(new BlockParticleOption(ParticleTypes.BLOCK, Blocks.MUD.defaultBlockState()),
                    mob.getX(), mob.getY() + 0.3, mob.getZ(), 200, 4.0, 0.4, 4.0, 0.2);
            level.playSound(null, mob.blockPosition(), SoundEvents.MUD_BREAK, SoundSource.HOSTILE, 2.5F, 0.4F);
            // Players within 6.5 blocks take scaled 12, Poison II and a push away from the impact.
            for (ServerPlayer player : playersAround(level, mob, 6.5)) {
                player.hurtServer(level, level.damageSources().mobAttack(mob), scaled(boss, 12.0F));
                player.addEffect(new MobEffectInstance(MobEffects.POISON, 100, 1), mob);
                ArtifactUtil.pushAway(player, mob.position(), 1.0, 0.7);
            }
        });
    }

    // --- CRIMSON ---

    private static void bloodRitual(BossCore boss, ServerLevel level) {
        // Drains every player within 16 blocks and heals the boss 1.5 times what was actually
        // lost; enrage raises the drain and adds Wither II.
        Mob mob = boss.mob();
        for (ServerPlayer player : playersAround(level, mob, 16.0)) {
            float before = player.getHealth();
            // Fixed 6 or 4 magic damage, not scaled.
            player.hurtServer(level, level.damageSources().indirectMagic(mob, mob), boss.isEnraged() ? 6.0F : 4.0F);
            // Same before-and-after health reading as paleRoots: 4 damage taken in full heals 6,
            // and a hit that removes no health heals nothing.
            float drained = Math.max(0.0F, before - player.getHealth());
            mob.heal(drained * 1.5F);
            if (boss.isEnraged()) {
                player.addEffect(new MobEffectInstance(MobEffects.WITHER, 80, 1), mob);
            }
            Vec3 from = player.position().add(0, 1.0, 0);
            Vec3 to = mob.position().add(0, 1.5, 0);
            // Draws 13 points (i = 0 to 12) from the player's chest up to the boss, a visible
            // drain line.
            for (int i = 0; i <= 12; i++) {
                Vec3 point = from.lerp(to, i / 12.0);
                level.sendParticles(ParticleTypes.DAMAGE_INDICATOR, point.x, point.y, point.z,
                        1, 0.05, 0.05, 0.05, 0.0);
            }
        }
        level.sendParticles(ParticleTypes.CRIMSON_SPORE, mob.getX(), mob.getY() + 1.0, mob.getZ(),
                200, 4.0, 2.0, 4.0, 0.0);
        level.playSound(null, mob.blockPosition(), SoundEvents.EVOKER_PREPARE_WOLOLO, SoundSource.HOSTILE, 2.0F, 0.5F);
    }

    private static void bloodSickles(BossCore boss, ServerLevel level) {
        Mob mob = boss.mob();
        for (ServerPlayer player : playersAround(level, mob, 20.0)) {
            // 10 spokes when enraged and 8 otherwise, spaced evenly: 8 gives one every 45 degrees.
            int spokes = boss.isEnraged() ? 10 : 8;
            for (int s = 0; s < spokes; s++) {
                // Fang warmups run 6 + s, so with 8 spokes they go 6, 7, ..., 13 around the
                // circle, and with 10 spokes up to 15.
                double angle = (Math.PI * 2) * s / spokes;
                double radius = 2.2;
                double x = player.getX() + Math.cos(angle) * radius;
                double z = player.getZ() + Math.sin(angle) * radius;
                // Fangs sit at the floored y of the player's feet and name the boss as owner.
                level.addFreshEntity(new EvokerFangs(level, x, Math.floor(player.getY()), z,
                        (float) angle, 6 + s, mob));
            }
            // Four fangs at 0.9 blocks in the cardinal directions with warmup 18, later than every
            // outer fang, so stepping out through the ring runs into earlier bites.
            for (int s = 0; s < 4; s++) {
                double angle = Math.PI / 2 * s;
                level.addFreshEntity(new EvokerFangs(level, player.getX() + Math.cos(angle) * 0.9,
                        Math.floor(player.getY()), player.getZ() + Math.sin(angle) * 0.9,
                        (float) angle, 18, mob));
            }
            player.addEffect(new MobEffectInstance(MobEffects.WITHER, 60, 0), mob);
        }
        level.playSound(null, mob.blockPosition(), SoundEvents.EVOKER_PREPARE_ATTACK, SoundSource.HOSTILE, 2.0F, 0.6F);
    }

    /**
     * Lays 12 fangs in a straight line from the boss toward the target.
     */
    private static void fangLine(ServerLevel level, Mob mob, LivingEntity target) {
        // Flattened and normalised, so the line follows the ground plane whatever the height
        // difference.
        Vec3 direction = target.position().subtract(mob.position()).multiply(1, 0, 1).normalize();
        // The yaw in radians comes from the flattened direction, the same way for every fang in
        // the line.
        float yaw = (float) Math.atan2(direction.z, direction.x);
        for (int step = 1; step <= 12; step++) {
            Vec3 point = mob.position().add(direction.scale(1.25 * step));
            // Points are 1.25 blocks apart out to 15 blocks, and warmups 2, 4, ..., 24 make the
            // bite travel outward. Every fang uses the boss's floored y, so the line stays at one
            // height over uneven ground.
            EvokerFangs fangs = new EvokerFangs(level, point.x, Math.floor(mob.getY()), point.z, yaw, step * 2, mob);
            level.addFreshEntity(fangs);
        }
    }

    // --- STORM ---

    private static void thunderstorm(BossCore boss, ServerLevel level) {
        // Calls lightning onto every player within 24 blocks: one strike calm, three enraged.
        Mob mob = boss.mob();
        // The strike count is fixed at cast, so enraging mid-attack does not add strikes.
        int strikes = boss.isEnraged() ? 3 : 1;
        for (ServerPlayer player : playersAround(level, mob, 24.0)) {
            for (int s = 0; s < strikes; s++) {
                // Delays are 10, 20 and 30, and each strike reads the player's position only when
                // it fires, so it follows a moving player rather than a fixed mark.
                ServerScheduler.schedule(10 + s * 10, () -> {
                    if (!mob.isAlive() || !player.isAlive()) return;
                    level.sendParticles(ParticleTypes.ELECTRIC_SPARK, player.getX(), player.getY() + 0.1,
                            player.getZ(), 30, 0.6, 0.1, 0.6, 0.1);
                    // Strikes exactly on the player's current position; sparks at their feet in
                    // the same callback are the only warning for that bolt.
                    Lightning.strike(level, player.position(), null);
                });
            }
        }
        level.sendParticles(ParticleTypes.ELECTRIC_SPARK, mob.getX(), mob.getY() + 2.0, mob.getZ(),
                120, 1.5, 2.0, 1.5, 0.3);
        level.playSound(null, mob.blockPosition(), SoundEvents.BREEZE_CHARGE, SoundSource.HOSTILE, 2.0F, 0.5F);
    }

    /**
     * Charges with sparks for delay 20, then bursts, hurting players within 9 blocks with scaled
     * 10, Slowness IV and a strong push.
     */
    private static void staticNova(BossCore boss, ServerLevel level) {
        Mob mob = boss.mob();
        level.sendParticles(ParticleTypes.ELECTRIC_SPARK, mob.getX(), mob.getY() + 3.0, mob.getZ(),
                150, 2.0, 3.0, 2.0, 0.05);
        level.playSound(null, mob.blockPosition(), SoundEvents.BEACON_POWER_SELECT, SoundSource.HOSTILE, 2.0F, 0.6F);
        // The 20-long charge window is the time to get out of the 9-block radius.
        ServerScheduler.schedule(20, () -> {
            if (!mob.isAlive()) return;
            // 48 spokes times rings at radii 3, 6 and 9 gives 144 spark points; the outer ring
            // matches the 9-block hit radius.
            for (int i = 0; i < 48; i++) {
                double angle = (Math.PI * 2) * i / 48;
                for (int ring = 3; ring <= 9; ring += 3) {
                    level.sendParticles(ParticleTypes.ELECTRIC_SPARK, mob.getX() + Math.cos(angle) * ring,
                            mob.getY() + 1.0, mob.getZ() + Math.sin(angle) * ring, 1, 0.0, 0.2, 0.0, 0.1);
                }
            }
            // Targets are chosen when the burst fires, so only players still inside at that moment
            // are hit.
            for (ServerPlayer player : playersAround(level, mob, 9.0)) {
                player.hurtServer(level, level.damageSources().indirectMagic(mob, mob), scaled(boss, 10.0F));
                player.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, 80, 3), mob);
                ArtifactUtil.pushAway(player, mob.position(), 2.0, 0.6);
            }
            level.playSound(null, mob.blockPosition(), SoundEvents.TRIDENT_THUNDER.value(),
                    SoundSource.HOSTILE, 2.0F, 1.2F);
        });
    }

    // --- DEEP ---

    private static void sonicBoom(BossCore boss, ServerLevel level, LivingEntity target) {
        // A charged beam on one target: after delay 22 it fires only if both are alive and the
        // target is within 24 blocks.
        Mob mob = boss.mob();
        level.playSound(null, mob.blockPosition(), SoundEvents.WARDEN_SONIC_CHARGE, SoundSource.HOSTILE, 3.0F, 0.7F);
        level.sendParticles(ParticleTypes.SCULK_SOUL, mob.getX(), mob.getY() + mob.getBbHeight() * 0.7, mob.getZ(),
                40, 0.8, 0.8, 0.8, 0.05);
        // The 22-long charge gives the target time to break range or block line of approach.
        ServerScheduler.schedule(22, () -> {
            if (!mob.isAlive() || !target.isAlive()) return;
            // Past 24 blocks the attack is dropped with no beam and no damage.
            if (mob.distanceTo(target) > 24.0F) return;
            Vec3 from = mob.position().add(0, mob.getBbHeight() * 0.7, 0);
            Vec3 to = target.getEyePosition().subtract(0, 0.4, 0);
            Vec3 step = to.subtract(from).normalize();
            // One particle per block along the unit step from 1 to ceil(distance), so the last can
            // sit up to a block past the aim point. A 7.3-block shot draws points 1 to 8.
            for (int i = 1; i < Math.ceil(from.distanceTo(to)) + 1; i++) {
                Vec3 point = from.add(step.scale(i));
                level.sendParticles(ParticleTypes.SONIC_BOOM, point.x, point.y, point.z, 1, 0, 0, 0, 0);
            }
            level.playSound(null, mob.blockPosition(), SoundEvents.WARDEN_SONIC_BOOM, SoundSource.HOSTILE, 3.0F, 0.8F);
            target.hurtServer(level, level.damageSources().sonicBoom(mob), scaled(boss, 16.0F));
            // Knockback uses only the beam's horizontal components times 2.2, plus 0.5 upward, so
            // a steep downward shot pushes less sideways.
            target.push(step.x * 2.2, 0.5, step.z * 2.2);
            target.hurtMarked = true;
        });
    }

    /**
     * Sends expanding shockwave rings outward along the ground; ring n has radius 2n and fires at
     * delay 4n.
     */
    private static void echoRings(BossCore boss, ServerLevel level) {
        Mob mob = boss.mob();
        // The centre is captured at cast, so the rings spread from where the boss stood even if it
        // moves.
        Vec3 center = mob.position();
        level.playSound(null, mob.blockPosition(), SoundEvents.WARDEN_ATTACK_IMPACT, SoundSource.HOSTILE, 3.0F, 0.5F);
        // 6 rings reach radius 12 when calm, 8 reach 16 when enraged.
        int rings = boss.isEnraged() ? 8 : 6;
        for (int ring = 1; ring <= rings; ring++) {
            double radius = ring * 2.0;
            ServerScheduler.schedule(ring * 4, () -> {
                if (!mob.isAlive()) return;
                // Particle count grows with the ring: radius 2 gets 16 points and radius 12 gets
                // 96.
                int points = (int) (radius * 8);
                for (int i = 0; i < points; i++) {
                    double angle = (Math.PI * 2) * i / points;
                    level.sendParticles(ParticleTypes.SCULK_CHARGE_POP, center.x + Math.cos(angle) * radius,
                            center.y + 0.3, center.z + Math.sin(angle) * radius, 1, 0.0, 0.1, 0.0, 0.0);
                }
                // The coarse search is a sphere of radius + 2 around the boss's current position,
                // while the fine test below uses the captured centre.
                for (ServerPlayer player : playersAround(level, mob, radius + 2.0)) {
                    double horizontal = Math.sqrt(player.distanceToSqr(center.x, player.getY(), center.z));
                    // A player is hit only when their horizontal distance is within 1.3 of the
                    // ring and they are on the ground, so jumping as the ring passes dodges it. On
                    // the radius 6 ring that band is 4.7 to 7.3 blocks.
                    if (Math.abs(horizontal - radius) <= 1.3 && player.onGround()) {
                        player.hurtServer(level, level.damageSources().sonicBoom(mob), scaled(boss, 8.0F));
                        player.setDeltaMovement(player.getDeltaMovement().add(0, 0.9, 0));
                        player.hurtMarked = true;
                    }
                }
                level.playSound(null, BlockPos.containing(center), SoundEvents.SCULK_CLICKING,
                        SoundSource.HOSTILE, 2.0F, 0.6F + (float) radius * 0.05F);
            });
        }
    }

    /**
     * Pulls every player within 20 blocks toward the boss with Darkness, then after delay 18 slams
     * players within 7 blocks.
     */
    private static void abyssalGrasp(BossCore boss, ServerLevel level) {
        Mob mob = boss.mob();
        for (ServerPlayer player : playersAround(level, mob, 20.0)) {
            // The pull is normalised in 3D and scaled to 1.6, with 0.3 added upward, so players
            // are drawn into the slam radius.
            Vec3 pull = mob.position().subtract(player.position()).normalize().scale(1.6);
            player.setDeltaMovement(player.getDeltaMovement().add(pull.x, 0.3, pull.z));
            player.hurtMarked = true;
            player.addEffect(new MobEffectInstance(MobEffects.DARKNESS, 140, 0), mob);
            beam(level, player.position().add(0, 1.0, 0), mob.position().add(0, 1.0, 0),
                    new DustParticleOptions(0x2FE3E8, 1.2F), ParticleTypes.SCULK_SOUL);
        }
        level.playSound(null, mob.blockPosition(), SoundEvents.SCULK_CATALYST_BLOOM, SoundSource.HOSTILE, 3.0F, 0.5F);
        // The slam picks its targets at fire time, so players who resisted the pull and stayed
        // past 7 blocks are spared.
        ServerScheduler.schedule(18, () -> {
            if (!mob.isAlive()) return;
            level.sendParticles(new BlockParticleOption(ParticleTypes.BLOCK, Blocks.SCULK.defaultBlockState()),
                    mob.getX(), mob.getY() + 0.3, mob.getZ(), 250, 5.0, 0.5, 5.0, 0.3);
            level.sendParticles(ParticleTypes.SCULK_SOUL, mob.getX(), mob.getY() + 1.0, mob.getZ(),
                    60, 5.0, 1.0, 5.0, 0.05);
            level.playSound(null, mob.blockPosition(), SoundEvents.WARDEN_ATTACK_IMPACT, SoundSource.HOSTILE, 3.0F, 0.4F);
            // Scaled 13 damage plus a push away from the boss.
            for (ServerPlayer player : playersAround(level, mob, 7.0)) {
                player.hurtServer(level, level.damageSources().mobAttack(mob), scaled(boss, 13.0F));
                ArtifactUtil.pushAway(player, mob.position(), 1.2, 0.8);
            }
        });
    }

    /**
     * Roars, spreads Darkness and Weakness far out, and may call one melee and one ranged minion.
     */
    private static void shriek(BossCore boss, ServerLevel level) {
        Mob mob = boss.mob();
        level.playSound(null, mob.blockPosition(), SoundEvents.WARDEN_ROAR, SoundSource.HOSTILE, 3.0F, 0.6F);
        level.playSound(null, mob.blockPosition(), SoundEvents.SCULK_SHRIEKER_SHRIEK, SoundSource.HOSTILE, 3.0F, 0.5F);
        // Four shriek particles with delays 0, 5, 10 and 15 stack into a rising ripple above the
        // boss's head.
        for (int layer = 0; layer < 4; layer++) {
            level.sendParticles(new ShriekParticleOption(layer * 5),
                    mob.getX(), mob.getY() + mob.getBbHeight(), mob.getZ(), 1, 0, 0, 0, 0);
        }
        // A 28-block radius, the widest of the DEEP patterns. Weakness gains an amplifier only
        // when enraged.
        for (ServerPlayer player : playersAround(level, mob, 28.0)) {
            player.addEffect(new MobEffectInstance(MobEffects.DARKNESS, 200, 0), mob);
            player.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 120, boss.isEnraged() ? 1 : 0), mob);
        }
        // Calls reinforcements only while few minions are alive nearby
        int near = level.getEntitiesOfClass(
                CathedralMinion.class,
                new AABB(mob.blockPosition()).inflate(24.0),
                LivingEntity::isAlive).size();
        // Every minion kind counts here, inside a 24-block box, unlike countAround's per-kind,
        // 32-block count.
        if (near < 4) {
            // The melee minion gets a random angle in the first half turn and the ranged one in
            // the second, so the two always land on opposite halves of the five-block ring.
            summon(level, boss, MinionKind.melee(boss.theme()), 1, mob.getRandom().nextDouble() * Math.PI);
            summon(level, boss, MinionKind.ranged(boss.theme()), 1, Math.PI + mob.getRandom().nextDouble() * Math.PI);
        }
    }

    // --- OCEAN ---

    private static void petrifyingSong(BossCore boss, ServerLevel level) {
        // A charged gaze check: after delay 25, players within 16 blocks who are looking at the
        // boss are petrified, and the rest are only slowed.
        Mob mob = boss.mob();
        // Notes drift above the boss while the song charges
        for (int i = 0; i < 12; i++) {
            // With a particle count of 0, the offsets are handed to the particle as its own
            // parameters instead of a random spread. The random first offset varies each note, and
            // the final 1.0 is the speed.
            level.sendParticles(ParticleTypes.NOTE, mob.getX() + (mob.getRandom().nextDouble() - 0.5) * 3.0,
                    mob.getY() + 3.5 + mob.getRandom().nextDouble(), mob.getZ() + (mob.getRandom().nextDouble() - 0.5) * 3.0,
                    0, mob.getRandom().nextDouble(), 0, 0, 1.0);
        }
        level.playSound(null, mob.blockPosition(), SoundEvents.AMETHYST_BLOCK_RESONATE, SoundSource.HOSTILE, 3.0F, 1.2F);
        level.playSound(null, mob.blockPosition(), SoundEvents.ALLAY_AMBIENT_WITHOUT_ITEM, SoundSource.HOSTILE, 3.0F, 0.8F);
        // Watching is judged when the song lands, so turning away during the 25-long charge is the
        // way out.
        ServerScheduler.schedule(25, () -> {
            if (!mob.isAlive()) return;
            BlockParticleOption stoneDust = new BlockParticleOption(ParticleTypes.BLOCK, Blocks.STONE.defaultBlockState());
            for (ServerPlayer player : playersAround(level, mob, 16.0)) {
                Vec3 toBoss = mob.getEyePosition().subtract(player.getEyePosition()).normalize();
                // Watching means the cosine between the player's view and the line to the boss's
                // eyes exceeds 0.45, i.e. within about 63 degrees of looking straight at it.
                boolean watching = player.getViewVector(1.0F).dot(toBoss) > 0.45;
                if (watching) {
                    // Petrified players are immobilised (80 enraged, 60 otherwise) and given
                    // Mining Fatigue III and Slowness IV, plus the Drowning call with scaled 3.
                    ArtifactUtil.immobilize(player, boss.isEnraged() ? 80 : 60);
                    player.addEffect(new MobEffectInstance(MobEffects.MINING_FATIGUE, 100, 2), mob);
                    player.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, 100, 3), mob);
                    Drowning.apply(player, 90, scaled(boss, 3.0F));
                    level.sendParticles(stoneDust, player.getX(), player.getY() + 1.0, player.getZ(),
                            60, 0.35, 0.8, 0.35, 0.05);
                    level.playSound(null, player.blockPosition(), SoundEvents.STONE_PLACE, SoundSource.HOSTILE, 2.0F, 0.5F);
                } else {
                    // Players not looking only get Slowness II for 60 ticks.
                    player.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, 60, 1), mob);
                }
            }
        });
    }

    /**
     * Drowns every player within 18 blocks and lifts them briefly with Levitation for 30 ticks.
     */
    private static void tidalBubble(BossCore boss, ServerLevel level) {
        Mob mob = boss.mob();
        for (ServerPlayer player : playersAround(level, mob, 18.0)) {
            // Duration 120 when enraged and 90 otherwise, with scaled 2.5 as the Drowning amount.
            Drowning.apply(player, boss.isEnraged() ? 120 : 90, scaled(boss, 2.5F));
            player.addEffect(new MobEffectInstance(MobEffects.LEVITATION, 30, 0), mob);
            for (int i = 0; i < 40; i++) {
                // Random yaw and pitch pick points on a 1.2-block shell around the player's
                // middle; pitch spans -90 to 90 degrees.
                double yaw = mob.getRandom().nextDouble() * Math.PI * 2;
                double pitch = mob.getRandom().nextDouble() * Math.PI - Math.PI / 2;
                level.sendParticles(ParticleTypes.BUBBLE_POP, player.getX() + Math.cos(yaw) * Math.cos(pitch) * 1.2,
                        player.getY() + 1.0 + Math.sin(pitch) * 1.2, player.getZ() + Math.sin(yaw) * Math.cos(pitch) * 1.2,
                        1, 0, 0, 0, 0);
            }
        }
        level.playSound(null, mob.blockPosition(), SoundEvents.BUBBLE_COLUMN_WHIRLPOOL_INSIDE, SoundSource.HOSTILE, 3.0F, 0.8F);
    }

    /**
     * Splashes outward, hits and pushes players within 10 blocks, then heals the boss.
     */
    private static void waveCrash(BossCore boss, ServerLevel level) {
        Mob mob = boss.mob();
        // Same five-ring layout as petalDance's shockwave: radii 2 to 10, 180 emitters in total.
        for (int ring = 2; ring <= 10; ring += 2) {
            for (int i = 0; i < ring * 6; i++) {
                double angle = (Math.PI * 2) * i / (ring * 6);
                level.sendParticles(ParticleTypes.SPLASH, mob.getX() + Math.cos(angle) * ring, mob.getY() + 0.5,
                        mob.getZ() + Math.sin(angle) * ring, 4, 0.2, 0.4, 0.2, 0.1);
            }
        }
        for (ServerPlayer player : playersAround(level, mob, 10.0)) {
            player.hurtServer(level, level.damageSources().mobAttack(mob), scaled(boss, 8.0F));
            ArtifactUtil.pushAway(player, mob.position(), 1.8, 0.45);
        }
        // Heals 4 percent of maximum health whether or not anyone was hit: a 300-health boss
        // regains 12.
        mob.heal(mob.getMaxHealth() * 0.04F);
        level.sendParticles(ParticleTypes.HEART, mob.getX(), mob.getY() + mob.getBbHeight(), mob.getZ(), 5, 0.6, 0.3, 0.6, 0);
        level.playSound(null, mob.blockPosition(), SoundEvents.GENERIC_SPLASH, SoundSource.HOSTILE, 3.0F, 0.6F);
        level.playSound(null, mob.blockPosition(), SoundEvents.DOLPHIN_PLAY, SoundSource.HOSTILE, 2.0F, 0.8F);
    }

    // --- MAGMA ---

    private static void fireBreath(BossCore boss, ServerLevel level, LivingEntity target) {
        // Three breath bursts at delays 10, 20 and 30, each re-aimed at the target's position at
        // fire time.
        Mob mob = boss.mob();
        level.playSound(null, mob.blockPosition(), SoundEvents.ENDER_DRAGON_SHOOT, SoundSource.HOSTILE, 3.0F, 0.6F);
        // Every burst rechecks both lives, so the breath stops once the target dies.
        for (int burst = 0; burst < 3; burst++) {
            ServerScheduler.schedule(10 + burst * 10, () -> {
                if (!mob.isAlive() || !target.isAlive()) return;
                // The mouth sits 0.6 of the boss's width ahead along its flattened look and at 0.6
                // of its height, so it follows the boss's facing at each burst.
                Vec3 mouth = mob.position().add(mob.getLookAngle().multiply(1, 0, 1).normalize()
                        .scale(mob.getBbWidth() * 0.6)).add(0, mob.getBbHeight() * 0.6, 0);
                Vec3 aim = target.position().add(0, 0.8, 0).subtract(mouth).normalize();
                // 70 particles along the aim, 1 to 15 blocks out, spread by 0.3 per block of
                // distance; every fifth is lava. This widens into a cone.
                for (int i = 0; i < 70; i++) {
                    double distance = 1.0 + mob.getRandom().nextDouble() * 14.0;
                    double spread = distance * 0.3;
                    Vec3 point = mouth.add(aim.scale(distance)).add(
                            (mob.getRandom().nextDouble() - 0.5) * spread,
                            (mob.getRandom().nextDouble() - 0.5) * spread,
                            (mob.getRandom().nextDouble() - 0.5) * spread);
                    level.sendParticles(i % 5 == 0 ? ParticleTypes.LAVA : ParticleTypes.FLAME,
                            point.x, point.y, point.z, 1, 0, 0, 0, 0.02);
                }
                for (ServerPlayer player : playersAround(level, mob, 16.0)) {
                    Vec3 toPlayer = player.position().add(0, 0.8, 0).subtract(mouth);
                    // A player is burned when within 15 blocks of the mouth and within the cone,
                    // cosine above 0.82, about 35 degrees. The search covers everyone within 16 of
                    // the boss, so bystanders in the cone are hit too.
                    if (toPlayer.length() < 15.0 && toPlayer.normalize().dot(aim) > 0.82) {
                        player.hurtServer(level, level.damageSources().mobAttack(mob), scaled(boss, 7.0F));
                        player.igniteForSeconds(6.0F);
                    }
                }
                level.playSound(null, mob.blockPosition(), SoundEvents.FIRECHARGE_USE, SoundSource.HOSTILE, 2.0F, 0.6F);
            });
        }
    }

    /**
     * Drops 2 meteors, or 3 when enraged, near every player within 30 blocks, each on a mark fixed
     * at cast.
     */
    private static void meteorRain(BossCore boss, ServerLevel level) {
        Mob mob = boss.mob();
        int meteors = boss.isEnraged() ? 3 : 2;
        for (ServerPlayer player : playersAround(level, mob, 30.0)) {
            for (int m = 0; m < meteors; m++) {
                // The offset scales with m, so meteor 0 lands exactly where the player stood,
                // meteor 1 up to 2 blocks off on each axis, and meteor 2 up to 4.
                Vec3 mark = player.position().add((mob.getRandom().nextDouble() - 0.5) * 4.0 * m, 0,
                        (mob.getRandom().nextDouble() - 0.5) * 4.0 * m);
                for (int i = 0; i < 16; i++) {
                    double angle = (Math.PI * 2) * i / 16;
                    level.sendParticles(ParticleTypes.SMALL_FLAME, mark.x + Math.cos(angle) * 2.0,
                            mark.y + 0.1, mark.z + Math.sin(angle) * 2.0, 1, 0, 0, 0, 0);
                }
                // Impacts come at delays 22, 30 and 38, letting players see each ring of flames
                // and move.
                ServerScheduler.schedule(22 + m * 8, () -> {
                    if (!mob.isAlive()) return;
                    for (int i = 0; i < 12; i++) {
                        level.sendParticles(ParticleTypes.LARGE_SMOKE, mark.x, mark.y + 12.0 - i, mark.z,
                                2, 0.3, 0.2, 0.3, 0.0);
                        level.sendParticles(ParticleTypes.FLAME, mark.x, mark.y + 12.0 - i, mark.z,
                                4, 0.3, 0.2, 0.3, 0.02);
                    }
                    level.sendParticles(ParticleTypes.EXPLOSION, mark.x, mark.y + 0.5, mark.z,
                            2, 0.5, 0.2, 0.5, 0);
                    level.sendParticles(ParticleTypes.LAVA, mark.x, mark.y + 0.5, mark.z,
                            20, 1.0, 0.3, 1.0, 0);
                    level.playSound(null, BlockPos.containing(mark), SoundEvents.GENERIC_EXPLODE.value(),
                            SoundSource.HOSTILE, 1.5F, 0.8F);
                    // All players within 2.8 blocks of the mark are hit with scaled 11, set on
                    // fire and pushed away from the impact point, not from the boss.
                    for (ServerPlayer hit : level.getPlayers(p -> p.isAlive() && !p.isCreative()
                            && !p.isSpectator() && p.position().distanceTo(mark) < 2.8)) {
                        hit.hurtServer(level, level.damageSources().mobAttack(mob), scaled(boss, 11.0F));
                        hit.igniteForSeconds(4.0F);
                        ArtifactUtil.pushAway(hit, mark, 0.8, 0.5);
                    }
                });
            }
        }
        level.playSound(null, mob.blockPosition(), SoundEvents.BLAZE_SHOOT, SoundSource.HOSTILE, 3.0F, 0.4F);
    }

    /**
     * Starts a dive when the boss is a FlyingPrototypeBoss, then after delay 30 burns everyone
     * within 8 blocks of wherever the boss then is.
     */
    private static void magmaDive(BossCore boss, ServerLevel level, LivingEntity target) {
        Mob mob = boss.mob();
        // Other mobs skip the dive call but still get the flap sound and the impact.
        if (mob instanceof FlyingPrototypeBoss flying) {
            flying.startDive(40);
        }
        level.playSound(null, mob.blockPosition(), SoundEvents.ENDER_DRAGON_FLAP, SoundSource.HOSTILE, 3.0F, 0.6F);
        // The impact is placed on the boss's position at fire time, not on the target's.
        ServerScheduler.schedule(30, () -> {
            if (!mob.isAlive()) return;
            for (int ring = 2; ring <= 8; ring += 2) {
                for (int i = 0; i < ring * 6; i++) {
                    double angle = (Math.PI * 2) * i / (ring * 6);
                    level.sendParticles(ParticleTypes.FLAME, mob.getX() + Math.cos(angle) * ring, mob.getY() + 0.3,
                            mob.getZ() + Math.sin(angle) * ring, 1, 0, 0.1, 0, 0.02);
                }
            }
            for (ServerPlayer player : playersAround(level, mob, 8.0)) {
                player.hurtServer(level, level.damageSources().mobAttack(mob), scaled(boss, 10.0F));
                player.igniteForSeconds(5.0F);
                ArtifactUtil.pushAway(player, mob.position(), 1.4, 0.6);
            }
            level.playSound(null, mob.blockPosition(), SoundEvents.GENERIC_EXPLODE.value(),
                    SoundSource.HOSTILE, 2.0F, 0.6F);
        });
    }

    // --- ENDER ---

    private static void voidStep(BossCore boss, ServerLevel level, LivingEntity target) {
        // Two blink strikes calm or three enraged, spaced 18 apart with the first immediate; each
        // teleports behind the target and strikes 5 later.
        Mob mob = boss.mob();
        int steps = boss.isEnraged() ? 3 : 2;
        for (int step = 0; step < steps; step++) {
            // Each step captures the same target, so every blink re-reads where that target now
            // stands and faces.
            ServerScheduler.schedule(step * 18, () -> {
                if (!mob.isAlive() || !target.isAlive()) return;
                level.sendParticles(ParticleTypes.PORTAL, mob.getX(), mob.getY() + 3.0, mob.getZ(),
                        80, 0.6, 2.0, 0.6, 0.4);
                // Two blocks behind the target's flattened facing, so turning to face the boss
                // moves the landing spot.
                Vec3 behind = target.position().subtract(target.getLookAngle()
                        .multiply(1, 0, 1).normalize().scale(2.0));
                // The sound plays only on a successful teleport; look and the queued strike still
                // run after a failure, and then land only if the boss is already within 5 blocks.
                if (mob.randomTeleport(behind.x, target.getY(), behind.z, true)) {
                    level.playSound(null, mob.blockPosition(), SoundEvents.ENDERMAN_TELEPORT,
                            SoundSource.HOSTILE, 2.0F, 0.5F);
                }
                mob.getLookControl().setLookAt(target);
                // Scaled 9 damage plus 40 ticks of Blindness, and only within 5 blocks when the
                // strike fires.
                ServerScheduler.schedule(5, () -> {
                    if (!mob.isAlive() || !target.isAlive() || mob.distanceTo(target) >= 5.0F) return;
                    target.hurtServer(level, level.damageSources().mobAttack(mob), scaled(boss, 9.0F));
                    target.addEffect(new MobEffectInstance(MobEffects.BLINDNESS, 40, 0), mob);
                    mob.swing(InteractionHand.MAIN_HAND);
                });
            });
        }
    }

    /**
     * Two beams at each player within 22 blocks, at delays 8 and 18, each hurting with scaled 6
     * magic and a short lift.
     */
    private static void voidOrbs(BossCore boss, ServerLevel level) {
        Mob mob = boss.mob();
        DustParticleOptions violet = new DustParticleOptions(0xB04CFF, 1.6F);
        for (ServerPlayer player : playersAround(level, mob, 22.0)) {
            // Unlike blossomBarrage, these shots do not check line of sight, so cover does not
            // stop them.
            for (int shot = 0; shot < 2; shot++) {
                // Each shot rechecks the boss and that player, so a dead player takes no further
                // beams.
                ServerScheduler.schedule(8 + shot * 10, () -> {
                    if (!mob.isAlive() || !player.isAlive()) return;
                    Vec3 from = mob.position().add(0, mob.getBbHeight() * 0.85, 0);
                    beam(level, from, player.getEyePosition(), violet, ParticleTypes.REVERSE_PORTAL);
                    player.hurtServer(level, level.damageSources().indirectMagic(mob, mob), scaled(boss, 6.0F));
                    player.addEffect(new MobEffectInstance(MobEffects.LEVITATION, 20, 1), mob);
                    level.playSound(null, player.blockPosition(), SoundEvents.SHULKER_SHOOT, SoundSource.HOSTILE, 1.5F, 0.6F);
                });
            }
        }
        level.playSound(null, mob.blockPosition(), SoundEvents.ENDERMAN_SCREAM, SoundSource.HOSTILE, 2.0F, 0.5F);
    }

    /**
     * After delay 25, anyone within 24 blocks who is looking at the boss is pulled in front of it,
     * hurt with scaled 8, blinded and slowed.
     */
    private static void kingsGaze(BossCore boss, ServerLevel level) {
        Mob mob = boss.mob();
        level.playSound(null, mob.blockPosition(), SoundEvents.ENDERMAN_STARE, SoundSource.HOSTILE, 3.0F, 0.5F);
        level.sendParticles(ParticleTypes.PORTAL, mob.getX(), mob.getY() + mob.getBbHeight() * 0.9, mob.getZ(),
                120, 0.5, 0.5, 0.5, 1.5);
        ServerScheduler.schedule(25, () -> {
            if (!mob.isAlive()) return;
            for (ServerPlayer player : playersAround(level, mob, 24.0)) {
                // Normalised line from the player's eyes to the boss's eyes, compared with the
                // player's view below.
                Vec3 toBoss = mob.getEyePosition().subtract(player.getEyePosition()).normalize();
                // A cosine above 0.5 means within 60 degrees of looking straight at the boss;
                // looking away escapes the whole effect.
                if (player.getViewVector(1.0F).dot(toBoss) > 0.5) {
                    Vec3 front = mob.position().add(mob.getLookAngle().multiply(1, 0, 1).normalize().scale(2.0));
                    level.sendParticles(ParticleTypes.PORTAL, player.getX(), player.getY() + 1.0, player.getZ(),
                            40, 0.3, 0.8, 0.3, 0.4);
                    // The landing point is 2 blocks ahead of the boss along its flattened look.
                    // The damage and effects below apply whether or not this teleport succeeds.
                    player.randomTeleport(front.x, mob.getY(), front.z, true);
                    player.hurtServer(level, level.damageSources().mobAttack(mob), scaled(boss, 8.0F));
                    player.addEffect(new MobEffectInstance(MobEffects.BLINDNESS, 80, 0), mob);
                    player.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, 60, 1), mob);
                }
            }
            level.playSound(null, mob.blockPosition(), SoundEvents.ENDERMAN_SCREAM, SoundSource.HOSTILE, 3.0F, 0.4F);
        });
    }

    // --- SOUL ---

    private static void soulWail(BossCore boss, ServerLevel level) {
        // Instant area wail: scaled 6 magic, Wither and Slowness II on every player within 18
        // blocks.
        Mob mob = boss.mob();
        level.playSound(null, mob.blockPosition(), ModSounds.voice("soul_wraith", ModSounds.Voice.AMBIENT), SoundSource.HOSTILE, 3.0F, 0.8F);
        level.sendParticles(ParticleTypes.SOUL, mob.getX(), mob.getY() + 2.0, mob.getZ(), 80, 3.0, 2.0, 3.0, 0.05);
        for (ServerPlayer player : playersAround(level, mob, 18.0)) {
            player.hurtServer(level, level.damageSources().indirectMagic(mob, mob), scaled(boss, 6.0F));
            // Wither III when enraged and Wither II otherwise, for 100 ticks.
            player.addEffect(new MobEffectInstance(MobEffects.WITHER, 100, boss.isEnraged() ? 2 : 1), mob);
            player.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, 100, 1), mob);
        }
    }

    /**
     * Hides the boss, then after delay 15 dashes through the target and out the other side,
     * hurting everyone near the path.
     */
    private static void phantomDash(BossCore boss, ServerLevel level, LivingEntity target) {
        Mob mob = boss.mob();
        // The two false flags make the invisibility neither ambient nor particle-showing, so the
        // boss gives no swirl while hidden.
        mob.addEffect(new MobEffectInstance(MobEffects.INVISIBILITY, 30, 0, false, false));
        level.playSound(null, mob.blockPosition(), ModSounds.voice("soul_wraith", ModSounds.Voice.HURT), SoundSource.HOSTILE, 2.5F, 0.8F);
        ServerScheduler.schedule(15, () -> {
            if (!mob.isAlive() || !target.isAlive()) return;
            Vec3 from = mob.position();
            // Flattened direction toward the target, fixed when the dash fires.
            Vec3 direction = target.position().subtract(from).multiply(1, 0, 1).normalize();
            // The end point lies 4 blocks past the target at the target's height, so the dash
            // overshoots.
            Vec3 to = target.position().add(direction.scale(4.0));
            for (int i = 0; i <= 20; i++) {
                Vec3 point = from.lerp(to, i / 20.0);
                level.sendParticles(ParticleTypes.SOUL_FIRE_FLAME, point.x, point.y + 1.5, point.z,
                        3, 0.4, 0.8, 0.4, 0.02);
            }
            // A player is hit when their feet are within 2.2 blocks of the straight path, measured
            // with closestOnSegment. The path starts where the boss stood when the dash fired.
            for (ServerPlayer player : playersAround(level, mob, 30.0)) {
                Vec3 closest = closestOnSegment(from, to, player.position());
                if (closest.distanceTo(player.position()) < 2.2) {
                    player.hurtServer(level, level.damageSources().mobAttack(mob), scaled(boss, 10.0F));
                    player.addEffect(new MobEffectInstance(MobEffects.WITHER, 60, 1), mob);
                }
            }
            // Damage is dealt before the move, so it lands even when this teleport fails and the
            // boss stays where it was.
            mob.randomTeleport(to.x, to.y, to.z, false);
            level.playSound(null, mob.blockPosition(), SoundEvents.SOUL_ESCAPE.value(), SoundSource.HOSTILE, 3.0F, 0.5F);
        });
    }

    /**
     * Marks fire rings under every player within 20 blocks, erupts them after delay 25, and may
     * add one ranged minion.
     */
    private static void soulPyres(BossCore boss, ServerLevel level) {
        Mob mob = boss.mob();
        for (ServerPlayer player : playersAround(level, mob, 20.0)) {
            // Marks are fixed at cast, so leaving the 2.5-block ring before the eruption escapes
            // it.
            Vec3 mark = player.position();
            for (int i = 0; i < 20; i++) {
                double angle = (Math.PI * 2) * i / 20;
                level.sendParticles(ParticleTypes.SOUL_FIRE_FLAME, mark.x + Math.cos(angle) * 2.5,
                        mark.y + 0.1, mark.z + Math.sin(angle) * 2.5, 1, 0, 0.05, 0, 0);
            }
            ServerScheduler.schedule(25, () -> {
                if (!mob.isAlive()) return;
                level.sendParticles(ParticleTypes.SOUL_FIRE_FLAME, mark.x, mark.y + 1.0, mark.z,
                        80, 1.2, 1.5, 1.2, 0.05);
                level.playSound(null, BlockPos.containing(mark), SoundEvents.SOUL_SAND_BREAK, SoundSource.HOSTILE, 2.0F, 0.5F);
                // Every player within 2.8 blocks of a mark is hit, bystanders included.
                for (ServerPlayer hit : level.getPlayers(p -> p.isAlive() && !p.isCreative()
                        && !p.isSpectator() && p.position().distanceTo(mark) < 2.8)) {
                    // The fire damage source names no attacker, unlike the boss's other hits; each
                    // victim also burns for 3 seconds.
                    hit.hurtServer(level, level.damageSources().inFire(), scaled(boss, 9.0F));
                    hit.igniteForSeconds(3.0F);
                }
            });
        }
        // Counts minions of any kind within a 24-block box; fewer than three calls one ranged
        // minion at a random angle on the five-block ring.
        int near = level.getEntitiesOfClass(
                CathedralMinion.class,
                new AABB(mob.blockPosition()).inflate(24.0), LivingEntity::isAlive).size();
        if (near < 3) {
            summon(level, boss, MinionKind.ranged(boss.theme()), 1, mob.getRandom().nextDouble() * Math.PI * 2);
        }
        level.playSound(null, mob.blockPosition(), SoundEvents.SOUL_ESCAPE.value(), SoundSource.HOSTILE, 3.0F, 0.7F);
    }

    // --- LOVE ---

    private static void charmKiss(BossCore boss, ServerLevel level) {
        // Beams to every player within 22 blocks, hurting with scaled 6 magic, Nausea for 160
        // ticks and Slowness, then pulls them in.
        Mob mob = boss.mob();
        DustParticleOptions pink = new DustParticleOptions(0xFF6FB0, 1.5F);
        for (ServerPlayer player : playersAround(level, mob, 22.0)) {
            beam(level, mob.position().add(0, mob.getBbHeight() * 0.8, 0), player.getEyePosition(),
                    pink, ParticleTypes.HEART);
            player.hurtServer(level, level.damageSources().indirectMagic(mob, mob), scaled(boss, 6.0F));
            player.addEffect(new MobEffectInstance(MobEffects.NAUSEA, 160, 0), mob);
            player.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, 60, 1), mob);
            // Normalised in 3D and scaled to 1.2, so the sideways pull shrinks with height
            // difference; 0.25 is added upward.
            Vec3 pull = mob.position().subtract(player.position()).normalize().scale(1.2);
            player.setDeltaMovement(player.getDeltaMovement().add(pull.x, 0.25, pull.z));
            player.hurtMarked = true;
        }
        level.playSound(null, mob.blockPosition(), SoundEvents.AMETHYST_BLOCK_CHIME, SoundSource.HOSTILE, 3.0F, 1.2F);
        level.playSound(null, mob.blockPosition(), SoundEvents.ALLAY_AMBIENT_WITH_ITEM, SoundSource.HOSTILE, 3.0F, 0.9F);
    }

    /**
     * Drops 3 hearts, or 4 when enraged, near each player within 22 blocks, at delays 10, 17, 24
     * and 31.
     */
    private static void heartRain(BossCore boss, ServerLevel level) {
        Mob mob = boss.mob();
        int hearts = boss.isEnraged() ? 4 : 3;
        for (ServerPlayer player : playersAround(level, mob, 22.0)) {
            for (int h = 0; h < hearts; h++) {
                // Copies h into an effectively final local so the lambda can capture it.
                int index = h;
                int delay = 10 + h * 7;
                ServerScheduler.schedule(delay, () -> {
                    if (!mob.isAlive() || !player.isAlive()) return;
                    // The offset is rolled at fire time around the player's current position and
                    // grows with index, up to index blocks per axis. Heart 0 lands on the player
                    // and always hits a living target; heart 2 may be 2 blocks off.
                    Vec3 mark = player.position().add((mob.getRandom().nextDouble() - 0.5) * 2.0 * index,
                            0, (mob.getRandom().nextDouble() - 0.5) * 2.0 * index);
                    for (int i = 0; i < 8; i++) {
                        level.sendParticles(ParticleTypes.HEART, mark.x, mark.y + 8.0 - i, mark.z, 1, 0.1, 0.1, 0.1, 0);
                    }
                    level.sendParticles(ParticleTypes.END_ROD, mark.x, mark.y + 0.5, mark.z, 15, 0.6, 0.3, 0.6, 0.05);
                    level.playSound(null, BlockPos.containing(mark), SoundEvents.AMETHYST_BLOCK_CHIME,
                            SoundSource.HOSTILE, 1.5F, 1.5F);
                    // Only the player this heart was aimed at is tested, within 2 blocks; other
                    // players at the mark are not hurt.
                    if (player.position().distanceTo(mark) < 2.0) {
                        player.hurtServer(level, level.damageSources().indirectMagic(mob, mob), scaled(boss, 5.0F));
                        // each hit also heals the boss
                        mob.heal(4.0F);
                    }
                });
            }
        }
    }

    /**
     * A glowing charge, then after delay 18 a burst that hurts players within 10 blocks and
     * shields the boss.
     */
    private static void loveBurst(BossCore boss, ServerLevel level) {
        Mob mob = boss.mob();
        level.sendParticles(ParticleTypes.END_ROD, mob.getX(), mob.getY() + 2.5, mob.getZ(), 100, 1.5, 2.0, 1.5, 0.05);
        level.playSound(null, mob.blockPosition(), SoundEvents.BEACON_ACTIVATE, SoundSource.HOSTILE, 2.0F, 1.5F);
        // Damage and the shield both wait on the boss being alive when the burst fires.
        ServerScheduler.schedule(18, () -> {
            if (!mob.isAlive()) return;
            // Five rings at radii 2 to 10, with every third point a heart.
            for (int ring = 2; ring <= 10; ring += 2) {
                for (int i = 0; i < ring * 6; i++) {
                    double angle = (Math.PI * 2) * i / (ring * 6);
                    level.sendParticles(i % 3 == 0 ? ParticleTypes.HEART : ParticleTypes.WAX_ON,
                            mob.getX() + Math.cos(angle) * ring, mob.getY() + 0.6, mob.getZ() + Math.sin(angle) * ring,
                            1, 0.1, 0.2, 0.1, 0);
                }
            }
            for (ServerPlayer player : playersAround(level, mob, 10.0)) {
                player.hurtServer(level, level.damageSources().indirectMagic(mob, mob), scaled(boss, 9.0F));
                player.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 120, 1), mob);
                ArtifactUtil.pushAway(player, mob.position(), 1.6, 0.5);
            }
            // Absorption comes from the pattern itself and not from hits, so the boss is shielded
            // even when no one is in range. Amplifier 3 when enraged, 1 when calm.
            mob.addEffect(new MobEffectInstance(MobEffects.ABSORPTION, 200, boss.isEnraged() ? 3 : 1));
            level.playSound(null, mob.blockPosition(), SoundEvents.PLAYER_LEVELUP, SoundSource.HOSTILE, 2.0F, 1.6F);
        });
    }

    // --- SERAPH ---

    private static void radiantBurst(BossCore boss, ServerLevel level) {
        // A ring of light collapses inward for delay 20, then a blast hurts players within 14
        // blocks with scaled 16 and throws them hard.
        Mob mob = boss.mob();
        level.playSound(null, mob.blockPosition(), SoundEvents.BEACON_POWER_SELECT, SoundSource.HOSTILE, 3.0F, 1.6F);
        // With count 0 the offsets act as a direction: -cos and -sin point each particle from the
        // 6-block ring back toward the boss at speed 0.25, drawing the implosion.
        for (int i = 0; i < 60; i++) {
            double angle = (Math.PI * 2) * i / 60;
            level.sendParticles(ParticleTypes.END_ROD, mob.getX() + Math.cos(angle) * 6.0, mob.getY() + 2.0,
                    mob.getZ() + Math.sin(angle) * 6.0, 0, -Math.cos(angle), 0, -Math.sin(angle), 0.25);
        }
        // The blast picks targets at fire time, so leaving the 14-block radius during the 20-long
        // charge avoids it.
        ServerScheduler.schedule(20, () -> {
            if (!mob.isAlive()) return;
            level.sendParticles(ColorParticleOption.create(ParticleTypes.FLASH, 0xFFFFF4C8),
                    mob.getX(), mob.getY() + 2.0, mob.getZ(), 1, 0, 0, 0, 0);
            level.sendParticles(ParticleTypes.FIREWORK, mob.getX(), mob.getY() + 2.0, mob.getZ(), 200, 1.0, 1.0, 1.0, 0.6);
            level.sendParticles(ParticleTypes.WAX_ON, mob.getX(), mob.getY() + 2.0, mob.getZ(), 150, 5.0, 2.0, 5.0, 1.0);
            level.playSound(null, mob.blockPosition(), SoundEvents.FIREWORK_ROCKET_LARGE_BLAST,
                    SoundSource.HOSTILE, 4.0F, 0.8F);
            level.playSound(null, mob.blockPosition(), SoundEvents.FIREWORK_ROCKET_TWINKLE, SoundSource.HOSTILE, 4.0F, 1.0F);
            // Each victim is pushed 3.6 outward with 1.3 lift and passed to
            // SeraphRules.markLaunched.
            for (ServerPlayer player : playersAround(level, mob, 14.0)) {
                player.hurtServer(level, level.damageSources().indirectMagic(mob, mob), scaled(boss, 16.0F));
                ArtifactUtil.pushAway(player, mob.position(), 3.6, 1.3);
                SeraphRules.markLaunched(player);
                level.sendParticles(ParticleTypes.END_ROD, player.getX(), player.getY() + 1.0, player.getZ(),
                        30, 0.4, 0.8, 0.4, 0.15);
            }
        });
    }

    /**
     * Three gold beams at each player within 28 blocks, at delays 6, 14 and 22, each with scaled 9
     * magic and Glowing for 100 ticks.
     */
    private static void lightLances(BossCore boss, ServerLevel level) {
        Mob mob = boss.mob();
        DustParticleOptions gold = new DustParticleOptions(0xFFE27A, 2.0F);
        for (ServerPlayer player : playersAround(level, mob, 28.0)) {
            for (int shot = 0; shot < 3; shot++) {
                // Each shot rechecks the boss and its player; line of sight is not checked.
                ServerScheduler.schedule(6 + shot * 8, () -> {
                    if (!mob.isAlive() || !player.isAlive()) return;
                    Vec3 from = mob.position().add(0, mob.getBbHeight() * 0.8, 0);
                    beam(level, from, player.getEyePosition(), gold, ParticleTypes.END_ROD);
                    player.hurtServer(level, level.damageSources().indirectMagic(mob, mob), scaled(boss, 9.0F));
                    player.addEffect(new MobEffectInstance(MobEffects.GLOWING, 100, 0), mob);
                    level.sendParticles(ParticleTypes.WAX_ON, player.getX(), player.getY() + 1.0, player.getZ(),
                            15, 0.4, 0.6, 0.4, 0.6);
                    level.playSound(null, player.blockPosition(), SoundEvents.AMETHYST_BLOCK_RESONATE,
                            SoundSource.HOSTILE, 2.0F, 1.8F);
                });
            }
        }
        level.playSound(null, mob.blockPosition(), SoundEvents.BEACON_ACTIVATE, SoundSource.HOSTILE, 3.0F, 1.4F);
    }

    /**
     * Lifts players, then slams the same players back down shortly after the levitation would run
     * out.
     */
    private static void ascension(BossCore boss, ServerLevel level) {
        Mob mob = boss.mob();
        // The list is captured once, so the slam hits exactly these players even if they drift out
        // of range while floating.
        List<ServerPlayer> lifted = playersAround(level, mob, 22.0);
        for (ServerPlayer player : lifted) {
            // Levitation III for 60 ticks enraged or 45 calm, two less than the slam delay.
            player.addEffect(new MobEffectInstance(MobEffects.LEVITATION, boss.isEnraged() ? 60 : 45, 2), mob);
            SeraphRules.markLaunched(player);
            level.sendParticles(ParticleTypes.END_ROD, player.getX(), player.getY() + 0.5, player.getZ(),
                    40, 0.5, 0.2, 0.5, 0.15);
        }
        level.playSound(null, mob.blockPosition(), SoundEvents.SHULKER_SHOOT, SoundSource.HOSTILE, 3.0F, 0.6F);
        level.playSound(null, mob.blockPosition(), SoundEvents.AMETHYST_BLOCK_CHIME, SoundSource.HOSTILE, 3.0F, 1.2F);
        // Shortly after levitation would end, the lifted players are slammed back down.
        ServerScheduler.schedule(boss.isEnraged() ? 62 : 47, () -> {
            if (!mob.isAlive()) return;
            // Players who died in the air are skipped, and survivors lose any remaining levitation
            // before the slam.
            for (ServerPlayer player : lifted) {
                if (!player.isAlive()) continue;
                player.removeEffect(MobEffects.LEVITATION);
                // Velocity is replaced, not added, so any sideways motion is dropped and the
                // player drops straight down at 2.2.
                player.setDeltaMovement(0, -2.2, 0);
                player.hurtMarked = true;
                player.hurtServer(level, level.damageSources().indirectMagic(mob, mob), scaled(boss, 8.0F));
                level.sendParticles(ParticleTypes.FIREWORK, player.getX(), player.getY() + 1.0, player.getZ(),
                        30, 0.4, 0.6, 0.4, 0.2);
            }
        });
    }

    /**
     * Calls 2 stars, or 3 when enraged, near each player within 28 blocks, on marks fixed at cast,
     * landing at delays 22, 30 and 38.
     */
    private static void starfall(BossCore boss, ServerLevel level) {
        Mob mob = boss.mob();
        int stars = boss.isEnraged() ? 3 : 2;
        for (ServerPlayer player : playersAround(level, mob, 28.0)) {
            for (int s = 0; s < stars; s++) {
                // Offsets scale with s: star 0 hits the exact spot, star 1 up to 1.5 blocks off
                // per axis, star 2 up to 3.
                Vec3 mark = player.position().add((mob.getRandom().nextDouble() - 0.5) * 3.0 * s,
                        0, (mob.getRandom().nextDouble() - 0.5) * 3.0 * s);
                for (int i = 0; i < 16; i++) {
                    double angle = (Math.PI * 2) * i / 16;
                    level.sendParticles(ParticleTypes.END_ROD, mark.x + Math.cos(angle) * 2.5,
                            mark.y + 0.1, mark.z + Math.sin(angle) * 2.5, 1, 0, 0, 0, 0);
                }
                // The impact needs only the boss alive; anyone within 3 blocks of the mark is then
                // hit.
                ServerScheduler.schedule(22 + s * 8, () -> {
                    if (!mob.isAlive()) return;
                    for (int i = 0; i < 14; i++) {
                        level.sendParticles(ParticleTypes.END_ROD, mark.x, mark.y + 14.0 - i, mark.z,
                                2, 0.1, 0.1, 0.1, 0);
                    }
                    level.sendParticles(ParticleTypes.FIREWORK, mark.x, mark.y + 0.5, mark.z,
                            80, 0.6, 0.4, 0.6, 0.35);
                    level.sendParticles(ParticleTypes.WAX_ON, mark.x, mark.y + 0.5, mark.z,
                            40, 1.5, 0.5, 1.5, 0.8);
                    level.playSound(null, BlockPos.containing(mark), SoundEvents.FIREWORK_ROCKET_BLAST,
                            SoundSource.HOSTILE, 2.5F, 0.7F);
                    // Each victim takes scaled 13 magic, is pushed from the mark and is passed to
                    // SeraphRules.markLaunched.
                    for (ServerPlayer hit : level.getPlayers(p -> p.isAlive() && !p.isCreative()
                            && !p.isSpectator() && p.position().distanceTo(mark) < 3.0)) {
                        hit.hurtServer(level, level.damageSources().indirectMagic(mob, mob), scaled(boss, 13.0F));
                        ArtifactUtil.pushAway(hit, mark, 1.6, 0.9);
                        SeraphRules.markLaunched(hit);
                    }
                });
            }
        }
        level.playSound(null, mob.blockPosition(), SoundEvents.AMETHYST_CLUSTER_BREAK, SoundSource.HOSTILE, 3.0F, 0.6F);
    }

    // --- guardians ---

    public static void summonGuardians(BossCore boss, ServerLevel level) {
        // Tops up guardian minions around the boss: up to three of one kind on a 5-block ring and
        // two of the other on a 7-block ring.
        Mob mob = boss.mob();
        // Both counts use countAround's 32-block box, so guardians that wandered farther off are
        // replaced.
        int knights = countAround(level, mob, MinionKind.CELESTIAL_GUARDIAN);
        int sentinels = countAround(level, mob, MinionKind.HALO_SENTINEL);
        // Summons only the shortfall: one knight alive gives 3 - 1 = 2 new ones, and three or more
        // gives none.
        if (knights < 3) {
            summonAround(level, mob, MinionKind.CELESTIAL_GUARDIAN, 3 - knights, mob.position(), 5.0);
        }
        // Same top-up for sentinels up to two, on a wider ring so the two kinds don't overlap.
        if (sentinels < 2) {
            summonAround(level, mob, MinionKind.HALO_SENTINEL, 2 - sentinels, mob.position(), 7.0);
        }
        level.playSound(null, mob.blockPosition(), SoundEvents.BELL_RESONATE, SoundSource.HOSTILE, 3.0F, 1.2F);
        level.sendParticles(ParticleTypes.END_ROD, mob.getX(), mob.getY() + 1.0, mob.getZ(), 120, 6.0, 1.0, 6.0, 0.1);
    }

    /**
     * Sum of both guardian kinds alive within the 32-block box; 0 when none remain.
     */
    public static int guardiansAlive(BossCore boss, ServerLevel level) {
        return countAround(level, boss.mob(), MinionKind.CELESTIAL_GUARDIAN)
                + countAround(level, boss.mob(), MinionKind.HALO_SENTINEL);
    }

    // --- helpers ---

    private static Vec3 closestOnSegment(Vec3 a, Vec3 b, Vec3 point) {
        // Projects point onto the segment from a to b and clamps to the ends. For a = (0,0,0), b =
        // (10,0,0) and point (4,0,3), t = 0.4 gives (4,0,0), 3 blocks away.
        Vec3 ab = b.subtract(a);
        double lengthSq = ab.lengthSqr();
        // A segment shorter than 0.001 blocks collapses to its start, which avoids dividing by a
        // near-zero length.
        if (lengthSq < 1.0E-6) return a;
        // t is clamped to 0..1, so points beyond either end map to that end and never onto the
        // extended line.
        double t = Math.max(0, Math.min(1, point.subtract(a).dot(ab) / lengthSq));
        return a.add(ab.scale(t));
    }

    /**
     * Draws a dotted line of dust from from to to, with the extra particle on every third point.
     */
    private static void beam(ServerLevel level, Vec3 from, Vec3 to, DustParticleOptions dust, ParticleOptions extra) {
        // About three points per block, at least 4: a 5.2-block beam gives 5.2 * 3 = 15.6,
        // truncated to 15 steps.
        int steps = (int) Math.max(4, from.distanceTo(to) * 3);
        for (int i = 0; i <= steps; i++) {
            Vec3 point = from.lerp(to, i / (double) steps);
            level.sendParticles(dust, point.x, point.y, point.z, 1, 0, 0, 0, 0);
            // Extra particles fall on i = 0, 3, 6, ..., so a 15-step beam gets 6 of them.
            if (i % 3 == 0) {
                level.sendParticles(extra, point.x, point.y, point.z, 1, 0.05, 0.05, 0.05, 0);
            }
        }
    }

    /**
     * Spawns count minions evenly on a 5-block ring around the boss, starting at startAngle, each
     * aiming at the boss's target.
     */
    private static void summon(ServerLevel level, BossCore boss, MinionKind kind, int count, double startAngle) {
        Mob mob = boss.mob();
        for (int i = 0; i < count; i++) {
            // With count 2 and start 0, the minions sit at 0 and 180 degrees.
            double angle = startAngle + (Math.PI * 2) * i / count;
            // Uses the boss's own y and the block containing the ring point, so minions land on
            // block centres at the boss's height.
            BlockPos pos = BlockPos.containing(mob.getX() + Math.cos(angle) * 5.0, mob.getY(),
                    mob.getZ() + Math.sin(angle) * 5.0);
            CathedralMinion minion = ModEntities.minion(kind)
                    .create(level, EntitySpawnReason.MOB_SUMMONED);
            // A failed create skips that minion, so fewer than count may appear.
            if (minion == null) continue;
            // Placed at the centre of the block, half a block in on x and z, and facing the boss's
            // yaw.
            minion.snapTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, mob.getYRot(), 0);
            minion.setTarget(mob.getTarget());
            level.addFreshEntity(minion);
            level.sendParticles(ParticleTypes.TRIAL_SPAWNER_DETECTED_PLAYER_OMINOUS,
                    minion.getX(), minion.getY() + 0.8, minion.getZ(), 25, 0.3, 0.6, 0.3, 0.05);
        }
    }
}
