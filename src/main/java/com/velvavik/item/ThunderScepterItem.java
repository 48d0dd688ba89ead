/*
 * Picks a point along the user's line of sight, up to 25 blocks away, and schedules five lightning
 * strikes there 6 ticks apart. A block ray cast caps the search. findTarget then chooses the
 * nearest living entity whose slightly enlarged box that capped ray crosses. The strikes follow
 * that entity while it is alive; otherwise they hit a fixed point, which is dropped to the terrain
 * surface when the ray met nothing. Because the strikes run later through ServerScheduler,
 * activate returns true right after its own particles and sound.
 */
package com.velvavik.item;

import com.velvavik.CathedralTheme;
import com.velvavik.util.Lightning;
import com.velvavik.util.ServerScheduler;

import java.util.Optional;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Thunder Scepter — calls a cluster of lightning bolts down on the creature or point you aim at.
 */
public class ThunderScepterItem extends ArtifactItem {

    /**
     * Length of the aim ray in blocks, measured from the eye.
     */
    private static final double RANGE = 25.0;
    private static final int BOLTS = 5;
    /**
     * With the first bolt at delay 1, the scheduler receives delays 1, 7, 13, 19 and 25.
     */
    private static final int TICKS_BETWEEN_BOLTS = 6;

    public ThunderScepterItem(Item.Properties props) {
        super(CathedralTheme.STORM, 25, props);
    }

    @Override
    protected boolean activate(ServerLevel level, ServerPlayer player, ItemStack stack) {
        Vec3 eye = player.getEyePosition();
        Vec3 look = player.getViewVector(1.0F);
        Vec3 end = eye.add(look.scale(RANGE));

        // Where the storm centres: on the entity you're facing if there is one,
        // otherwise where the ray meets the block you're looking at.
        BlockHitResult blockHit = level.clip(new ClipContext(
                eye, end,
                ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE,
                player));
        // On a miss the search ends at the full 25-block point; on a hit it ends at the block
        // face, so entities behind a wall are not chosen.
        Vec3 blockLimit = blockHit.getType() == HitResult.Type.MISS ? end : blockHit.getLocation();

        LivingEntity target = findTarget(level, player, eye, blockLimit);
        Vec3 center = target != null ? target.position() : blockLimit;
        // Only when neither an entity nor a block was found; a block hit point already lies on a
        // surface.
        if (target == null && blockHit.getType() == HitResult.Type.MISS) {
            // Aimed at open sky — strike the surface below that point.
            center = new Vec3(blockLimit.x,
                    level.getHeight(Heightmap.Types.MOTION_BLOCKING,
                            (int) Math.floor(blockLimit.x), (int) Math.floor(blockLimit.z)),
                    blockLimit.z);
        }

        // Cluster of bolts over a few ticks.
        for (int i = 0; i < BOLTS; i++) {
            // center is reassigned above and i changes on each pass, so their values are copied
            // into finals the lambda can capture.
            final int index = i;
            final Vec3 base = center;
            final LivingEntity tracked = target;
            ServerScheduler.schedule(1 + i * TICKS_BETWEEN_BOLTS, () -> {
                // The tracked entity's position is read at strike time, so bolts follow a moving
                // target; once it has died, the remaining bolts fall on the centre fixed at
                // activation.
                Vec3 strike = tracked != null && tracked.isAlive() ? tracked.position() : base;
                // The first bolt lands exactly; later ones are shifted up to ±1.5 blocks in x and
                // z, with y unchanged.
                if (index > 0) {
                    // Later bolts scatter a little.
                    strike = strike.add((level.getRandom().nextDouble() - 0.5) * 3.0, 0,
                            (level.getRandom().nextDouble() - 0.5) * 3.0);
                }
                Lightning.strike(level, strike, player);
            });
        }

        level.sendParticles(ParticleTypes.ELECTRIC_SPARK,
                player.getX(), player.getY() + 1.5, player.getZ(),
                40, 0.5, 0.5, 0.5, 0.2);
        level.playSound(null, player.blockPosition(), SoundEvents.TRIDENT_THUNDER.value(),
                SoundSource.PLAYERS, 1.5F, 1.2F);
        return true;
    }

    /**
     * Returns the living, non-spectator entity (never the player) whose enlarged box the
     * eye-to-limit segment meets closest to the eye, or null if there is none.
     */
    private static LivingEntity findTarget(ServerLevel level, ServerPlayer player, Vec3 eye, Vec3 limit) {
        // The box around the whole segment, grown by 1.5, is a coarse prefilter wide enough to
        // gather entities whose 0.6-enlarged boxes only graze the ray.
        AABB sweep = new AABB(eye, limit).inflate(1.5);
        LivingEntity best = null;
        double bestDist = Double.MAX_VALUE;
        for (Entity e : level.getEntities(player, sweep,
                ent -> ent instanceof LivingEntity l && l.isAlive() && !ent.isSpectator())) {
            // Enlarging each box by 0.6 makes small targets easier to select.
            AABB box = e.getBoundingBox().inflate(0.6);
            Optional<Vec3> hit = box.clip(eye, limit);
            if (hit.isPresent()) {
                // Squared distance is enough for comparing and avoids a square root.
                double d = eye.distanceToSqr(hit.get());
                if (d < bestDist) {
                    bestDist = d;
                    best = (LivingEntity) e;
                }
            }
        }
        return best;
    }
}
