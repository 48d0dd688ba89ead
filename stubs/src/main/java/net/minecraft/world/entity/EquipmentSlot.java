// Stand-in for Minecraft's net.minecraft.world.entity.EquipmentSlot (stubs/, see README).
package net.minecraft.world.entity;

/**
 * Vanilla also has FEET, LEGS, BODY and SADDLE.
 */
public enum EquipmentSlot {
    MAINHAND, OFFHAND, CHEST, HEAD
}
