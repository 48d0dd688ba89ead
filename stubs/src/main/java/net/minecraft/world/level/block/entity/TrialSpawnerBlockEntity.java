// Stand-in for Minecraft's net.minecraft.world.level.block.entity.TrialSpawnerBlockEntity (stubs/, see README).
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Spawner;
import net.minecraft.world.level.block.state.BlockState;

import org.jspecify.annotations.Nullable;

/** Keeps the entity type it is set to; the host spawns nothing. */
public class TrialSpawnerBlockEntity extends BlockEntity implements Spawner {
    private @Nullable EntityType<?> entityType;

    public TrialSpawnerBlockEntity(BlockPos pos, BlockState state) {
        super(BlockEntityType.TRIAL_SPAWNER, pos, state);
    }

    @Override
    public void setEntityId(EntityType<?> type, RandomSource random) {
        this.entityType = type;
    }

    public @Nullable EntityType<?> getEntityType() {
        return entityType;
    }
}
