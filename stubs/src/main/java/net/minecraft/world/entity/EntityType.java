// Stand-in for Minecraft's net.minecraft.world.entity.EntityType (stubs/, see README).
package net.minecraft.world.entity;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.EvokerFangs;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.LootTable;

import org.jspecify.annotations.Nullable;

/** A type made by its builder: factory, size, fire immunity and its id (the key it was built with). */
public final class EntityType<T extends Entity> {
    public static final EntityType<Player> PLAYER = vanilla("player",
            Builder.<Player>of((type, level) -> null, MobCategory.MISC).sized(0.6F, 1.8F).eyeHeight(1.62F));
    public static final EntityType<ItemEntity> ITEM = vanilla("item",
            Builder.<ItemEntity>of(ItemEntity::new, MobCategory.MISC).sized(0.25F, 0.25F));
    public static final EntityType<LightningBolt> LIGHTNING_BOLT = vanilla("lightning_bolt",
            Builder.<LightningBolt>of(LightningBolt::new, MobCategory.MISC).sized(0.0F, 0.0F));
    public static final EntityType<EvokerFangs> EVOKER_FANGS = vanilla("evoker_fangs",
            Builder.<EvokerFangs>of(EvokerFangs::new, MobCategory.MISC).sized(0.5F, 0.8F));
    public static final EntityType<EnderDragon> ENDER_DRAGON = vanilla("ender_dragon",
            Builder.<EnderDragon>of(EnderDragon::new, MobCategory.MONSTER).sized(16.0F, 8.0F).fireImmune());

    private final EntityFactory<T> factory;
    private final EntityDimensions dimensions;
    private final boolean fireImmune;
    private final ResourceKey<EntityType<?>> key;

    private EntityType(Builder<T> builder, ResourceKey<EntityType<?>> key) {
        this.factory = builder.factory;
        this.dimensions = builder.dimensions;
        this.fireImmune = builder.fireImmune;
        this.key = key;
    }

    private static <T extends Entity> EntityType<T> vanilla(String path, Builder<T> builder) {
        return builder.build(ResourceKey.create(Registries.ENTITY_TYPE, Identifier.withDefaultNamespace(path)));
    }

    public @Nullable T create(Level level, EntitySpawnReason reason) {
        // reason is ignored and the factory runs at once; Minecraft's also returns null when the
        // type's feature flags are not enabled in the level.
        return factory.create(this, level);
    }

    public Identifier getId() {
        return key.identifier();
    }

    public Component getDescription() {
        return Component.translatable("entity." + getId().getNamespace() + "." + getId().getPath());
    }

    public ResourceKey<LootTable> getDefaultLootTable() {
        return ResourceKey.create(Registries.LOOT_TABLE,
                Identifier.fromNamespaceAndPath(getId().getNamespace(), "entities/" + getId().getPath()));
    }

    public EntityDimensions getDimensions() {
        return dimensions;
    }

    public boolean fireImmune() {
        return fireImmune;
    }

    @Override
    public String toString() {
        return getId().toString();
    }

    /** The type is raw so that a lambda's body decides T, as the mod's {@code (type, level) -> new X(type, level, kind)} need. */
    @FunctionalInterface
    @SuppressWarnings("rawtypes")
    public interface EntityFactory<T extends Entity> {
        @Nullable T create(EntityType type, Level level);
    }

    public static final class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private EntityDimensions dimensions = new EntityDimensions(0.6F, 1.8F, 1.53F);
        private boolean fireImmune;

        private Builder(EntityFactory<T> factory) {
            this.factory = factory;
        }

        public static <T extends Entity> Builder<T> of(EntityFactory<T> factory, MobCategory category) {
            // category is dropped here; Minecraft's builder keeps it for getCategory.
            return new Builder<>(factory);
        }

        public Builder<T> sized(float width, float height) {
            dimensions = new EntityDimensions(width, height, height * 0.85F);
            return this;
        }

        public Builder<T> eyeHeight(float eyeHeight) {
            dimensions = new EntityDimensions(dimensions.width(), dimensions.height(), eyeHeight);
            return this;
        }

        public Builder<T> fireImmune() {
            fireImmune = true;
            return this;
        }

        public EntityType<T> build(ResourceKey<EntityType<?>> key) {
            return new EntityType<>(this, key);
        }
    }
}
