// Stand-in for Minecraft's net.minecraft.world.level.levelgen.Heightmap (stubs/, see README).
package net.minecraft.world.level.levelgen;

import java.util.function.Predicate;

import net.minecraft.world.level.block.state.BlockState;

public final class Heightmap {
    private Heightmap() {
    }

    /**
     * Only three of the game's types; isSolid stands for its blocks-motion test.
     */
    public enum Types {
        WORLD_SURFACE_WG(state -> !state.isAir()),
        OCEAN_FLOOR_WG(BlockState::isSolid),
        MOTION_BLOCKING(state -> state.isSolid() || !state.getFluidState().isEmpty());

        private final Predicate<BlockState> isOpaque;

        Types(Predicate<BlockState> isOpaque) {
            this.isOpaque = isOpaque;
        }

        public Predicate<BlockState> isOpaque() {
            return isOpaque;
        }
    }
}
