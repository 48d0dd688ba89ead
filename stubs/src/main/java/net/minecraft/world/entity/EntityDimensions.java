// Stand-in for Minecraft's net.minecraft.world.entity.EntityDimensions (stubs/, see README).
package net.minecraft.world.entity;

public record EntityDimensions(float width, float height, float eyeHeight) {
}
