// Stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.AttributeSupplier (stubs/, see README).
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;

/** The attributes an entity type starts with, by base value. */
public record AttributeSupplier(Map<Holder<Attribute>, Double> baseValues) {
    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private final Map<Holder<Attribute>, Double> baseValues = new LinkedHashMap<>();

        public Builder add(Holder<Attribute> attribute) {
            return add(attribute, attribute.value().getDefaultValue());
        }

        public Builder add(Holder<Attribute> attribute, double baseValue) {
            baseValues.put(attribute, baseValue);
            return this;
        }

        public AttributeSupplier build() {
            return new AttributeSupplier(Map.copyOf(baseValues));
        }
    }
}
