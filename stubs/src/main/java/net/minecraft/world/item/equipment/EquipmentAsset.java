// Stand-in for Minecraft's net.minecraft.world.item.equipment.EquipmentAsset (stubs/, see README).
package net.minecraft.world.item.equipment;

public interface EquipmentAsset {
}
