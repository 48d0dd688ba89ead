/*
 * Checks the mod's main creative tab: its title, its Thunder Scepter icon, and the exact order of
 * its items. The order is the artifacts, then one summoning altar per theme, then keys, seals,
 * fragments, wings and celestial blocks. The altar stacks must carry the themes in enum order in
 * their block-state component.
 */
package com.velvavik.registry;

import static org.junit.jupiter.api.Assertions.*;

import com.velvavik.CathedralTheme;
import com.velvavik.TestWorld;
import com.velvavik.VelvaVik;
import com.velvavik.block.SummoningAltarBlock;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

class CreativeTabTest {

    @Test
    void tabListsRelicsThemedAltarsAndTheRest() {
        TestWorld.overworld();
        CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.getValue(VelvaVik.id("main"));
        assertEquals("Biome Trial Cathedrals", tab.getDisplayName().getString());
        assertTrue(tab.getIconItem().is(ModItems.THUNDER_SCEPTER));

        List<ItemStack> shown = tab.getDisplayItems();
        List<Item> expected = new ArrayList<>(ModItems.artifacts());
        // Thirteen altar copies, one per theme, follow the artifacts. The sublist check below
        // places them at indices 12 to 24, so the artifact list holds 12 entries.
        expected.addAll(Collections.nCopies(13, ModBlocks.SUMMONING_ALTAR.asItem()));
        expected.addAll(List.of(ModItems.CATHEDRAL_KEY, ModItems.OMINOUS_CATHEDRAL_KEY, ModBlocks.TRIAL_SEAL.asItem(),
                ModBlocks.SEAL_CORE.asItem(), ModItems.FRAGMENT_ECHO, ModItems.FRAGMENT_FLAME, ModItems.FRAGMENT_ENDER,
                ModItems.FRAGMENT_DAWN, ModItems.SERAPH_WINGS, ModBlocks.CELESTIAL_ALTAR.asItem(),
                ModBlocks.CELESTIAL_PEDESTAL.asItem()));
        assertEquals(expected, shown.stream().map(ItemStack::getItem).toList());
        assertFalse(expected.contains(null));
        // Each altar stack's BLOCK_STATE component holds a THEME value, and together these must
        // equal CathedralTheme.values() in order.
        assertEquals(List.of(CathedralTheme.values()), shown.subList(12, 25).stream()
                .map(s -> s.get(DataComponents.BLOCK_STATE).get(SummoningAltarBlock.THEME)).toList());
    }
}
