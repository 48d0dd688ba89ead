// Stand-in for Minecraft's net.minecraft.world.level.block.entity.ChestBlockEntity (stubs/, see README).
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.RandomizableContainer;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootTable;

import org.jspecify.annotations.Nullable;

/** Keeps its loot table; the host fills no slots. */
public class ChestBlockEntity extends BlockEntity implements RandomizableContainer {
    private @Nullable ResourceKey<LootTable> lootTable;

    public ChestBlockEntity(BlockPos pos, BlockState state) {
        super(BlockEntityType.CHEST, pos, state);
    }

    @Override
    public @Nullable ResourceKey<LootTable> getLootTable() {
        return lootTable;
    }

    /**
     * The seed is dropped here; Minecraft's chest stores it with the table for later filling.
     */
    @Override
    public void setLootTable(@Nullable ResourceKey<LootTable> lootTable, long seed) {
        this.lootTable = lootTable;
    }
}
