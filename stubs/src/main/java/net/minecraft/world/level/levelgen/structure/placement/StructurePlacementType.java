// Stand-in for Minecraft's net.minecraft.world.level.levelgen.structure.placement.StructurePlacementType (stubs/, see README).
package net.minecraft.world.level.levelgen.structure.placement;

import com.mojang.serialization.MapCodec;

@FunctionalInterface
public interface StructurePlacementType<SP extends StructurePlacement> {
    MapCodec<SP> codec();
}
