// Stand-in for Minecraft's net.minecraft.util.StringRepresentable (stubs/, see README).
package net.minecraft.util;

import com.mojang.serialization.Codec;

import java.util.function.Supplier;

public interface StringRepresentable {
    String getSerializedName();

    static <E extends Enum<E> & StringRepresentable> Codec<E> fromEnum(Supplier<E[]> values) {
        // Ignores values and returns a bare codec; Minecraft's maps each constant by its
        // serialized name.
        return new Codec<>() {
        };
    }
}
