// Stand-in for Minecraft's net.minecraft.world.level.block.WallBlock (stubs/, see README).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.WallSide;

/**
 * Lacks Minecraft's waterlogged property, and its default state sets only up; Minecraft's also
 * sets every side to none.
 */
public class WallBlock extends Block {
    public static final BooleanProperty UP = BooleanProperty.create("up");
    public static final EnumProperty<WallSide> NORTH = EnumProperty.create("north", WallSide.class);
    public static final EnumProperty<WallSide> EAST = EnumProperty.create("east", WallSide.class);
    public static final EnumProperty<WallSide> SOUTH = EnumProperty.create("south", WallSide.class);
    public static final EnumProperty<WallSide> WEST = EnumProperty.create("west", WallSide.class);

    public WallBlock(BlockBehaviour.Properties properties) {
        super(properties);
        registerDefaultState(stateDefinition.any().setValue(UP, true));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(UP, NORTH, EAST, SOUTH, WEST);
    }
}
