/*
 * Runs the ritual without fields of its own: every call rescans the world, and the altar's DORMANT
 * and each pedestal's FILLED blockstates are the only shared state. A pedestal calls findAltar,
 * then onPedestalFilled, which rescans the pedestals and broadcasts progress. When at least four
 * exist and all are filled, it marks the altar dormant and queues particle frames on
 * ServerScheduler, followed by descend, which spawns the Seraph boss. reset clears both
 * blockstates so the cycle can run again.
 */
package com.velvavik.block;

import com.velvavik.CathedralTheme;
import com.velvavik.boss.CathedralBoss;
import com.velvavik.registry.ModBlocks;
import com.velvavik.util.ServerScheduler;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ColorParticleOption;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

/**
 * Stateless conductor of the Celestial Ritual. Pedestals just tell this class
 * they were filled; this class finds them all, and once at least four exist
 * and every one is filled, runs the finale (a column of light from each
 * pedestal converging above the altar, then the Seraph descending).
 */
public final class CelestialRitual {

    /**
     * Horizontal half-width of both scan boxes, so each spans 41 by 41 columns centred on the
     * starting block.
     */
    private static final int SEARCH = 20;
    private static final int RITUAL_TICKS = 100;

    private CelestialRitual() {
    }

    /** First altar found within search range, or null. */
    public static @Nullable BlockPos findAltar(ServerLevel level, BlockPos from) {
        // Scans nine layers, from 4 below to 4 above, over 15,129 positions: lowest layer first,
        // then by increasing X and Z. Unloaded positions are skipped, and the first loaded altar
        // wins, so with several altars nearby the choice follows this order, not distance.
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        for (int dy = -4; dy <= 4; dy++) {
            for (int dx = -SEARCH; dx <= SEARCH; dx++) {
                for (int dz = -SEARCH; dz <= SEARCH; dz++) {
                    cursor.set(from.getX() + dx, from.getY() + dy, from.getZ() + dz);
                    if (level.isLoaded(cursor) && level.getBlockState(cursor).is(ModBlocks.CELESTIAL_ALTAR)) {
                        return cursor.immutable();
                    }
                }
            }
        }
        return null;
    }

    public static List<BlockPos> findPedestals(ServerLevel level, BlockPos altar) {
        List<BlockPos> found = new ArrayList<>();
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        // Vertical range is 4 below to 2 above the altar. Every loaded pedestal in the box is
        // returned, filled or not, as an immutable copy because the cursor is reused.
        for (int dy = -4; dy <= 2; dy++) {
            for (int dx = -SEARCH; dx <= SEARCH; dx++) {
                for (int dz = -SEARCH; dz <= SEARCH; dz++) {
                    cursor.set(altar.getX() + dx, altar.getY() + dy, altar.getZ() + dz);
                    if (level.isLoaded(cursor) && level.getBlockState(cursor).is(ModBlocks.CELESTIAL_PEDESTAL)) {
                        found.add(cursor.immutable());
                    }
                }
            }
        }
        return found;
    }

    public static int filledCount(ServerLevel level, BlockPos altar) {
        int filled = 0;
        for (BlockPos pedestal : findPedestals(level, altar)) {
            if (level.getBlockState(pedestal).getValue(CelestialPedestalBlock.FILLED)) {
                filled++;
            }
        }
        return filled;
    }

    /** Called by a pedestal the instant it takes its fragment. */
    public static void onPedestalFilled(ServerLevel level, BlockPos altar) {
        List<BlockPos> pedestals = findPedestals(level, altar);
        // filledCount repeats the same scan, so the list and the count come from two separate
        // passes.
        int filled = filledCount(level, altar);
        // Comparing squared distances against 48 squared reaches players within 48 blocks of the
        // altar's centre.
        for (ServerPlayer player : level.getPlayers(p -> p.distanceToSqr(Vec3.atCenterOf(altar)) < 48.0 * 48.0)) {
            player.sendOverlayMessage(Component.translatable(
                    "message.velvavik.celestial.progress", filled).withStyle(ChatFormatting.YELLOW));
        }

        // Fewer than four pedestals never fires, however many are filled; for example, 4 found
        // with 3 filled returns here, while 4 of 4 goes on.
        if (pedestals.size() < 4 || filled < pedestals.size()) {
            return;
        }

        BlockState altarState = level.getBlockState(altar);
        // DORMANT is the only guard against firing twice; it is set before any task is queued, so
        // a later fill or repeated call returns here.
        if (altarState.getValue(CelestialAltarBlock.DORMANT)) {
            return; // Already fired.
        }
        level.setBlock(altar, altarState.setValue(CelestialAltarBlock.DORMANT, true), Block.UPDATE_ALL);

        Component start = Component.translatable("message.velvavik.celestial.ritual")
                .withStyle(ChatFormatting.YELLOW);
        for (ServerPlayer player : level.getPlayers(p -> p.distanceToSqr(Vec3.atCenterOf(altar)) < 96.0 * 96.0)) {
            player.sendSystemMessage(start);
        }

        Vec3 sky = Vec3.atCenterOf(altar).add(0, 10, 0);
        // Queues 26 frames with t = 0, 4, ..., 100, and one descend task with 104; each lambda
        // captures its own copy of t and the pedestal list as found now.
        for (int t = 0; t <= RITUAL_TICKS; t += 4) {
            int tick = t;
            ServerScheduler.schedule(t, () -> {
                // A light column from each pedestal, converging overhead.
                for (BlockPos pedestal : pedestals) {
                    // The pedestal is re-read on each frame; if its block is no longer a pedestal,
                    // the beam uses DAWN's colour instead of reading a missing PIECE property.
                    FragmentKind kind = level.getBlockState(pedestal).getBlock() instanceof CelestialPedestalBlock
                            ? level.getBlockState(pedestal).getValue(CelestialPedestalBlock.PIECE)
                            : FragmentKind.DAWN;
                    beam(level, pillarTop(altar, pedestal), sky,
                            new DustParticleOptions(kind.rgb(), 2.0f));
                }
                // Gathering light above.
                int rings = 1 + tick / 25;
                for (int r = 1; r <= rings; r++) {
                    for (int i = 0; i < 16; i++) {
                        double angle = Math.PI * 2 * i / 16.0 + tick * 0.05;
                        level.sendParticles(ParticleTypes.END_ROD,
                                sky.x + Math.cos(angle) * r, sky.y, sky.z + Math.sin(angle) * r,
                                1, 0, 0, 0, 0);
                    }
                }
                // Sounds only at 0, 20, ..., 100, with pitch rising from 0.6 to 1.1.
                if (tick % 20 == 0) {
                    level.playSound(null, altar, SoundEvents.BEACON_AMBIENT,
                            SoundSource.HOSTILE, 4.0f, 0.6f + tick / 200.0f);
                }
            });
        }
        ServerScheduler.schedule(RITUAL_TICKS + 4, () -> descend(level, altar));
    }

