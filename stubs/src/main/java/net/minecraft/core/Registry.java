// Stand-in for Minecraft's net.minecraft.core.Registry (stubs/, see README).
package net.minecraft.core;

import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

import org.jspecify.annotations.Nullable;

/** A keyed map of values (the host's registries are plain maps). */
public final class Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<Identifier, T> values = new LinkedHashMap<>();
    private final Map<T, Identifier> ids = new IdentityHashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    public static <V, T extends V> T register(Registry<V> registry, Identifier id, T value) {
        registry.put(id, value);
        return value;
    }

    public static <V, T extends V> T register(Registry<V> registry, ResourceKey<V> key, T value) {
        return register(registry, key.identifier(), value);
    }

    public static <T> Holder.Reference<T> registerForHolder(Registry<T> registry, Identifier id, T value) {
        register(registry, id, value);
        return new Holder.Reference<>(ResourceKey.create(registry.key, id), value);
    }

    /**
     * Registrations are accepted at any time; Minecraft's registries are frozen after bootstrap
     * and then throw on further registration.
     */
    private void put(Identifier id, T value) {
        if (values.containsKey(id) || ids.containsKey(value)) {
            throw new IllegalStateException("Already registered: " + id);
        }
        values.put(id, value);
        ids.put(value, id);
    }

    public @Nullable T getValue(Identifier id) {
        return values.get(id);
    }

    public T getValueOrThrow(ResourceKey<T> key) {
        T value = getValue(key.identifier());
        if (value == null) {
            throw new IllegalStateException("Missing key in registry: " + key);
        }
        return value;
    }

    public @Nullable Identifier getKey(T value) {
        return ids.get(value);
    }
}
