/*
 * Holds one fragment slot for the ritual. Using the matching fragment item fills the pedestal,
 * consumes one item outside creative mode, plays effects and passes the nearby altar to
 * CelestialRitual.onPedestalFilled. PIECE names the wanted kind and FILLED says whether it has
 * been given; both live in the blockstate, so the block keeps no other storage. A use with an
 * empty hand or a non-fragment falls through to useWithoutItem, which only reports the pedestal's
 * status.
 */
package com.velvavik.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.BlockHitResult;

/**
 * One of the pedestals of the Celestial Ritual. Starts empty; hold the matching
 * {@link FragmentKind fragment} and use the item on it to fill it. The
 * {@code PIECE} property says which fragment it wants.
 */
public class CelestialPedestalBlock extends Block {

    public static final MapCodec<CelestialPedestalBlock> CODEC = simpleCodec(CelestialPedestalBlock::new);

    /**
     * Which fragment this pedestal accepts; the default state uses ECHO.
     */
    public static final EnumProperty<FragmentKind> PIECE = EnumProperty.create("piece", FragmentKind.class);

    /**
     * Set by useItemOn when the right fragment is placed; CelestialRitual.reset clears it.
     */
    public static final BooleanProperty FILLED = BooleanProperty.create("filled");

    public CelestialPedestalBlock(BlockBehaviour.Properties properties) {
        super(properties);
        registerDefaultState(stateDefinition.any()
                .setValue(PIECE, FragmentKind.ECHO)
                .setValue(FILLED, false));
    }

    @Override
    protected MapCodec<? extends Block> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(PIECE, FILLED);
    }

    /**
     * True when the stack is the item of any of the four fragment kinds, whether or not it matches
     * this pedestal; this lets other items fall through to normal handling.
     */
    private static boolean isFragment(ItemStack stack) {
        for (FragmentKind kind : FragmentKind.values()) {
            if (stack.is(kind.item())) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected InteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
            Player player, InteractionHand hand, BlockHitResult hit) {
        // Non-fragments and already-filled pedestals return TRY_WITH_EMPTY_HAND, so the game goes
        // on to useWithoutItem and the player sees the status message instead.
        if (!isFragment(stack) || state.getValue(FILLED)) {
            return InteractionResult.TRY_WITH_EMPTY_HAND;
        }
        if (level instanceof ServerLevel serverLevel) {
            FragmentKind kind = state.getValue(PIECE);
            // A fragment of another kind is refused with a message naming the item this pedestal
            // needs, coloured by its kind.
            if (!stack.is(kind.item())) {
                player.sendOverlayMessage(Component.translatable(
                        "message.velvavik.pedestal.wrong",
                        kind.item().getDefaultInstance().getHoverName()).withStyle(kind.color()));
                return InteractionResult.FAIL;
            }

            // The fill is refused, and nothing is consumed, when no altar lies within the search
            // box or the altar is dormant after an earlier ritual.
            BlockPos altar = CelestialRitual.findAltar(serverLevel, pos);
            if (altar == null || serverLevel.getBlockState(altar).getValue(CelestialAltarBlock.DORMANT)) {
                player.sendOverlayMessage(Component.translatable("message.velvavik.celestial.dormant"));
                return InteractionResult.FAIL;
            }

            // The pedestal must be marked filled before onPedestalFilled runs, because that method
            // counts FILLED states afresh and would otherwise miss this one and never reach the
            // all-filled check.
            serverLevel.setBlock(pos, state.setValue(FILLED, true), Block.UPDATE_ALL);
            if (!player.isCreative()) {
                stack.shrink(1);
            }

            // A small burst: the fragment settling, the pedestal taking the light.
            serverLevel.sendParticles(new DustParticleOptions(kind.rgb(), 1.6f),
                    pos.getX() + 0.5, pos.getY() + 1.2, pos.getZ() + 0.5, 40, 0.3, 0.5, 0.3, 0.0);
            serverLevel.sendParticles(ParticleTypes.END_ROD,
                    pos.getX() + 0.5, pos.getY() + 1.2, pos.getZ() + 0.5, 25, 0.2, 0.8, 0.2, 0.05);
            serverLevel.playSound(null, pos, SoundEvents.END_PORTAL_FRAME_FILL,
                    SoundSource.BLOCKS, 1.5f, 0.8f);
            serverLevel.playSound(null, pos, SoundEvents.BEACON_POWER_SELECT,
                    SoundSource.BLOCKS, 1.0f, 1.4f);

            // The altar position found above is passed on, so the ritual counts pedestals around
            // that altar rather than around this pedestal.
            CelestialRitual.onPedestalFilled(serverLevel, altar);
            return InteractionResult.SUCCESS_SERVER;
        }
        return InteractionResult.SUCCESS;
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos,
            Player player, BlockHitResult hit) {
        if (level.isClientSide()) {
            return InteractionResult.SUCCESS;
        }
        FragmentKind kind = state.getValue(PIECE);
        String key = state.getValue(FILLED)
                ? "message.velvavik.pedestal.filled"
                : "message.velvavik.pedestal.needs";
        player.sendOverlayMessage(Component.translatable(key,
                kind.item().getDefaultInstance().getHoverName()).withStyle(kind.color()));
        return InteractionResult.SUCCESS_SERVER;
    }

    @Override
    public void animateTick(BlockState state, Level level, BlockPos pos, RandomSource random) {
        // Filled pedestals emit a particle on about half of the client's animate calls, within a
        // quarter block of the centre horizontally.
        if (state.getValue(FILLED) && random.nextInt(2) == 0) {
            level.addParticle(ParticleTypes.END_ROD,
                    pos.getX() + 0.5 + (random.nextDouble() - 0.5) * 0.5,
                    pos.getY() + 1.1,
                    pos.getZ() + 0.5 + (random.nextDouble() - 0.5) * 0.5,
                    0.0, 0.05, 0.0);
        }
    }

}
