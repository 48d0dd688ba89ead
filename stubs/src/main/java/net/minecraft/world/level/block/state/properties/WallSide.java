// Stand-in for Minecraft's net.minecraft.world.level.block.state.properties.WallSide (stubs/, see README).
package net.minecraft.world.level.block.state.properties;

public enum WallSide {
    NONE, LOW
}
