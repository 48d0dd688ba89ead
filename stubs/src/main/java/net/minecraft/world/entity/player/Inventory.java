// Stand-in for Minecraft's net.minecraft.world.entity.player.Inventory (stubs/, see README).
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

/** 36 slots (0-8 the hotbar, the main hand is the selected one); contains() also looks at the worn and off-hand items. */
public class Inventory {
    private final Player player;
    private final List<ItemStack> items = new ArrayList<>(Collections.nCopies(36, ItemStack.EMPTY));
    private int selected;

    public Inventory(Player player) {
        this.player = player;
    }

    public ItemStack getItem(int slot) {
        return items.get(slot);
    }

    public void setItem(int slot, ItemStack stack) {
        items.set(slot, stack);
    }

    public int getSelectedSlot() {
        return selected;
    }

    public ItemStack getSelectedItem() {
        return items.get(selected);
    }

    /** Merges into stacks of the same item, then fills empty slots; true when the whole stack went in. */
    public boolean add(ItemStack stack) {
        for (ItemStack present : items) {
            if (stack.isEmpty()) {
                break;
            }
            if (!present.isEmpty() && ItemStack.isSameItemSameComponents(present, stack)) {
                int moved = Math.min(stack.getCount(), present.getMaxStackSize() - present.getCount());
                present.grow(moved);
                stack.shrink(moved);
            }
        }
        for (int slot = 0; slot < items.size() && !stack.isEmpty(); slot++) {
            if (items.get(slot).isEmpty()) {
                int moved = Math.min(stack.getCount(), stack.getMaxStackSize());
                items.set(slot, stack.copyWithCount(moved));
                stack.shrink(moved);
            }
        }
        return stack.isEmpty();
    }

    public boolean contains(Predicate<ItemStack> predicate) {
        for (ItemStack stack : items) {
            if (predicate.test(stack)) {
                return true;
            }
        }
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            if (slot != EquipmentSlot.MAINHAND && predicate.test(player.getItemBySlot(slot))) {
                return true;
            }
        }
        return false;
    }
}
