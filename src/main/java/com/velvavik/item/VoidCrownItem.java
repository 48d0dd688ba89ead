/*
 * Moves the user up to 24 blocks along their line of sight and damages living targets around both
 * the start point and the landing point. A block ray cast picks the destination: one block back
 * from the hit face, or the full range on a miss. randomTeleport then tries to place the player
 * there; if it fails, activate returns false and nothing else happens. On success, burst runs at
 * the old position with 5 damage and at the new one with 10, followed by sounds at the new
 * position.
 */
package com.velvavik.item;

import com.velvavik.CathedralTheme;
import com.velvavik.artifact.ArtifactUtil;

import java.util.List;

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
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Void Crown — tears a rift and steps through into the End's breath: you vanish
 * from where you stand and reappear where you looked, leaving a damaging void
 * burst at both ends.
 */
public class VoidCrownItem extends ArtifactItem {

    private static final double RANGE = 24.0;
    /**
     * Used both for burst's box search and for its spherical distance check.
     */
    private static final double BURST_RADIUS = 5.0;
    private static final float BURST_DAMAGE = 10.0F;

    public VoidCrownItem(Item.Properties props) {
        super(CathedralTheme.ENDER, 20, props);
    }

    @Override
    protected boolean activate(ServerLevel level, ServerPlayer player, ItemStack stack) {
        Vec3 eye = player.getEyePosition();
        Vec3 look = player.getViewVector(1.0F);
        BlockHitResult hit = level.clip(new ClipContext(
                eye, eye.add(look.scale(RANGE)),
                ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE,
                player));

        // The look vector has unit length, so the step back is exactly one block along the line of
        // sight; aiming straight down at a floor puts the point one block above it.
        Vec3 dest = hit.getType() == HitResult.Type.MISS
                ? eye.add(look.scale(RANGE))
                : hit.getLocation().subtract(look.scale(1.0)); // stop just short of the face
        // Captured before teleporting, because player.position() afterwards returns the arrival
        // point.
        Vec3 from = player.position();

        // When the game finds no place to put the player, no burst, sound or other effect happens.
        if (!player.randomTeleport(dest.x, dest.y, dest.z, true)) {
            return false;
        }

        // Void echoes left where you stood and where you arrive.
        burst(level, player, from, 5.0F);
        // This burst is centred on where the player actually ended up, which may differ from dest,
        // and deals BURST_DAMAGE; the departure burst deals a fixed 5.
        burst(level, player, player.position(), BURST_DAMAGE);

        // blockPosition is read after the teleport, so both sounds play at the arrival point.
        level.playSound(null, player.blockPosition(), SoundEvents.ENDERMAN_TELEPORT,
                SoundSource.PLAYERS, 1.5F, 0.6F);
        level.playSound(null, player.blockPosition(), SoundEvents.END_PORTAL_SPAWN,
                SoundSource.PLAYERS, 0.6F, 1.6F);
        return true;
    }

    /**
     * Damages, lifts, blinds and pushes living targets within BURST_RADIUS of center, with the
     * player as the source of every hit and effect.
     */
    private static void burst(ServerLevel level, ServerPlayer player, Vec3 center, float damage) {
        List<LivingEntity> targets = ArtifactUtil.targetsAround(level, player,
                new AABB(center, center).inflate(BURST_RADIUS));
        for (LivingEntity target : targets) {
            // Cuts the cube down to a sphere, measured from each target's feet.
            if (target.position().distanceTo(center) > BURST_RADIUS) continue;
            target.hurtServer(level, level.damageSources().indirectMagic(player, player), damage);
            // Levitation II for 25 ticks lifts targets briefly, while the Blindness below lasts 40
            // ticks.
            target.addEffect(new MobEffectInstance(MobEffects.LEVITATION, 25, 1), player);
            target.addEffect(new MobEffectInstance(MobEffects.BLINDNESS, 40, 0), player);
            ArtifactUtil.pushAway(target, center, 1.0, 0.2);
        }
        // Both particle bursts are sent even when no target was hit.
        level.sendParticles(ParticleTypes.REVERSE_PORTAL,
                center.x, center.y + 1, center.z, 120, 2.0, 1.0, 2.0, 0.15);
        level.sendParticles(ParticleTypes.PORTAL,
                center.x, center.y + 1, center.z, 80, 0.5, 1.0, 0.5, 1.2);
    }
}
