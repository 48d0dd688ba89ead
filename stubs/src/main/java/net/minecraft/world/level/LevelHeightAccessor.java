// Stand-in for Minecraft's net.minecraft.world.level.LevelHeightAccessor (stubs/, see README).
package net.minecraft.world.level;

public interface LevelHeightAccessor {
    int getMinY();

    int getMaxY();
}
