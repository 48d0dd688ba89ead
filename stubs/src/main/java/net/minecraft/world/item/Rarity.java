// Stand-in for Minecraft's net.minecraft.world.item.Rarity (stubs/, see README).
package net.minecraft.world.item;

public enum Rarity {
    RARE, EPIC
}
