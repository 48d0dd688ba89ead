// Stand-in for Minecraft's net.minecraft.world.level.storage.loot.parameters.LootContextParamSets (stubs/, see README).
package net.minecraft.world.level.storage.loot.parameters;

/** The sets are names only: the host checks no parameters. */
public final class LootContextParamSets {
    public static final String CHEST = "chest";
    public static final String ENTITY = "entity";

    private LootContextParamSets() {
    }
}
