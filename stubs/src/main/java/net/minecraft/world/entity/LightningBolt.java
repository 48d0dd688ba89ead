// Stand-in for Minecraft's net.minecraft.world.entity.LightningBolt (stubs/, see README).
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

import org.jspecify.annotations.Nullable;

/** On its first tick (unless visual only) strikes every live entity within 3 blocks (6 above); gone after 2 ticks. */
public class LightningBolt extends Entity {
    private boolean visualOnly;
    private @Nullable ServerPlayer cause;

    public LightningBolt(EntityType<? extends LightningBolt> type, Level level) {
        super(type, level);
    }

    @Override
    public void tick() {
        super.tick();
        // Only entities are hit here; Minecraft's bolt also starts fires and strips oxidation from
        // nearby copper.
        if (tickCount == 1 && !visualOnly && level() instanceof ServerLevel server) {
            AABB area = new AABB(getX() - 3.0, getY() - 3.0, getZ() - 3.0, getX() + 3.0, getY() + 9.0, getZ() + 3.0);
            for (Entity entity : server.getEntities(this, area, Entity::isAlive)) {
                entity.thunderHit(server, this);
            }
        }
        if (tickCount >= 2) {
            discard();
        }
    }

    public void setVisualOnly(boolean visualOnly) {
        this.visualOnly = visualOnly;
    }

    public void setCause(@Nullable ServerPlayer cause) {
        this.cause = cause;
    }

    public @Nullable ServerPlayer getCause() {
        return cause;
    }
}
