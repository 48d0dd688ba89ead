/*
 * Damages, withers, blinds and knocks back each living target within 9 blocks of the user, then
 * heals the user by an amount based on how many were hit. Targets come from
 * ArtifactUtil.targetsAround over a box and are cut down to a true sphere with distanceTo. After
 * the targets are handled, it draws rings of soul fire and plays two sounds. It returns true
 * whether or not anything was hit.
 */
package com.velvavik.item;

import com.velvavik.CathedralTheme;
import com.velvavik.artifact.ArtifactUtil;
import com.velvavik.registry.ModSounds;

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
import net.minecraft.world.phys.AABB;

/**
 * Spirit Lantern — wither everyone near you, blind them, throw them back,
 * and drink the harm yourself, restoring your own vitality.
 */
public class SpiritLanternItem extends ArtifactItem {

    /**
     * Sizes the search box and is also the spherical cut-off; its integer part, 9, bounds the ring
     * radii.
     */
    private static final double RADIUS = 9.0;
    /**
     * Flat damage dealt once to each target, before the Wither effect adds more over time.
     */
    private static final float DAMAGE = 8.0F;

    public SpiritLanternItem(Item.Properties props) {
        super(CathedralTheme.SOUL, 25, props);
    }

    @Override
    protected boolean activate(ServerLevel level, ServerPlayer player, ItemStack stack) {
        AABB area = player.getBoundingBox().inflate(RADIUS, 3.0, RADIUS);
        List<LivingEntity> targets = ArtifactUtil.targetsAround(level, player, area);

        // Grows by 2 for each target that passes the distance check and is capped at 10 when it is
        // used to heal, so five or more targets give the full heal.
        float siphoned = 0;
        for (LivingEntity target : targets) {
            // The box reaches past 9 blocks at its corners, so this measures the real distance
            // between the two entities to keep the area round.
            if (target.distanceTo(player) > RADIUS) continue;

            // indirectMagic with the player as both the direct and the causing entity credits the
            // user with the damage.
            target.hurtServer(level, level.damageSources().indirectMagic(player, player), DAMAGE);
            target.addEffect(new MobEffectInstance(MobEffects.WITHER, 80, 1), player);
            target.addEffect(new MobEffectInstance(MobEffects.BLINDNESS, 40, 0), player);
            ArtifactUtil.pushAway(target, player.position(), 0.8, 0.3);

            level.sendParticles(ParticleTypes.SOUL,
                    target.getX(), target.getY() + target.getBbHeight() * 0.6, target.getZ(),
                    8, 0.3, 0.4, 0.3, 0.03);
            siphoned += 2.0F; // each soul feeds you
        }

        // The toll comes back to you as healing.
        player.heal(Math.min(10.0F, siphoned));

        // Expanding rings of soul fire.
        for (int ring = 2; ring <= (int) RADIUS; ring += 2) {
            // Rings sit at radii 2, 4, 6 and 8, stepping by 2 up to (int) 9. Each ring gets 8
            // points per block of radius (16, 32, 48 and 64 flames), so the flames stay about 0.79
            // blocks apart on every ring.
            int points = ring * 8;
            for (int i = 0; i < points; i++) {
                // Dividing by points spaces the flames evenly; the last one sits one step short of
                // 2π, so it never overlaps the first.
                double angle = (Math.PI * 2 * i) / points;
                // A count of 1 with offsets 0, 0.1, 0 keeps each flame on its ring point with only
                // slight vertical jitter.
                level.sendParticles(ParticleTypes.SOUL_FIRE_FLAME,
                        player.getX() + Math.cos(angle) * ring, player.getY() + 0.3,
                        player.getZ() + Math.sin(angle) * ring,
                        1, 0, 0.1, 0, 0.01);
            }
        }

        level.playSound(null, player.blockPosition(), ModSounds.voice("soul_wraith", ModSounds.Voice.AMBIENT),
                SoundSource.PLAYERS, 1.2F, 1.1F);
        // SOUL_ESCAPE is held as a registry holder, hence the .value() call.
        level.playSound(null, player.blockPosition(), SoundEvents.SOUL_ESCAPE.value(),
                SoundSource.PLAYERS, 2.0F, 0.6F);
        return true;
    }
}
