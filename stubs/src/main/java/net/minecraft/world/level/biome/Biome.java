// Stand-in for Minecraft's net.minecraft.world.level.biome.Biome (stubs/, see README).
package net.minecraft.world.level.biome;

/** The host has no biomes; the type only completes signatures. */
public final class Biome {
    private Biome() {
    }
}
