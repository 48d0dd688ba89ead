// Stand-in for Minecraft's net.minecraft.world.level.material.PushReaction (stubs/, see README).
package net.minecraft.world.level.material;

public enum PushReaction {
    NORMAL, BLOCK
}
