// Stand-in for Minecraft's net.minecraft.world.item.ItemStack (stubs/, see README).
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;

import org.jspecify.annotations.Nullable;

/** A count of an item with its own components over the item's defaults. EMPTY has no item. */
public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);

    private final @Nullable Item item;
    private int count;
    private final Map<DataComponentType<?>, Object> components = new HashMap<>();

    public ItemStack(@Nullable ItemLike item) {
        this(item, 1);
    }

    public ItemStack(@Nullable ItemLike item, int count) {
        this.item = item == null ? null : item.asItem();
        this.count = count;
    }

    public Item getItem() {
        // EMPTY gives null here, while Minecraft's ItemStack gives the air item.
        return item;
    }

    public boolean is(Item other) {
        return !isEmpty() && item == other;
    }

    public boolean isEmpty() {
        return item == null || count <= 0;
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public void grow(int amount) {
        count += amount;
    }

    public void shrink(int amount) {
        count -= amount;
    }

    public int getMaxStackSize() {
        return item == null ? 64 : item.getMaxStackSize();
    }

    /** Takes {@code amount} off this stack into a new one. */
    public ItemStack split(int amount) {
        int taken = Math.min(amount, getCount());
        ItemStack part = copyWithCount(taken);
        shrink(taken);
        return part;
    }

    public ItemStack copyWithCount(int count) {
        ItemStack copy = new ItemStack(item, count);
        copy.components.putAll(components);
        return copy;
    }

    @SuppressWarnings("unchecked")
    public <T> @Nullable T get(DataComponentType<T> type) {
        return (T) (components.containsKey(type) ? components.get(type) : item == null ? null : item.components.get(type));
    }

    @SuppressWarnings("unchecked")
    public <T> @Nullable T set(DataComponentType<T> type, @Nullable T value) {
        T old = get(type);
        components.put(type, value);
        return old;
    }

    public Component getHoverName() {
        // This stub ignores any custom name component, while Minecraft's ItemStack shows a stack's
        // custom name before the item's name.
        return item == null ? Component.literal("Air") : item.getName();
    }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        return a.item == b.item && Objects.equals(a.components, b.components);
    }

    @Override
    public String toString() {
        return getCount() + " " + item;
    }
}
