/*
 * Defines the seal core block, which carries a boolean OPEN state and a SealCoreBlockEntity. While
 * the core is closed on the server, getTicker hands back SealCoreBlockEntity.serverTick, so the
 * entity runs every server tick. Once OPEN is true, or on the client, no ticker is returned and
 * the entity stops running.
 */
package com.velvavik.block;

import com.velvavik.registry.ModBlocks;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

import org.jspecify.annotations.Nullable;

/**
 * The heart of a cathedral's trial chamber. Its {@link SealCoreBlockEntity} keeps
 * the seals closed until the chamber's trial spawners are cleared, then sets {@code OPEN}.
 */
public class SealCoreBlock extends BaseEntityBlock {

	/**
	 * Rebuilds the block from its properties through the constructor; codec() hands this out.
	 */
	public static final MapCodec<SealCoreBlock> CODEC = simpleCodec(SealCoreBlock::new);
	public static final BooleanProperty OPEN = BooleanProperty.create("open");

	public SealCoreBlock(BlockBehaviour.Properties properties) {
		super(properties);
		// Cores start closed, so a freshly placed core gets a ticker on the server.
		registerDefaultState(stateDefinition.any().setValue(OPEN, false));
	}

	@Override
	protected MapCodec<? extends BaseEntityBlock> codec() {
		return CODEC;
	}

	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
		// This runs inside the super constructor, before stateDefinition exists, which is why the
		// constructor can already set OPEN on the default state.
		builder.add(OPEN);
	}

	@Override
	public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
		return new SealCoreBlockEntity(pos, state);
	}

	@Override
	public <T extends BlockEntity> @Nullable BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
		// An open core has nothing left to guard.
		if (level.isClientSide() || state.getValue(OPEN)) {
			return null;
		}
		// createTickerHelper gives back the ticker only when the requested type is
		// SEAL_CORE_ENTITY and null for any other type.
		return createTickerHelper(type, ModBlocks.SEAL_CORE_ENTITY, SealCoreBlockEntity::serverTick);
	}
}
