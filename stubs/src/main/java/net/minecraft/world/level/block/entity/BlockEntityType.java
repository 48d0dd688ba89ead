// Stand-in for Minecraft's net.minecraft.world.level.block.entity.BlockEntityType (stubs/, see README).
package net.minecraft.world.level.block.entity;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The valid block set is ignored here; Minecraft keeps it to check which blocks may hold this
 * entity.
 */
public final class BlockEntityType<T extends BlockEntity> {
    public static final BlockEntityType<ChestBlockEntity> CHEST = new BlockEntityType<>(ChestBlockEntity::new, Set.of(Blocks.CHEST));
    public static final BlockEntityType<TrialSpawnerBlockEntity> TRIAL_SPAWNER = new BlockEntityType<>(TrialSpawnerBlockEntity::new, Set.of(Blocks.TRIAL_SPAWNER));

    private final Factory<? extends T> factory;

    public BlockEntityType(Factory<? extends T> factory, Set<Block> validBlocks) {
        this.factory = factory;
    }

    public T create(BlockPos pos, BlockState state) {
        return factory.create(pos, state);
    }

    @FunctionalInterface
    public interface Factory<T extends BlockEntity> {
        T create(BlockPos pos, BlockState state);
    }
}
