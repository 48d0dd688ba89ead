// Stand-in for Minecraft's net.minecraft.world.level.levelgen.structure.StructureType (stubs/, see README).
package net.minecraft.world.level.levelgen.structure;

import com.mojang.serialization.MapCodec;

@FunctionalInterface
public interface StructureType<S extends Structure> {
    MapCodec<S> codec();
}
