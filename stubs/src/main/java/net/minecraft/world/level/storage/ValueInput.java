// Stand-in for Minecraft's net.minecraft.world.level.storage.ValueInput (stubs/, see README).
package net.minecraft.world.level.storage;

import java.util.Map;

/** Reads the values a {@link ValueOutput} kept; a missing or differently typed value gives the fallback. */
public class ValueInput {
    private final Map<String, Object> values;

    public ValueInput(Map<String, Object> values) {
        this.values = values;
    }

    public boolean getBooleanOr(String key, boolean fallback) {
        return values.get(key) instanceof Boolean value ? value : fallback;
    }

    public int getIntOr(String key, int fallback) {
        return values.get(key) instanceof Integer value ? value : fallback;
    }

    public float getFloatOr(String key, float fallback) {
        return values.get(key) instanceof Float value ? value : fallback;
    }

    public double getDoubleOr(String key, double fallback) {
        return values.get(key) instanceof Double value ? value : fallback;
    }

    public String getStringOr(String key, String fallback) {
        return values.get(key) instanceof String value ? value : fallback;
    }
}
