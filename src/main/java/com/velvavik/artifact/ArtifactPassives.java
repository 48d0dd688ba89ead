/*
 * Runs the artifact passives from the end of each level's server tick, handling each
 * non-spectating player in that level through tickPlayer. Work is split by tick count: attribute
 * modifiers, the love aura, short effect refreshes, the health clamp and effect stripping run
 * every 10th player tick, while freezing, the echo pulse and slow falling are checked on their own
 * schedules. Each attribute passive is keyed by a fixed identifier, so adding or removing it can
 * be checked by id and repeated evaluation never stacks it. isImmuneTo serves both the stripping
 * loop here and public callers, and every holder check goes through ArtifactUtil.has, which scans
 * the whole inventory.
 */
package com.velvavik.artifact;

import com.velvavik.VelvaVik;
import com.velvavik.registry.ModItems;

import java.util.List;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;

/**
 * Static passive artifacts that are active while the item sits anywhere in the
 * holder's inventory: attribute buffs (health, speed, armour, reach), effect
 * immunities, and environmental abilities (fire resistance, freezing water,
 * soul speed, slow falling). Short effects are re-applied periodically with
 * ambient, particle-free visuals so the effect stays seamless.
 */
public final class ArtifactPassives {
    /**
     * One identifier per attribute passive; two passives on the same attribute (both armour
     * bonuses) stack only because their ids differ.
     */
    private static final Identifier BLOSSOM_HEALTH = VelvaVik.id("blossom_ring_health");
    private static final Identifier FROST_SPEED = VelvaVik.id("frost_core_speed");
    private static final Identifier VENOM_ARMOR = VelvaVik.id("living_venom_vial_armor");
    private static final Identifier CRIMSON_DAMAGE = VelvaVik.id("crimson_heart_damage");
    private static final Identifier THUNDER_SPEED = VelvaVik.id("thunder_scepter_attack_speed");
    private static final Identifier ECHO_KNOCKBACK = VelvaVik.id("echo_amulet_knockback");
    private static final Identifier ECHO_TOUGHNESS = VelvaVik.id("echo_amulet_toughness");
    private static final Identifier SIREN_SWIM = VelvaVik.id("siren_pearl_swim");
    private static final Identifier SIREN_MINING = VelvaVik.id("siren_pearl_mining");
    private static final Identifier DRAGON_ARMOR = VelvaVik.id("dragon_scale_armor");
    private static final Identifier VOID_BLOCK_REACH = VelvaVik.id("void_crown_block_reach");
    private static final Identifier VOID_ENTITY_REACH = VelvaVik.id("void_crown_entity_reach");
    private static final Identifier SPIRIT_SPEED = VelvaVik.id("spirit_lantern_soul_speed");
    private static final Identifier LOVE_HEALTH = VelvaVik.id("love_locket_aura_health");

    /**
     * Compared squared in loveAura, so this radius is measured as a straight-line distance between
     * players.
     */
    private static final double LOVE_AURA_RADIUS = 10.0;
    /**
     * Checked against the player's own tickCount, so each holder pulses once every 80 ticks on
     * their own cycle rather than in sync with other players.
     */
    private static final int ECHO_PULSE_TICKS = 80;
    private static final double ECHO_PULSE_RADIUS = 6.0;
    private static final float ECHO_PULSE_DAMAGE = 6.0F;

    private ArtifactPassives() {
    }

    public static void register() {
        // END_LEVEL_TICK fires once per loaded level, and level.players() holds only that level's
        // players, so each player is handled once per server tick.
        ServerTickEvents.END_LEVEL_TICK.register(level -> {
            for (ServerPlayer player : level.players()) {
                tickPlayer(level, player);
            }
        });
    }

