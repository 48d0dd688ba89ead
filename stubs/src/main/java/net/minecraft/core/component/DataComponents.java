// Stand-in for Minecraft's net.minecraft.core.component.DataComponents (stubs/, see README).
package net.minecraft.core.component;

import net.minecraft.resources.Identifier;
import net.minecraft.util.Unit;
import net.minecraft.world.item.component.BlockItemStateProperties;
import net.minecraft.world.item.component.ItemLore;
import net.minecraft.world.item.equipment.Equippable;

public final class DataComponents {
    public static final DataComponentType<BlockItemStateProperties> BLOCK_STATE = type("block_state");
    public static final DataComponentType<Boolean> ENCHANTMENT_GLINT_OVERRIDE = type("enchantment_glint_override");
    public static final DataComponentType<Equippable> EQUIPPABLE = type("equippable");
    public static final DataComponentType<Unit> GLIDER = type("glider");
    public static final DataComponentType<ItemLore> LORE = type("lore");

    private DataComponents() {
    }

    private static <T> DataComponentType<T> type(String path) {
        return new DataComponentType<>(Identifier.withDefaultNamespace(path));
    }
}
