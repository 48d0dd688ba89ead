// Stand-in for Minecraft's net.minecraft.world.item.ItemCooldowns (stubs/, see README).
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

/** Ticks left per item; the player ticks it down. */
public class ItemCooldowns {
    /**
     * Keyed by item, not vanilla's cooldown group.
     */
    private final Map<Item, Integer> remaining = new HashMap<>();

    public boolean isOnCooldown(ItemStack stack) {
        return remaining.containsKey(stack.getItem());
    }

    public void addCooldown(ItemStack stack, int ticks) {
        remaining.put(stack.getItem(), ticks);
    }

    public int getRemaining(Item item) {
        return remaining.getOrDefault(item, 0);
    }

    public void tick() {
        remaining.replaceAll((item, ticks) -> ticks - 1);
        remaining.values().removeIf(ticks -> ticks <= 0);
    }
}
