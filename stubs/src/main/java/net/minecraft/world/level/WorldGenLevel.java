// Stand-in for Minecraft's net.minecraft.world.level.WorldGenLevel (stubs/, see README).
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jspecify.annotations.Nullable;

/** What structure pieces build into; the host's ServerLevel is one. */
public interface WorldGenLevel extends LevelHeightAccessor {
    BlockState getBlockState(BlockPos pos);

    boolean setBlock(BlockPos pos, BlockState state, int flags);

    @Nullable BlockEntity getBlockEntity(BlockPos pos);
}
