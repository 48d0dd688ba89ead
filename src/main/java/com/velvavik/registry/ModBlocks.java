/*
 * Registers the mod's five blocks, each with a matching block item, plus the block entity type for
 * the seal core. register() fills the public static fields, so any code reading them must run
 * after it. The private helper builds each block and its item under one shared id. The block
 * entity type is created last because its builder needs the already registered seal core block.
 */
package com.velvavik.registry;

import com.velvavik.VelvaVik;
import com.velvavik.block.CelestialAltarBlock;
import com.velvavik.block.CelestialPedestalBlock;
import com.velvavik.block.SealCoreBlock;
import com.velvavik.block.SealCoreBlockEntity;
import com.velvavik.block.SummoningAltarBlock;

import java.util.function.Function;

import net.fabricmc.fabric.api.object.builder.v1.block.entity.FabricBlockEntityTypeBuilder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;

public final class ModBlocks {

    public static Block SUMMONING_ALTAR;
    public static Block TRIAL_SEAL;
    public static Block SEAL_CORE;
    /**
     * Bound only to SEAL_CORE, so this block entity type is valid for that block alone.
     */
    public static BlockEntityType<SealCoreBlockEntity> SEAL_CORE_ENTITY;
    public static Block CELESTIAL_ALTAR;
    public static Block CELESTIAL_PEDESTAL;

    private ModBlocks() {
    }

    public static void register() {
        // All five blocks share one breaking setup. A destroy time of -1 makes them unbreakable in
        // survival, the huge explosion resistance keeps blasts from removing them, noLootTable
        // means nothing drops, and PushReaction.BLOCK stops pistons from moving them. Light is
        // chosen per state: this altar gives 4 while DORMANT is true and 12 otherwise.
        SUMMONING_ALTAR = register(
                "summoning_altar",
                SummoningAltarBlock::new,
                BlockBehaviour.Properties.of()
                        .mapColor(MapColor.COLOR_BLACK)
                        .strength(-1.0F, 3_600_000.0F)
                        .noLootTable()
                        .sound(SoundType.VAULT)
                        .pushReaction(PushReaction.BLOCK)
                        .lightLevel(state -> state.getValue(SummoningAltarBlock.DORMANT) ? 4 : 12),
                Rarity.EPIC
        );
        // A plain Block with no state properties, so its light is a constant 7.
        TRIAL_SEAL = register(
                "trial_seal",
                Block::new,
                BlockBehaviour.Properties.of()
                        .mapColor(MapColor.COLOR_ORANGE)
                        .strength(-1.0F, 3_600_000.0F)
                        .noLootTable()
                        .sound(SoundType.TRIAL_SPAWNER)
                        .pushReaction(PushReaction.BLOCK)
                        .lightLevel(state -> 7),
                Rarity.RARE
        );
        // The light is reversed here: 13 while the core is closed, dropping to 6 once OPEN is
        // true.
        SEAL_CORE = register(
                "seal_core",
                SealCoreBlock::new,
                BlockBehaviour.Properties.of()
                        .mapColor(MapColor.COLOR_ORANGE)
                        .strength(-1.0F, 3_600_000.0F)
                        .noLootTable()
                        .sound(SoundType.VAULT)
                        .pushReaction(PushReaction.BLOCK)
                        .lightLevel(state -> state.getValue(SealCoreBlock.OPEN) ? 6 : 13),
                Rarity.EPIC
        );
        CELESTIAL_ALTAR = register(
                "celestial_altar",
                CelestialAltarBlock::new,
                BlockBehaviour.Properties.of()
                        .mapColor(MapColor.GOLD)
                        .strength(-1.0F, 3_600_000.0F)
                        .noLootTable()
                        .sound(SoundType.AMETHYST)
                        .pushReaction(PushReaction.BLOCK)
                        .lightLevel(state -> state.getValue(CelestialAltarBlock.DORMANT) ? 6 : 15),
                Rarity.EPIC
        );
        // noOcclusion keeps neighbouring faces from being culled behind this block. Its light
        // rises from 7 to 15 when FILLED is true.
        CELESTIAL_PEDESTAL = register(
                "celestial_pedestal",
                CelestialPedestalBlock::new,
                BlockBehaviour.Properties.of()
                        .mapColor(MapColor.QUARTZ)
                        .strength(-1.0F, 3_600_000.0F)
                        .noLootTable()
                        .sound(SoundType.AMETHYST)
                        .pushReaction(PushReaction.BLOCK)
                        .noOcclusion()
                        .lightLevel(state -> state.getValue(CelestialPedestalBlock.FILLED) ? 15 : 7),
                Rarity.EPIC
        );

        // This must come after SEAL_CORE is assigned, because the builder receives that field's
        // current value. It reuses the "seal_core" id, which is allowed because block entity types
        // live in their own registry.
        SEAL_CORE_ENTITY = Registry.register(
                BuiltInRegistries.BLOCK_ENTITY_TYPE,
                VelvaVik.id("seal_core"),
                FabricBlockEntityTypeBuilder.create(SealCoreBlockEntity::new, SEAL_CORE).build()
        );
    }

    /**
     * Registers a block and a BlockItem under the same name, so "celestial_altar" becomes both the
     * block id and the item id from VelvaVik.id. It returns the block so the caller can store it.
     */
    private static Block register(
            String name,
            Function<BlockBehaviour.Properties, Block> factory,
            BlockBehaviour.Properties properties,
            Rarity rarity
    ) {
        ResourceKey<Block> key = ResourceKey.create(Registries.BLOCK, VelvaVik.id(name));
        // The key is attached to the properties before the factory runs, because the block reads
        // its id from its properties when it is constructed.
        Block block = Registry.register(BuiltInRegistries.BLOCK, key, factory.apply(properties.setId(key)));
        ResourceKey<Item> itemKey = ResourceKey.create(Registries.ITEM, VelvaVik.id(name));
        // useBlockDescriptionPrefix makes the item use the block's translation key, so one
        // language entry names both. Rarity only affects the item.
        Registry.register(
                BuiltInRegistries.ITEM,
                itemKey,
                new BlockItem(
                        block,
                        new Item.Properties().useBlockDescriptionPrefix().rarity(rarity).setId(itemKey)
                )
        );
        return block;
    }
}
