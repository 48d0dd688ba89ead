// Stand-in for Minecraft's net.minecraft.world.entity.projectile.EvokerFangs (stubs/, see README).
package net.minecraft.world.entity.projectile;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

import org.jspecify.annotations.Nullable;

/** After its warmup, bites each living entity in its box (not its owner) for 6 indirect magic; gone 22 ticks later. */
public class EvokerFangs extends Entity {
    private int warmupDelayTicks;
    private int lifeTicks = 22;
    private @Nullable LivingEntity owner;

    public EvokerFangs(EntityType<? extends EvokerFangs> type, Level level) {
        super(type, level);
    }

    public EvokerFangs(Level level, double x, double y, double z, float yRot, int warmupDelay, @Nullable LivingEntity owner) {
        this(EntityType.EVOKER_FANGS, level);
        this.warmupDelayTicks = warmupDelay;
        this.owner = owner;
        snapTo(x, y, z, (float) Math.toDegrees(yRot), 0.0F);
    }

    @Override
    public void tick() {
        super.tick();
        if (--warmupDelayTicks >= 0 || !(level() instanceof ServerLevel server)) {
            return;
        }
        if (warmupDelayTicks == -8) {
            for (LivingEntity target : server.getEntitiesOfClass(LivingEntity.class, getBoundingBox().inflate(0.2, 0.0, 0.2),
                    LivingEntity::isAlive)) {
                // This stub spares only the owner, while Minecraft's fangs also spare entities
                // allied to the owner.
                if (target != owner) {
                    target.hurtServer(server, damageSources().indirectMagic(this, owner), 6.0F);
                }
            }
        }
        if (--lifeTicks < 0) {
            discard();
        }
    }
}
