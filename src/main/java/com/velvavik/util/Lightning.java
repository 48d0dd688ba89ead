/*
 * Creates a lightning bolt entity at a point in a server level and adds it to the world,
 * optionally recording the player who caused it.
 */
package com.velvavik.util;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

/** Spawns real lightning bolts. */
public final class Lightning {
    private Lightning() {
    }

    /** Strikes at {@code position}, credited to {@code cause} if one is given. */
    public static void strike(ServerLevel level, Vec3 position, @Nullable ServerPlayer cause) {
        LightningBolt bolt = EntityType.LIGHTNING_BOLT.create(level, EntitySpawnReason.TRIGGERED);
        // If the entity type yields no bolt, the strike is silently skipped.
        if (bolt == null) {
            return;
        }
        // The bolt is positioned before being added to the level.
        bolt.snapTo(position);
        if (cause != null) {
            bolt.setCause(cause);
        }
        level.addFreshEntity(bolt);
    }
}
