// Stand-in for Minecraft's net.minecraft.tags.BlockTags (stubs/, see README).
package net.minecraft.tags;

import net.minecraft.world.level.block.Block;

public final class BlockTags {
    public static final TagKey<Block> SOUL_SPEED_BLOCKS = new TagKey<>("soul_speed_blocks");

    private BlockTags() {
    }
}
