// Stand-in for Minecraft's net.minecraft.world.level.levelgen.structure.BuiltinStructures (stubs/, see README).
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

/**
 * Holds only two of the game's many built-in structure keys.
 */
public final class BuiltinStructures {
    public static final ResourceKey<Structure> ANCIENT_CITY = key("ancient_city");
    public static final ResourceKey<Structure> END_CITY = key("end_city");

    private BuiltinStructures() {
    }

    private static ResourceKey<Structure> key(String path) {
        return ResourceKey.create(Registries.STRUCTURE, Identifier.withDefaultNamespace(path));
    }
}
