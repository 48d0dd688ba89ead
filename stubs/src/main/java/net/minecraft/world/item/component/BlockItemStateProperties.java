// Stand-in for Minecraft's net.minecraft.world.item.component.BlockItemStateProperties (stubs/, see README).
package net.minecraft.world.item.component;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.block.state.properties.Property;

import org.jspecify.annotations.Nullable;

/** Block state property values an item carries. */
public record BlockItemStateProperties(Map<Property<?>, Comparable<?>> properties) {
    public static final BlockItemStateProperties EMPTY = new BlockItemStateProperties(Map.of());

    /**
     * Keys on the Property objects and their values, where Minecraft keeps property names and
     * value strings.
     */
    public <T extends Comparable<T>> BlockItemStateProperties with(Property<T> property, T value) {
        Map<Property<?>, Comparable<?>> next = new HashMap<>(properties);
        next.put(property, value);
        return new BlockItemStateProperties(Map.copyOf(next));
    }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> @Nullable T get(Property<T> property) {
        return (T) properties.get(property);
    }
}
