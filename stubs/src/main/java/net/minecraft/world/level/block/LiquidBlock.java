// Stand-in for Minecraft's net.minecraft.world.level.block.LiquidBlock (stubs/, see README).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

/** A still source block of its fluid (no flow). */
public class LiquidBlock extends Block {
    public LiquidBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
