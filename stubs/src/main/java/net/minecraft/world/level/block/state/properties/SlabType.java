// Stand-in for Minecraft's net.minecraft.world.level.block.state.properties.SlabType (stubs/, see README).
package net.minecraft.world.level.block.state.properties;

public enum SlabType {
    TOP, BOTTOM
}
