/*
 * Registers the cathedral and celestial structure types, their piece types and a city-adjacent
 * placement type in the game's built-in registries. Each registration result is stored in a public
 * static field, and these fields stay null until register() runs. register() must therefore be
 * called before any piece is constructed, since CathedralPiece hands CATHEDRAL_PIECE to its
 * superclass.
 */
package com.velvavik.registry;

import com.velvavik.VelvaVik;
import com.velvavik.world.CathedralPiece;
import com.velvavik.world.CathedralStructure;
import com.velvavik.world.CelestialPiece;
import com.velvavik.world.CelestialStructure;
import com.velvavik.world.CityAdjacentPlacement;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;
import net.minecraft.world.level.levelgen.structure.placement.StructurePlacementType;

/** Cathedral structure types, pieces and placements. */
public final class ModStructures {
    private ModStructures() {
    }

    public static StructureType<CathedralStructure> CATHEDRAL;
    public static StructurePieceType CATHEDRAL_PIECE;
    public static StructurePlacementType<CityAdjacentPlacement> CITY_ADJACENT;

    public static StructureType<CelestialStructure> CELESTIAL;
    public static StructurePieceType CELESTIAL_PIECE;

    /**
     * Each piece type is registered from the constructor that takes a serialization context and
     * tag, which is the constructor used to rebuild saved pieces.
     */
    public static void register() {
        CATHEDRAL_PIECE = Registry.register(
                BuiltInRegistries.STRUCTURE_PIECE, VelvaVik.id("cathedral"),
                (StructurePieceType) CathedralPiece::new);
        CATHEDRAL = Registry.register(
                BuiltInRegistries.STRUCTURE_TYPE, VelvaVik.id("cathedral"), () -> CathedralStructure.CODEC);
        CELESTIAL_PIECE = Registry.register(
                BuiltInRegistries.STRUCTURE_PIECE, VelvaVik.id("celestial"),
                (StructurePieceType) CelestialPiece::new);
        // The structure type's id here is "celestial_sanctum", while its piece type's id is
        // "celestial", so data naming this structure type must use the former.
        CELESTIAL = Registry.register(
                BuiltInRegistries.STRUCTURE_TYPE, VelvaVik.id("celestial_sanctum"),
                () -> CelestialStructure.CODEC);
        CITY_ADJACENT = Registry.register(
                BuiltInRegistries.STRUCTURE_PLACEMENT, VelvaVik.id("city_adjacent"),
                () -> CityAdjacentPlacement.CODEC);
    }
}
