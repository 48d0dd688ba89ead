// Stand-in for Minecraft's loot context parameter key (stubs/, see README).
package net.minecraft.world.level.storage.loot.parameters;

public record LootContextParam<T>(String name) {
}
