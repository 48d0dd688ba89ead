// Stand-in for Fabric API's net.fabricmc.fabric.api.creativetab.v1.FabricCreativeModeTab (stubs/, see README).
package net.fabricmc.fabric.api.creativetab.v1;

import net.minecraft.world.item.CreativeModeTab;

public final class FabricCreativeModeTab {
    private FabricCreativeModeTab() {
    }

    public static CreativeModeTab.Builder builder() {
        return new CreativeModeTab.Builder();
    }
}
