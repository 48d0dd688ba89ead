package com.velvavik.world;

import com.velvavik.VelvaVik;
import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;

import org.jspecify.annotations.Nullable;

/**
 * Stops non-creative players from breaking blocks inside mod structures until the
 * structure has been liberated.
 */
public final class StructureProtection {

    /**
     * The liberated set: the packed chunk positions of the starts of structures that
     * have been opened.
     */
    private static final AttachmentType<List<Long>> LIBERATED =
            AttachmentRegistry.createPersistent(VelvaVik.id("liberated_structures"), Codec.LONG.listOf());

    private StructureProtection() {
    }

    public static void register() {
        PlayerBlockBreakEvents.BEFORE.register((level, player, pos, state, blockEntity) -> {
            // Returning true lets the break go ahead.
            if (player.isCreative() || !(level instanceof ServerLevel server)) return true;
            if (!isProtected(server, pos)) return true;

            player.sendOverlayMessage(Component.translatable("message.velvavik.structure_sealed"));
            return false;
        });
    }

    /**
     * True while the structure around {@code pos} is still sealed: it is a mod
     * structure and has not been liberated yet.
     */
    public static boolean isProtected(ServerLevel level, BlockPos pos) {
        StructureStart start = structureAt(level, pos);
        // Every piece of a structure maps to the one key from its start chunk, so liberating any
        // block opens the whole structure. A level with no attachment yet counts as nothing
        // liberated.
        return start != null && !level.getAttachedOrElse(LIBERATED, List.of()).contains(start.getChunkPos().pack());
    }

    /** Opens the structure containing {@code pos}, if it is a mod structure at all. */
    public static void liberate(ServerLevel level, BlockPos pos) {
        StructureStart start = structureAt(level, pos);
        if (start == null) return;
        long key = start.getChunkPos().pack();

        List<Long> liberated = level.getAttachedOrElse(LIBERATED, List.of());
        if (!liberated.contains(key)) {
            // The stored list may be unmodifiable, so build a new one and replace the whole
            // attachment rather than adding to it in place.
            List<Long> next = new ArrayList<>(liberated);
            next.add(key);
            level.setAttached(LIBERATED, List.copyOf(next));
        }
    }

    /**
     * The mod structure with a piece at {@code pos}, or null if there is none or the
     * position isn't loaded.
     */
    private static @Nullable StructureStart structureAt(ServerLevel level, BlockPos pos) {
        // Unloaded positions count as unprotected, so breaking there is allowed.
        if (!level.isLoaded(pos)) return null;
        StructureStart start = level.structureManager()
                .getStructureWithPieceAt(pos, StructureProtection::isModStructure);
        // A missing structure comes back as an invalid start rather than null, so it is turned
        // into null here.
        return start.isValid() ? start : null;
    }

    private static boolean isModStructure(Holder<Structure> structure) {
        // A holder without a registry key never counts as a mod structure.
        return structure.unwrapKey().map(key -> key.identifier().getNamespace()
                .equals(VelvaVik.MOD_ID)).orElse(false);
    }
}
