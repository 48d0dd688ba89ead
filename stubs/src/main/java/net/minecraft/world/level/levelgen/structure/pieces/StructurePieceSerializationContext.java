// Stand-in for Minecraft's net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext (stubs/, see README).
package net.minecraft.world.level.levelgen.structure.pieces;

/** Nothing the host's pieces need is carried. */
public record StructurePieceSerializationContext() {
}
