// Stand-in for Minecraft's net.minecraft.world.item.component.ItemLore (stubs/, see README).
package net.minecraft.world.item.component;

import java.util.List;

import net.minecraft.network.chat.Component;

public record ItemLore(List<Component> lines) {
}