    // Beams start high above a point four blocks beyond the pedestal, away from the altar.
    private static Vec3 pillarTop(BlockPos altar, BlockPos pedestal) {
        int dx = pedestal.getX() - altar.getX();
        int dz = pedestal.getZ() - altar.getZ();
        // Picks the dominant horizontal axis from the altar, with ties going to X; an offset of
        // (6, -3) gives sx = 1 and sz = 0, so the top is 4 blocks further out on X and 17.5 up.
        int sx = Math.abs(dx) >= Math.abs(dz) ? Integer.signum(dx) : 0;
        int sz = Math.abs(dx) >= Math.abs(dz) ? 0 : Integer.signum(dz);
        return new Vec3(pedestal.getX() + 0.5 + sx * 4, pedestal.getY() + 17.5, pedestal.getZ() + 0.5 + sz * 4);
    }

    private static void beam(ServerLevel level, Vec3 from, Vec3 to, DustParticleOptions dust) {
        // About two particles per block: a 10-block beam gives steps = 20 and 21 particles, both
        // ends included.
        int steps = (int) (from.distanceTo(to) * 2);
        for (int i = 0; i <= steps; i++) {
            Vec3 point = from.lerp(to, (double) i / steps);
            level.sendParticles(dust, point.x, point.y, point.z, 1, 0.02, 0.02, 0.02, 0);
        }
    }

    private static void descend(ServerLevel level, BlockPos altar) {
        // If the boss type yields no entity, the whole descent is skipped, including the lightning
        // and the announcement.
        Mob boss = CathedralTheme.SERAPH.bossType().create(level, EntitySpawnReason.TRIGGERED);
        if (boss == null) {
            return;
        }
        BlockPos spawnPos = altar.above(4);
        // The boss sits four blocks above the altar at yaw 180; finalizeSpawn and the
        // CathedralBoss preparation both run before addFreshEntity puts it in the world.
        boss.snapTo(spawnPos.getX() + 0.5, spawnPos.getY(), spawnPos.getZ() + 0.5, 180.0f, 0.0f);
        boss.finalizeSpawn(level, level.getCurrentDifficultyAt(spawnPos), EntitySpawnReason.TRIGGERED, null);
        if (boss instanceof CathedralBoss cathedralBoss) {
            cathedralBoss.bossCore().prepare(level, spawnPos, false);
        }
        level.addFreshEntity(boss);

        LightningBolt bolt = EntityType.LIGHTNING_BOLT.create(level, EntitySpawnReason.TRIGGERED);
        if (bolt != null) {
            bolt.snapTo(Vec3.atBottomCenterOf(altar.above()));
            bolt.setVisualOnly(true);
            level.addFreshEntity(bolt);
        }
        level.sendParticles(ColorParticleOption.create(ParticleTypes.FLASH, 0xFFFFF4C8),
                spawnPos.getX() + 0.5, spawnPos.getY() + 2.0, spawnPos.getZ() + 0.5, 3, 0, 0, 0, 0);
        level.sendParticles(ParticleTypes.END_ROD,
                spawnPos.getX() + 0.5, spawnPos.getY() + 2.0, spawnPos.getZ() + 0.5, 300, 2.0, 3.0, 2.0, 0.3);
        level.playSound(null, spawnPos, SoundEvents.UI_TOAST_CHALLENGE_COMPLETE,
                SoundSource.HOSTILE, 3.0f, 0.6f);

        Component summoned = Component.translatable(
                "message.velvavik.altar.summoned", boss.getDisplayName())
                .withStyle(ChatFormatting.YELLOW);
        for (ServerPlayer player : level.getPlayers(p -> p.distanceToSqr(Vec3.atCenterOf(altar)) < 96.0 * 96.0)) {
            player.sendSystemMessage(summoned);
        }
    }

    /** Re-arm the altar and empty every pedestal. */
    public static void reset(ServerLevel level, BlockPos altar) {
        // Clears DORMANT first; only pedestals inside findPedestals' box around this altar are
        // emptied.
        level.setBlock(altar, level.getBlockState(altar).setValue(CelestialAltarBlock.DORMANT, false), Block.UPDATE_ALL);
        for (BlockPos pedestal : findPedestals(level, altar)) {
            level.setBlock(pedestal, level.getBlockState(pedestal).setValue(CelestialPedestalBlock.FILLED, false), Block.UPDATE_ALL);
        }
    }

}
