// Stand-in for Minecraft's net.minecraft.core.component.DataComponentType (stubs/, see README).
package net.minecraft.core.component;

import net.minecraft.resources.Identifier;

/** A component key; the values live in each item's or stack's map. */
public final class DataComponentType<T> {
    private final Identifier id;

    public DataComponentType(Identifier id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return id.toString();
    }
}
