// Stand-in for Minecraft's net.minecraft.world.level.levelgen.RandomState (stubs/, see README).
package net.minecraft.world.level.levelgen;

/** Passed through to the chunk generator; the host's generator has no noise. */
public final class RandomState {
}
