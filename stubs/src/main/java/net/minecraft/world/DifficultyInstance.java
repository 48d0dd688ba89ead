// Stand-in for Minecraft's net.minecraft.world.DifficultyInstance (stubs/, see README).
package net.minecraft.world;

/** What ServerLevel.getCurrentDifficultyAt answers; nothing reads it. */
public class DifficultyInstance {
}
