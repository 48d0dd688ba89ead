// Stand-in for Minecraft's net.minecraft.world.level.GameType (stubs/, see README).
package net.minecraft.world.level;

public enum GameType {
    SURVIVAL, CREATIVE, SPECTATOR
}
