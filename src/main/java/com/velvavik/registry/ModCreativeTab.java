/*
 * Builds and registers the mod's single creative tab under the id "main". The icon supplier and
 * the display callback read the ModItems and ModBlocks fields when the tab contents are built, not
 * when this method runs, so those fields must be filled by then. The order of the accept calls is
 * the order entries appear in the tab.
 */
package com.velvavik.registry;

import com.velvavik.VelvaVik;
import com.velvavik.CathedralTheme;
import com.velvavik.block.SummoningAltarBlock;

import net.fabricmc.fabric.api.creativetab.v1.FabricCreativeModeTab;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.BlockItemStateProperties;

public final class ModCreativeTab {

    public static final ResourceKey<CreativeModeTab> KEY = ResourceKey.create(
            Registries.CREATIVE_MODE_TAB,
            VelvaVik.id("main")
    );

    private ModCreativeTab() {
    }

    public static void register() {
        CreativeModeTab tab = FabricCreativeModeTab.builder()
                .title(Component.translatable("itemGroup.velvavik.main"))
                .icon(() -> new ItemStack(ModItems.THUNDER_SCEPTER))
                .displayItems((params, output) -> {
                    // artifacts() returns the twelve artifacts in a fixed order, so they lead the
                    // tab.
                    ModItems.artifacts().forEach(output::accept);
                    // Adds one altar stack per CathedralTheme. Each stack carries a block-state
                    // component that sets THEME, so placing it places an altar already set to that
                    // theme. The differing components also keep the stacks as separate entries.
                    for (CathedralTheme theme : CathedralTheme.values()) {
                        ItemStack altar = new ItemStack(ModBlocks.SUMMONING_ALTAR);
                        altar.set(
                                DataComponents.BLOCK_STATE,
                                BlockItemStateProperties.EMPTY.with(SummoningAltarBlock.THEME, theme)
                        );
                        output.accept(altar);
                    }
                    output.accept(ModItems.CATHEDRAL_KEY);
                    output.accept(ModItems.OMINOUS_CATHEDRAL_KEY);
                    output.accept(ModBlocks.TRIAL_SEAL);
                    output.accept(ModBlocks.SEAL_CORE);
                    output.accept(ModItems.FRAGMENT_ECHO);
                    output.accept(ModItems.FRAGMENT_FLAME);
                    output.accept(ModItems.FRAGMENT_ENDER);
                    output.accept(ModItems.FRAGMENT_DAWN);
                    output.accept(ModItems.SERAPH_WINGS);
                    output.accept(ModBlocks.CELESTIAL_ALTAR);
                    output.accept(ModBlocks.CELESTIAL_PEDESTAL);
                })
                .build();
        Registry.register(BuiltInRegistries.CREATIVE_MODE_TAB, KEY, tab);
    }
}
