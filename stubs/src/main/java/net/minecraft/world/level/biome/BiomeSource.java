// Stand-in for Minecraft's net.minecraft.world.level.biome.BiomeSource (stubs/, see README).
package net.minecraft.world.level.biome;

/** The host has no biomes: its source answers nothing. */
public final class BiomeSource {
}
