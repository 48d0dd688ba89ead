/*
 * Lets a player read ritual progress or, after the ritual has fired, reset it, and draws idle
 * particles above the altar. The DORMANT blockstate is the altar's only state: CelestialRitual
 * sets it true when the finale starts and CelestialRitual.reset sets it false. Both the
 * interaction and the particles branch on it.
 */
package com.velvavik.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.BlockHitResult;

/**
 * The Celestial Altar: the heart of the Celestial Ritual. Right-click it while
 * it is not dormant to see how many pedestals are filled ({@link CelestialRitual});
 * once every pedestal is filled the ritual fires on its own and the altar's
 * {@code DORMANT} blockstate property is set until it is reset.
 */
public class CelestialAltarBlock extends Block {

    /**
     * Codec built from the block properties alone, returned by codec() for the block's
     * serialisation.
     */
    public static final MapCodec<CelestialAltarBlock> CODEC = simpleCodec(CelestialAltarBlock::new);

    /**
     * True once the ritual has fired; while true, pedestals refuse fragments and the altar shows
     * no particles.
     */
    public static final BooleanProperty DORMANT = BooleanProperty.create("dormant");

    public CelestialAltarBlock(BlockBehaviour.Properties properties) {
        super(properties);
        registerDefaultState(stateDefinition.any()
                .setValue(DORMANT, false));
    }

    @Override
    protected MapCodec<? extends Block> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(DORMANT);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // Messages and the reset are decided on the server; the client side only reports success
        // and does nothing else.
        if (level instanceof ServerLevel serverLevel) {
            if (state.getValue(DORMANT)) {
                // Only a creative-mode player who is sneaking may re-arm a dormant altar; anyone
                // else gets the dormant notice.
                if (player.isCreative() && player.isShiftKeyDown()) {
                    CelestialRitual.reset(serverLevel, pos);
                    player.sendOverlayMessage(Component.translatable("message.velvavik.altar.reset"));
                } else {
                    player.sendOverlayMessage(Component.translatable("message.velvavik.celestial.dormant"));
                }
            } else {
                // The count is recomputed by scanning the area around the altar on every click, so
                // it reflects pedestals placed or broken since the last fill.
                player.sendOverlayMessage(Component
                        .translatable("message.velvavik.celestial.progress", CelestialRitual.filledCount(serverLevel, pos))
                        .withStyle(ChatFormatting.YELLOW));
            }
            return InteractionResult.SUCCESS_SERVER;
        }
        return InteractionResult.SUCCESS;
    }

    @Override
    public void animateTick(BlockState state, Level level, BlockPos pos, RandomSource random) {
        if (state.getValue(DORMANT)) {
            return;
        }
        // Client-side effect: one particle per call, up to half a block either side of the centre
        // on X and Z, 1.2 blocks up, drifting slowly upward.
        level.addParticle(ParticleTypes.END_ROD,
                pos.getX() + 0.5 + (random.nextDouble() - 0.5),
                pos.getY() + 1.2,
                pos.getZ() + 0.5 + (random.nextDouble() - 0.5),
                0.0, 0.04, 0.0);
    }
}
