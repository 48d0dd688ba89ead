// Stand-in for Minecraft's net.minecraft.world.level.storage.loot.parameters.LootContextParams (stubs/, see README).
package net.minecraft.world.level.storage.loot.parameters;

import net.minecraft.world.phys.Vec3;

public final class LootContextParams {
    public static final LootContextParam<Vec3> ORIGIN = new LootContextParam<>("origin");

    private LootContextParams() {
    }
}
