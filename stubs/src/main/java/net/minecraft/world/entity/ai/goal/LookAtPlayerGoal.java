// Stand-in for Minecraft's net.minecraft.world.entity.ai.goal.LookAtPlayerGoal (stubs/, see README).
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

/**
 * Ignores every argument; Minecraft's goal turns heads.
 */
public class LookAtPlayerGoal extends Goal {
    public LookAtPlayerGoal(Mob mob, Class<? extends LivingEntity> lookAtType, float lookDistance) {
    }
}
