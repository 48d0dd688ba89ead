package com.velvavik;

import com.velvavik.entity.CathedralMinion;
import com.velvavik.entity.MinionKind;
import com.velvavik.registry.ModEntities;

import net.fabricmc.loader.impl.StandInLauncher;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

/** Shared by the tests: the host started through its launcher, and a fresh spot of world for each test. */
public final class TestWorld {

    /**
     * Counts areas handed out, so no two tests in one run share a spot.
     */
    private static int areas;

    private TestWorld() {
    }

    public static ServerLevel overworld() {
        return StandInLauncher.start().overworld();
    }

    /** A spot on a stone floor (radius 24) at y 64, 4000 blocks from every other test's. */
    public static BlockPos area(ServerLevel level) {
        // Pre-increment starts x at 4000, not 0. The first call gives (4000, 64, 4000), the second
        // (8000, 64, 4000).
        BlockPos centre = new BlockPos(4000 * ++areas, 64, 4000);
        for (int dx = -24; dx <= 24; dx++) {
            for (int dz = -24; dz <= 24; dz++) {
                // The floor is laid at y 63, one below the centre, as a 49 by 49 square.
                level.setBlock(centre.offset(dx, -1, dz), Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
            }
        }
        return centre;
    }

    public static ServerPlayer player(ServerLevel level, BlockPos pos, GameType mode) {
        // Every player is named "Steve", so tests tell players apart by reference, not by name.
        ServerPlayer player = new ServerPlayer(level, "Steve");
        // Adding 0.5 stands the player in the middle of the block.
        player.setPos(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
        player.setGameMode(mode);
        level.addFreshEntity(player);
        return player;
    }

    /** A minion standing at the centre of the block, added to the level. */
    public static CathedralMinion minion(ServerLevel level, MinionKind kind, BlockPos pos) {
        CathedralMinion minion = ModEntities.minion(kind).create(level, EntitySpawnReason.SPAWNER);
        minion.setPos(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
        level.addFreshEntity(minion);
        return minion;
    }

    public static void tick(int ticks) {
        // The host is shared, so every test that calls this advances the same world.
        StandInLauncher.tick(ticks);
    }

    /** Every message the player has been sent, as printed. */
    public static String said(ServerPlayer player) {
        // Messages are joined with newlines in list order.
        return String.join("\n", player.messages.stream().map(Component::getString).toList());
    }
}
