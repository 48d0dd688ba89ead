// Stand-in for Minecraft's net.minecraft.world.item.Item (stubs/, see README).
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

import org.jspecify.annotations.Nullable;

/** An item with its default components, stack size and description id (from the id its properties were given). */
public class Item implements ItemLike {
    static final Map<Block, Item> BY_BLOCK = new HashMap<>();

    final Map<DataComponentType<?>, Object> components;
    private final int maxStackSize;
    private final String descriptionId;

    public Item(Properties properties) {
        this.components = Map.copyOf(properties.components);
        this.maxStackSize = properties.maxStackSize;
        // Without an id this stub falls back to a fixed key, while Minecraft's Item throws when no
        // id was set.
        this.descriptionId = properties.id == null ? "item.unregistered"
                : (properties.blockPrefix ? "block." : "item.") + properties.id.identifier().getNamespace() + "."
                        + properties.id.identifier().getPath();
    }

    public static @Nullable Item byBlock(Block block) {
        return BY_BLOCK.get(block);
    }

    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    public String getDescriptionId() {
        return descriptionId;
    }

    public Component getName() {
        return Component.translatable(descriptionId);
    }

    public ItemStack getDefaultInstance() {
        return new ItemStack(this);
    }

    public int getMaxStackSize() {
        return maxStackSize;
    }

    @Override
    public Item asItem() {
        return this;
    }

    @Override
    public String toString() {
        return descriptionId;
    }

    public static class Properties {
        private final Map<DataComponentType<?>, Object> components = new HashMap<>();
        private int maxStackSize = 64;
        private @Nullable ResourceKey<Item> id;
        private boolean blockPrefix;

        public Properties stacksTo(int maxStackSize) {
            this.maxStackSize = maxStackSize;
            return this;
        }

        public Properties rarity(Rarity rarity) {
            // This stub ignores the rarity, while Minecraft's Properties stores it as an item
            // component.
            return this;
        }

        /**
         * This stub ignores this call, while Minecraft's Properties adds a component that makes
         * the item resist fire damage.
         */
        public Properties fireResistant() {
            return this;
        }

        public <T> Properties component(DataComponentType<T> type, T value) {
            components.put(type, value);
            return this;
        }

        public Properties setId(ResourceKey<Item> id) {
            this.id = id;
            return this;
        }

        public Properties useBlockDescriptionPrefix() {
            blockPrefix = true;
            return this;
        }
    }
}
