/*
 * Registers one boss entity type per listed theme and one minion entity type per MinionKind,
 * attaching default attributes to each. Bosses go through boss(), which picks a flying or ground
 * class from a flag. Minions are registered in a loop and stored in MINIONS for lookup by kind.
 * The public fields and the map stay empty until register() runs.
 */
package com.velvavik.registry;

import com.velvavik.VelvaVik;
import com.velvavik.CathedralTheme;
import com.velvavik.boss.FlyingPrototypeBoss;
import com.velvavik.boss.PrototypeBoss;
import com.velvavik.entity.CathedralMinion;
import com.velvavik.entity.MinionKind;

import java.util.EnumMap;
import java.util.Map;

import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;

public final class ModEntities {

    public static EntityType<PrototypeBoss> CHERRY_GUARDIAN, PALE_TITAN, FROST_GIGA_GOLEM,
            SWAMP_LEVIATHAN, BLOOD_PRIEST, STORM_TITAN, ECHO_SOVEREIGN,
            CORAL_SIREN, MAGMA_DRAGON, ENDERMAN_KING, SOUL_WRAITH, LOVE_EMPRESS;

    public static EntityType<PrototypeBoss> SERAPH;

    /**
     * minion() returns null for any kind until register() has filled this map.
     */
    public static final Map<MinionKind, EntityType<CathedralMinion>> MINIONS = new EnumMap<>(MinionKind.class);

    private ModEntities() {
    }

    public static void register() {
        // Width is passed before height. Each boss gets an eye height of 80% of its height, so 6.6
        // gives 5.28 here.
        CHERRY_GUARDIAN = boss("cherry_guardian", CathedralTheme.CHERRY, 3.0F, 6.6F);
        PALE_TITAN = boss("pale_titan", CathedralTheme.PALE, 2.4F, 5.8F);
        FROST_GIGA_GOLEM = boss("frost_giga_golem", CathedralTheme.ICE, 3.4F, 5.4F);
        SWAMP_LEVIATHAN = boss("swamp_leviathan", CathedralTheme.SWAMP, 3.6F, 2.8F);
        BLOOD_PRIEST = boss("blood_priest", CathedralTheme.CRIMSON, 2.4F, 5.6F);
        STORM_TITAN = boss("storm_titan", CathedralTheme.STORM, 2.6F, 7.0F);
        ECHO_SOVEREIGN = boss("echo_sovereign", CathedralTheme.DEEP, 3.0F, 7.4F);
        CORAL_SIREN = boss("coral_siren", CathedralTheme.OCEAN, 2.0F, 5.0F);
        // The trailing true selects FlyingPrototypeBoss; the four-argument calls default to ground
        // bosses.
        MAGMA_DRAGON = boss("magma_dragon", CathedralTheme.MAGMA, 4.4F, 3.0F, true);
        ENDERMAN_KING = boss("enderman_king", CathedralTheme.ENDER, 1.6F, 6.4F);
        SOUL_WRAITH = boss("soul_wraith", CathedralTheme.SOUL, 2.6F, 5.6F, true);
        LOVE_EMPRESS = boss("love_empress", CathedralTheme.LOVE, 2.0F, 5.0F);
        SERAPH = boss("seraph", CathedralTheme.SERAPH, 2.2F, 5.6F, true);

        // The factory lambda captures kind, so each registered type builds minions of its own
        // kind.
        for (MinionKind kind : MinionKind.values()) {
            EntityType.Builder<CathedralMinion> builder = EntityType.Builder
                    .of((type, level) -> new CathedralMinion(type, level, kind), MobCategory.MONSTER)
                    .sized(kind.width(), kind.height());
            // Only minions whose theme reports nether are made fire immune, whereas every boss is
            // fire immune.
            if (kind.theme().nether()) {
                builder.fireImmune();
            }
            EntityType<CathedralMinion> type = register(kind.id(), builder);
            // Default attributes are keyed on the type object, so this must use the instance
            // returned by register.
            FabricDefaultAttributeRegistry.register(type, CathedralMinion.createAttributes(kind));
            MINIONS.put(kind, type);
        }
    }

    public static EntityType<CathedralMinion> minion(MinionKind kind) {
        return MINIONS.get(kind);
    }

    private static EntityType<PrototypeBoss> boss(String name, CathedralTheme theme, float width, float height) {
        return boss(name, theme, width, height, false);
    }

    private static EntityType<PrototypeBoss> boss(String name, CathedralTheme theme, float width, float height, boolean flying) {
        // The captured flag fixes which class every instance of this type is built as. Every boss
        // uses the MONSTER category and is fire immune.
        EntityType<PrototypeBoss> type = register(name, EntityType.Builder
                .of((entityType, level) -> flying
                        ? new FlyingPrototypeBoss(entityType, level, theme)
                        : new PrototypeBoss(entityType, level, theme), MobCategory.MONSTER)
                .sized(width, height)
                .eyeHeight(height * 0.8F)
                .fireImmune());
        FabricDefaultAttributeRegistry.register(type, PrototypeBoss.createAttributes(theme));
        return type;
    }

    private static <T extends Entity> EntityType<T> register(
            String name,
            EntityType.Builder<T> builder
    ) {
        // The key is passed to build, which gives the type its registry id before it is
        // registered.
        ResourceKey<EntityType<?>> key = ResourceKey.create(Registries.ENTITY_TYPE, VelvaVik.id(name));
        return Registry.register(BuiltInRegistries.ENTITY_TYPE, key, builder.build(key));
    }
}
