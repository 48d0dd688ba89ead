// Stand-in for Minecraft's net.minecraft.world.level.StructureManager (stubs/, see README).
package net.minecraft.world.level;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.StructureStart;

/** The structure starts the host generated in one level, with their structure holders. */
public class StructureManager {
    private final Map<StructureStart, Holder<Structure>> starts = new LinkedHashMap<>();

    /**
     * This method does not exist in Minecraft, whose StructureManager gets starts from chunk
     * structure references; here the lookup below sees only starts added this way.
     */
    public void addStart(Holder<Structure> structure, StructureStart start) {
        starts.put(start, structure);
    }

    public StructureStart getStructureWithPieceAt(BlockPos pos, Predicate<Holder<Structure>> predicate) {
        for (Map.Entry<StructureStart, Holder<Structure>> entry : starts.entrySet()) {
            if (predicate.test(entry.getValue())) {
                for (StructurePiece piece : entry.getKey().getPieces()) {
                    if (piece.getBoundingBox().isInside(pos)) {
                        return entry.getKey();
                    }
                }
            }
        }
        return StructureStart.INVALID_START;
    }
}
