/*
 * Freezes every living entity that ArtifactUtil.targetsAround returns in a box around the user,
 * then fills the area with particles and sounds. activate builds a box reaching 8 blocks out
 * horizontally and 3 vertically from the player's own bounding box. It gives each target
 * immobilisation, Slowness, Weakness and drowning, all for the same 100 ticks. The visual and
 * sound effects are centred on the player, and it returns true even when no target was found.
 */
package com.velvavik.item;

import com.velvavik.CathedralTheme;
import com.velvavik.artifact.ArtifactUtil;
import com.velvavik.util.Drowning;

import java.util.List;

import net.minecraft.core.particles.BlockParticleOption;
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
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;

/**
 * Siren Pearl — bends the deep song to your will: it drowns and imprisons every
 * creature near you at once, as if the whole earth rose and stilled them.
 */
public class SirenPearlItem extends ArtifactItem {

    /**
     * Horizontal reach in blocks, added to each side of the player's box; it also scales how far
     * the note and bubble particles spread.
     */
    private static final double RADIUS = 8.0;
    /**
     * One length shared by immobilize, both potion effects and the drowning, so all of them end on
     * the same tick.
     */
    private static final int DURATION_TICKS = 100; // 5 seconds

    public SirenPearlItem(Item.Properties props) {
        super(CathedralTheme.OCEAN, 30, props);
    }

    @Override
    protected boolean activate(ServerLevel level, ServerPlayer player, ItemStack stack) {
        // No distance check follows, so targets in the corners of this box, more than 8 blocks
        // away horizontally, are still affected.
        AABB area = player.getBoundingBox().inflate(RADIUS, 3.0, RADIUS);
        List<LivingEntity> targets = ArtifactUtil.targetsAround(level, player, area);

        // Built once before the loop and reused for every target.
        BlockParticleOption stoneDust = new BlockParticleOption(ParticleTypes.BLOCK, Blocks.STONE.defaultBlockState());
        for (LivingEntity target : targets) {
            // Total immobilization for the full duration.
            ArtifactUtil.immobilize(target, DURATION_TICKS);
            // Amplifiers count from 0, so this is Slowness V and the next line is Weakness II;
            // passing the player as source credits the user with the effect.
            target.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, DURATION_TICKS, 4), player);
            target.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, DURATION_TICKS, 1), player);
            Drowning.apply(target, DURATION_TICKS, 4.0F, true);
            // Fifty stone particles centred at the target's mid-height, spread 0.35 horizontally
            // and 40% of its height vertically, so taller mobs get a taller cloud.
            level.sendParticles(stoneDust,
                    target.getX(), target.getY() + target.getBbHeight() * 0.5, target.getZ(),
                    50, 0.35, target.getBbHeight() * 0.4, 0.35, 0.05);
        }

        // The song fills the whole area with bubbles and notes.
        for (int i = 0; i < 16; i++) {
            // Each note lands within ±2 blocks of the player (random −0.5..0.5 × 8 × 0.5) and 2 to
            // 3 blocks up. A count of 0 turns the three offsets into a velocity scaled by the
            // speed 1.0, and note particles take their colour from the x value, so each note gets
            // a random colour.
            level.sendParticles(ParticleTypes.NOTE,
                    player.getX() + (player.getRandom().nextDouble() - 0.5) * RADIUS * 0.5,
                    player.getY() + 2 + player.getRandom().nextDouble(),
                    player.getZ() + (player.getRandom().nextDouble() - 0.5) * RADIUS * 0.5,
                    0, player.getRandom().nextDouble(), 0, 0, 1.0);
        }
        // Eighty bubble pops around a point 1 block above the player, spread 4 blocks horizontally
        // and 1 vertically.
        level.sendParticles(ParticleTypes.BUBBLE_POP,
                player.getX(), player.getY() + 1, player.getZ(), 80, RADIUS * 0.5, 1.0, RADIUS * 0.5, 0.05);

        // A null player sends the sound to everyone nearby, the user included.
        level.playSound(null, player.blockPosition(), SoundEvents.AMETHYST_BLOCK_RESONATE,
                SoundSource.PLAYERS, 1.6F, 1.3F);
        level.playSound(null, player.blockPosition(), SoundEvents.STONE_PLACE,
                SoundSource.PLAYERS, 1.6F, 0.6F);
        return true;
    }
}