    private static void tickPlayer(ServerLevel level, ServerPlayer player) {
        if (player.isSpectator()) {
            return;
        }
        // Most passives need not be re-checked every tick; with 10 ticks between passes, a 60-tick
        // effect is refreshed long before it runs out.
        boolean fullTick = player.tickCount % 10 == 0;
        if (fullTick) {
            // Attribute-based passives, re-evaluated a few times per second.
            toggle(player, ModItems.BLOSSOM_RING, Attributes.MAX_HEALTH, BLOSSOM_HEALTH, 8.0, AttributeModifier.Operation.ADD_VALUE);
            // ADD_MULTIPLIED_BASE scales the base value, so 0.25 here means a quarter of base
            // movement speed is added on top.
            toggle(player, ModItems.FROST_CORE, Attributes.MOVEMENT_SPEED, FROST_SPEED, 0.25, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
            toggle(player, ModItems.LIVING_VENOM_VIAL, Attributes.ARMOR, VENOM_ARMOR, 4.0, AttributeModifier.Operation.ADD_VALUE);
            toggle(player, ModItems.CRIMSON_HEART, Attributes.ATTACK_DAMAGE, CRIMSON_DAMAGE, 0.2, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
            toggle(player, ModItems.THUNDER_SCEPTER, Attributes.ATTACK_SPEED, THUNDER_SPEED, 0.15, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
            toggle(player, ModItems.ECHO_AMULET, Attributes.KNOCKBACK_RESISTANCE, ECHO_KNOCKBACK, 0.5, AttributeModifier.Operation.ADD_VALUE);
            toggle(player, ModItems.ECHO_AMULET, Attributes.ARMOR_TOUGHNESS, ECHO_TOUGHNESS, 4.0, AttributeModifier.Operation.ADD_VALUE);
            toggle(player, ModItems.SIREN_PEARL, Attributes.WATER_MOVEMENT_EFFICIENCY, SIREN_SWIM, 1.0, AttributeModifier.Operation.ADD_VALUE);
            toggle(player, ModItems.SIREN_PEARL, Attributes.SUBMERGED_MINING_SPEED, SIREN_MINING, 0.8, AttributeModifier.Operation.ADD_VALUE);
            toggle(player, ModItems.DRAGON_SCALE, Attributes.ARMOR, DRAGON_ARMOR, 4.0, AttributeModifier.Operation.ADD_VALUE);
            toggle(player, ModItems.VOID_CROWN, Attributes.BLOCK_INTERACTION_RANGE, VOID_BLOCK_REACH, 2.0, AttributeModifier.Operation.ADD_VALUE);
            toggle(player, ModItems.VOID_CROWN, Attributes.ENTITY_INTERACTION_RANGE, VOID_ENTITY_REACH, 1.5, AttributeModifier.Operation.ADD_VALUE);
            // Evaluated only on full ticks, so the soul-speed boost can linger for up to 10 ticks
            // after stepping off a soul block.
            soulSpeed(level, player);
            loveAura(level, player);

            // Short ambient effects that refresh while the artifact is held.
            if (ArtifactUtil.has(player, ModItems.DRAGON_SCALE)) {
                // The three booleans are ambient, no particles, show icon, matching the
                // seamless-effect aim of the class.
                player.addEffect(new MobEffectInstance(MobEffects.FIRE_RESISTANCE, 60, 0, true, false, true));
            }
            if (ArtifactUtil.has(player, ModItems.SIREN_PEARL)) {
                player.addEffect(new MobEffectInstance(MobEffects.WATER_BREATHING, 60, 0, true, false, true));
                if (player.isInWater()) {
                    player.addEffect(new MobEffectInstance(MobEffects.DOLPHINS_GRACE, 60, 0, true, false, true));
                    // Conduit power is given a longer duration than the other refreshed effects;
                    // it is re-added every full tick while in water either way.
                    player.addEffect(new MobEffectInstance(MobEffects.CONDUIT_POWER, 260, 0, true, false, true));
                }
            }
            // Runs after the toggles and loveAura in the same pass, so removing a max-health bonus
            // (the ring or the aura) cannot leave health above the lowered maximum.
            if (player.getHealth() > player.getMaxHealth()) {
                player.setHealth(player.getMaxHealth());
            }

            // Immunities: strip debilitating effects the relevant artifact blocks.
            for (Holder<MobEffect> effect : List.of(MobEffects.BLINDNESS, MobEffects.DARKNESS, MobEffects.POISON,
                    MobEffects.SLOWNESS, MobEffects.WEAKNESS, MobEffects.WITHER)) {
                // Only effects in this list are ever stripped; isImmuneTo decides per effect which
                // held artifact blocks it.
                if (player.hasEffect(effect) && isImmuneTo(player, effect)) {
                    player.removeEffect(effect);
                }
            }
        }

        // Frost Core: never freeze solid.
        if (ArtifactUtil.has(player, ModItems.FROST_CORE)) {
            // Reset every tick, not only on full ticks, so freezing never gets a chance to
            // accumulate between passes.
            player.setTicksFrozen(0);
            // Also called every tick, so ice forms under each step as the player walks across
            // water.
            freezeWaterUnder(level, player);
        }
        // Echo Amulet: periodic warding pulse of sonic force.
        if (player.tickCount % ECHO_PULSE_TICKS == 0 && ArtifactUtil.has(player, ModItems.ECHO_AMULET)) {
            // The tick check comes first so the inventory scan in has runs only on pulse ticks.
            echoPulse(level, player);
        }
        // Spirit Lantern: slow fall while dropping.
        if (player.tickCount % 5 == 0 && !player.onGround() && player.fallDistance > 3.0
                && !player.isShiftKeyDown() && !player.getAbilities().flying
                && ArtifactUtil.has(player, ModItems.SPIRIT_LANTERN)) {
            // Re-added every 5 ticks with a 20-tick duration, so the effect overlaps itself while
            // falling and lapses shortly after landing, sneaking or starting to fly.
            player.addEffect(new MobEffectInstance(MobEffects.SLOW_FALLING, 20, 0, true, false, true));
            level.sendParticles(ParticleTypes.SOUL, player.getX(), player.getY() + 0.3, player.getZ(), 2, 0.3, 0.1, 0.3, 0.01);
        }
    }

    /**
     * Echo Amulet's warding pulse: damages and scatters any enemy within
     * {@value #ECHO_PULSE_RADIUS} blocks. It never targets other players.
     */
    private static void echoPulse(ServerLevel level, ServerPlayer player) {
        // The box reaches 6 blocks horizontally but only 2 vertically; enemiesAround filters out
        // players, pets owned by the holder and dead entities.
        List<LivingEntity> threats = ArtifactUtil.enemiesAround(level, player,
                player.getBoundingBox().inflate(ECHO_PULSE_RADIUS, 2.0, ECHO_PULSE_RADIUS));
        if (threats.isEmpty()) {
            // With no threats there is no damage, particle ring or sound, so the pulse is silent
            // when nothing is near.
            return;
        }
        for (LivingEntity threat : threats) {
            // Sonic boom damage bypasses armour.
            threat.hurtServer(level, level.damageSources().sonicBoom(player), ECHO_PULSE_DAMAGE);
            // Pushes each threat horizontally away from the player at strength 0.9 with a 0.3
            // upward lift.
            ArtifactUtil.pushAway(threat, player.position(), 0.9, 0.3);
        }
        // Shockwave rings spreading out from the player.
        for (int ring = 2; ring <= (int)ECHO_PULSE_RADIUS; ring += 2) {
            int points = ring * 8;
            for (int i = 0; i < points; i++) {
                double angle = Math.PI * 2.0 * i / points;
                double px = player.getX() + Math.cos(angle) * ring;
                double pz = player.getZ() + Math.sin(angle) * ring;
                level.sendParticles(ParticleTypes.SCULK_CHARGE_POP, px, player.getY() + 0.3, pz, 1, 0.0, 0.05, 0.0, 0.0);
            }
        }
        level.sendParticles(ParticleTypes.SONIC_BOOM, player.getX(), player.getY() + 1.0, player.getZ(), 1, 0.0, 0.0, 0.0, 0.0);
        // Muted, high-pitched sonic boom.
        level.playSound(null, player.blockPosition(), SoundEvents.WARDEN_SONIC_BOOM, SoundSource.PLAYERS, 0.6F, 1.6F);
    }

    /**
     * Idempotent: a modifier is added only when missing and removed only when present, so calling
     * this every pass leaves one copy at most. Transient modifiers are not saved with the player,
     * so they are rebuilt from the inventory after loading. Entities without the attribute are
     * skipped.
     */
    private static void toggle(Player player, Item artifact, Holder<Attribute> attribute, Identifier id, double amount, AttributeModifier.Operation operation) {
        AttributeInstance instance = player.getAttribute(attribute);
        if (instance == null) {
            return;
        }
        boolean active = ArtifactUtil.has(player, artifact);
        if (active && !instance.hasModifier(id)) {
            instance.addTransientModifier(new AttributeModifier(id, amount, operation));
        } else if (!active && instance.hasModifier(id)) {
            instance.removeModifier(id);
        }
    }

    private static void soulSpeed(ServerLevel level, ServerPlayer player) {
        AttributeInstance speed = player.getAttribute(Attributes.MOVEMENT_SPEED);
        if (speed == null) {
            return;
        }
        // Uses the block that affects movement rather than the block at the feet, so it reads the
        // soul sand or soil the player stands on.
        BlockState below = level.getBlockState(player.getBlockPosBelowThatAffectsMyMovement());
        // The boost needs both the lantern and a soul-speed block; losing either removes the 30 %
        // base-speed bonus on the next full tick.
        boolean active = ArtifactUtil.has(player, ModItems.SPIRIT_LANTERN) && below.is(BlockTags.SOUL_SPEED_BLOCKS);
        if (active && !speed.hasModifier(SPIRIT_SPEED)) {
            speed.addTransientModifier(new AttributeModifier(SPIRIT_SPEED, 0.3, AttributeModifier.Operation.ADD_MULTIPLIED_BASE));
        } else if (!active && speed.hasModifier(SPIRIT_SPEED)) {
            speed.removeModifier(SPIRIT_SPEED);
        }
    }

    /**
     * Love Locket aura: players within {@value #LOVE_AURA_RADIUS} blocks of a
     * locket holder gain extra max health, regeneration and heart particles.
     * The bearer's own locket also supports them.
     */
    private static void loveAura(ServerLevel level, ServerPlayer player) {
        boolean inAura = false;
        // Squared once so the loop can compare against distanceToSqr without a square root: 10
        // blocks becomes 100.
        double range = LOVE_AURA_RADIUS * LOVE_AURA_RADIUS;
        for (ServerPlayer other : level.players()) {
            // The scan includes the player itself at distance 0; spectators never project the
            // aura.
            if (other.isSpectator() || other.distanceToSqr(player) > range) {
                continue;
            }
            if (ArtifactUtil.has(other, ModItems.LOVE_LOCKET)) {
                inAura = true;
                // One holder in range is enough, so the scan stops at the first.
                break;
            }
        }
        AttributeInstance health = player.getAttribute(Attributes.MAX_HEALTH);
        if (health != null) {
            if (inAura && !health.hasModifier(LOVE_HEALTH)) {
                health.addTransientModifier(new AttributeModifier(LOVE_HEALTH, 8.0, AttributeModifier.Operation.ADD_VALUE));
            } else if (!inAura && health.hasModifier(LOVE_HEALTH)) {
                health.removeModifier(LOVE_HEALTH);
            }
        }
        if (inAura) {
            MobEffectInstance regen = player.getEffect(MobEffects.REGENERATION);
            // && binds tighter than ||: regeneration is re-added when absent, or when a level-0
            // regeneration has under 40 ticks left. Higher-amplifier regeneration from another
            // source is never overwritten.
            if (regen == null || regen.getDuration() < 40 && regen.getAmplifier() == 0) {
                player.addEffect(new MobEffectInstance(MobEffects.REGENERATION, 160, 0, true, true, true));
            }
            // loveAura runs only when tickCount is a multiple of 10, so this check makes hearts
            // appear every 40 ticks.
            if (player.tickCount % 40 == 0) {
                level.sendParticles(ParticleTypes.HEART, player.getX(), player.getY() + player.getBbHeight() + 0.3, player.getZ(), 1, 0.3, 0.1, 0.3, 0.0);
            }
        }
    }

    /**
     * Freezes still water under the player into frosted ice, slowly thawing it
     * back - creating a walkable cold path over a lake.
     */
    private static void freezeWaterUnder(ServerLevel level, ServerPlayer player) {
        // Skipped while airborne or riding, so jumping or crossing water on a boat or mount leaves
        // no ice.
        if (!player.onGround() || player.isPassenger()) {
            return;
        }
        BlockState ice = Blocks.FROSTED_ICE.defaultBlockState();
        BlockPos center = player.blockPosition();
        int radius = 3;
        // Scans a 7 by 7 square one layer below the player's feet block.
        for (BlockPos pos : BlockPos.betweenClosed(center.offset(-radius, -1, -radius), center.offset(radius, -1, radius))) {
            // The Y term is set to the block's own centre height, so only horizontal distance
            // counts, cutting the square to a circle; a block two over on both axes (about 2.8
            // away) freezes, one three and two over (about 3.6) does not.
            if (pos.distToCenterSqr(player.getX(), pos.getY() + 0.5, player.getZ()) > radius * radius) {
                continue;
            }
            // Only freeze water source blocks with open air above them.
            BlockState above = level.getBlockState(pos.above());
            BlockState state = level.getBlockState(pos);
            if (!above.isAir() || !state.is(Blocks.WATER) || !state.getFluidState().isSource()) {
                continue;
            }
            // canSurvive and the obstruction test keep ice from being placed where it would not
            // stay or where an entity occupies the space.
            if (ice.canSurvive(level, pos) && level.isUnobstructed(ice, pos, CollisionContext.empty())) {
                level.setBlockAndUpdate(pos, ice);
                // immutable() is needed because betweenClosed reuses one mutable position across
                // iterations. The scheduled tick, 60 to 120 ticks ahead at random, drives the
                // frosted ice's thawing back to water.
                level.scheduleTick(pos.immutable(), Blocks.FROSTED_ICE, Mth.nextInt(player.getRandom(), 60, 120));
            }
        }
    }

    /**
     * Non-players are never immune. Each branch ties effects to one artifact: blindness and
     * darkness to the penumbra eye, darkness also to the echo amulet, wither to the spirit
     * lantern, and poison, slowness and weakness to the venom vial.
     */
    public static boolean isImmuneTo(LivingEntity entity, Holder<MobEffect> effect) {
        if (!(entity instanceof Player player)) {
            return false;
        }
        if ((effect.equals(MobEffects.BLINDNESS) || effect.equals(MobEffects.DARKNESS)) && ArtifactUtil.has(player, ModItems.PENUMBRA_EYE)) {
            return true;
        }
        if (effect.equals(MobEffects.DARKNESS) && ArtifactUtil.has(player, ModItems.ECHO_AMULET)) {
            return true;
        }
        if (effect.equals(MobEffects.WITHER) && ArtifactUtil.has(player, ModItems.SPIRIT_LANTERN)) {
            return true;
        }
        return (effect.equals(MobEffects.POISON)
                || effect.equals(MobEffects.SLOWNESS)
                || effect.equals(MobEffects.WEAKNESS)) && ArtifactUtil.has(player, ModItems.LIVING_VENOM_VIAL);
    }

    /** Visibility multiplier for the entity: halved for a player holding the Penumbra Eye. */
    public static double visibilityMultiplier(LivingEntity entity) {
        // A player without the eye and any non-player give 1.0, leaving visibility unchanged.
        return entity instanceof Player player && ArtifactUtil.has(player, ModItems.PENUMBRA_EYE) ? 0.5 : 1.0;
    }
}
