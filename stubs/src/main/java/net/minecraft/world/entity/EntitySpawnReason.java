// Stand-in for Minecraft's net.minecraft.world.entity.EntitySpawnReason (stubs/, see README).
package net.minecraft.world.entity;

public enum EntitySpawnReason {
    SPAWNER, COMMAND, MOB_SUMMONED, TRIGGERED
}
