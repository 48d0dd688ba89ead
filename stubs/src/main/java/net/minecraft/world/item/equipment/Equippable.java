// Stand-in for Minecraft's net.minecraft.world.item.equipment.Equippable (stubs/, see README).
package net.minecraft.world.item.equipment;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EquipmentSlot;

import org.jspecify.annotations.Nullable;

/**
 * Keeps four of Minecraft's equippable fields; an unset equip sound stays null here, whereas
 * Minecraft's builder defaults it to the generic armor sound.
 */
public record Equippable(EquipmentSlot slot, @Nullable Holder<SoundEvent> equipSound,
        @Nullable ResourceKey<EquipmentAsset> assetId, boolean damageOnHurt) {
    public static Builder builder(EquipmentSlot slot) {
        return new Builder(slot);
    }

    public static final class Builder {
        private final EquipmentSlot slot;
        private @Nullable Holder<SoundEvent> equipSound;
        private @Nullable ResourceKey<EquipmentAsset> assetId;
        private boolean damageOnHurt = true;

        private Builder(EquipmentSlot slot) {
            this.slot = slot;
        }

        public Builder setEquipSound(Holder<SoundEvent> equipSound) {
            this.equipSound = equipSound;
            return this;
        }

        public Builder setAsset(ResourceKey<EquipmentAsset> assetId) {
            this.assetId = assetId;
            return this;
        }

        public Builder setDamageOnHurt(boolean damageOnHurt) {
            this.damageOnHurt = damageOnHurt;
            return this;
        }

        public Equippable build() {
            return new Equippable(slot, equipSound, assetId, damageOnHurt);
        }
    }
}
