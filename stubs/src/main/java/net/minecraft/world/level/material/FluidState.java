// Stand-in for Minecraft's net.minecraft.world.level.material.FluidState (stubs/, see README).
package net.minecraft.world.level.material;

/** Only "none" and "a still source": the host has no flowing fluids. */
public record FluidState(boolean isEmpty, boolean isSource) {
    public static final FluidState EMPTY = new FluidState(true, false);
    public static final FluidState SOURCE = new FluidState(false, true);
}
