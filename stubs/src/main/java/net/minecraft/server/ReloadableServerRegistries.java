// Stand-in for Minecraft's net.minecraft.server.ReloadableServerRegistries (stubs/, see README).
package net.minecraft.server;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.storage.loot.LootTable;

public final class ReloadableServerRegistries {
    private ReloadableServerRegistries() {
    }

    /** Loot tables, read from the classpath once each. */
    public static final class Holder {
        private final Map<ResourceKey<LootTable>, LootTable> lootTables = new HashMap<>();

        public LootTable getLootTable(ResourceKey<LootTable> key) {
            return lootTables.computeIfAbsent(key, k -> LootTable.load(k.identifier()));
        }
    }
}
