// Stand-in for Minecraft's net.minecraft.world.level.storage.ValueOutput (stubs/, see README).
package net.minecraft.world.level.storage;

import java.util.LinkedHashMap;
import java.util.Map;

/** A plain map of saved values; {@link #toInput()} reads them back. */
public class ValueOutput {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void putBoolean(String key, boolean value) {
        values.put(key, value);
    }

    public void putInt(String key, int value) {
        values.put(key, value);
    }

    public void putFloat(String key, float value) {
        values.put(key, value);
    }

    public void putDouble(String key, double value) {
        values.put(key, value);
    }

    public void putString(String key, String value) {
        values.put(key, value);
    }

    public ValueInput toInput() {
        return new ValueInput(new LinkedHashMap<>(values));
    }
}
