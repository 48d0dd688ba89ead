// Stand-in for Minecraft's net.minecraft.world.item.BlockItem (stubs/, see README).
package net.minecraft.world.item;

import net.minecraft.world.level.block.Block;

/** The item of a block; {@code block.asItem()} answers it. Nothing places it. */
public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Properties properties) {
        super(properties);
        this.block = block;
        BY_BLOCK.put(block, this);
    }

    public Block getBlock() {
        return block;
    }
}
