// Stand-in for Minecraft's net.minecraft.world.entity.ai.control.LookControl (stubs/, see README).
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

/** Turns the mob at once to face the entity. */
public class LookControl {
    private final Mob mob;

    public LookControl(Mob mob) {
        this.mob = mob;
    }

    public void setLookAt(Entity entity) {
        double dx = entity.getX() - mob.getX();
        double dy = entity.getEyeY() - mob.getEyeY();
        double dz = entity.getZ() - mob.getZ();
        mob.setYRot((float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F);
        mob.setXRot((float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz))));
    }

    public void setLookAt(Entity entity, float maxYaw, float maxPitch) {
        setLookAt(entity);
    }
}
