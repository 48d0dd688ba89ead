/*
 * Drives a flying boss through its own per-tick steering instead of ground pathing. Each server
 * tick picks a goal point: a small drift when there is no live target, the target itself while a
 * dive lasts, or a circle above the target otherwise. It then strikes on bounding-box contact and
 * eases its velocity toward the goal. Theme sets hover height, orbit radius and base speed, and an
 * enraged core raises speed. Calling startDive arms a dive that a landed hit ends early.
 */
package com.velvavik.boss;

import com.velvavik.CathedralTheme;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** A boss that flies above its target, orbits it and can dive at it. */
public class FlyingPrototypeBoss extends PrototypeBoss {
    /**
     * Ticks until the next melee strike; set to 25 after each hit and lowered by one every server
     * tick.
     */
    private int attackCooldown;
    /**
     * Dive ticks left; they only count down while a live target exists.
     */
    private int diveTicks;

    public FlyingPrototypeBoss(EntityType<? extends PrototypeBoss> type, Level level, CathedralTheme theme) {
        super(type, level, theme);
        setNoGravity(true);
    }

    @Override
    protected void registerGoals() {
        // No movement goal is registered because customServerAiStep does all the steering.
        goalSelector.addGoal(7, new LookAtPlayerGoal(this, Player.class, 32.0F));
        targetSelector.addGoal(1, new HurtByTargetGoal(this));
        targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Player.class, false));
    }

    private double hoverHeight() {
        return switch (theme()) {
            case MAGMA -> 7.0;
            case SERAPH -> 3.5;
            default -> 1.6;
        };
    }

    private double orbitRadius() {
        return switch (theme()) {
            case MAGMA -> 9.0;
            case SERAPH -> 5.0;
            // A radius of 0 keeps default themes straight above the target, 1.6 blocks up.
            default -> 0.0;
        };
    }

    private double flySpeed() {
        double base = theme() == CathedralTheme.MAGMA ? 0.55 : theme() == CathedralTheme.SERAPH ? 0.5 : 0.32;
        // For example, an enraged MAGMA boss flies at 0.55 * 1.3 = 0.715, and 1.287 while diving.
        return bossCore().isEnraged() ? base * 1.3 : base;
    }

    public void startDive(int ticks) {
        this.diveTicks = ticks;
    }

    public boolean isDiving() {
        return diveTicks > 0;
    }

    @Override
    protected void customServerAiStep(ServerLevel level) {
        super.customServerAiStep(level);
        // Re-applied every tick so the boss stays airborne even if the flag is changed elsewhere.
        setNoGravity(true);
        if (attackCooldown > 0) {
            attackCooldown--;
        }
        LivingEntity target = getTarget();
        Vec3 goal;
        if (target == null || !target.isAlive()) {
            // Idle drift around the current position.
            goal = position().add(Math.cos(tickCount * 0.02) * 2.0, Math.sin(tickCount * 0.05) * 0.3,
                    Math.sin(tickCount * 0.02) * 2.0);
        } else if (diveTicks > 0) {
            diveTicks--;
            goal = target.position().add(0.0, 0.5, 0.0);
        } else {
            double angle = tickCount * 0.035;
            double orbit = orbitRadius();
            goal = target.position().add(Math.cos(angle) * orbit, hoverHeight(), Math.sin(angle) * orbit);
        }
        if (target != null && target.isAlive()) {
            getLookControl().setLookAt(target, 30.0F, 30.0F);
            // Melee on contact; a hit ends any dive in progress.
            boolean close = getBoundingBox().inflate(theme() == CathedralTheme.MAGMA ? 1.2 : 1.6).intersects(target.getBoundingBox());
            if (close && attackCooldown <= 0) {
                doHurtTarget(level, target);
                swing(InteractionHand.MAIN_HAND);
                attackCooldown = 25;
                if (diveTicks > 0) {
                    diveTicks = 0;
                }
            }
        }
        Vec3 toGoal = goal.subtract(position());
        double distance = toGoal.length();
        double speed = diveTicks > 0 ? flySpeed() * 1.8 : flySpeed();
        // Speed is capped at a quarter of the remaining distance so the boss slows near the goal.
        // At distance 1.0 and speed 0.32, the step is 0.25. Within 0.05 of the goal it asks for no
        // motion.
        Vec3 wanted = distance > 0.05 ? toGoal.scale(Math.min(speed, distance * 0.25) / distance) : Vec3.ZERO;
        // Keeps 75% of the old velocity and adds 25% of the wanted one, so repeated ticks converge
        // smoothly on the wanted velocity.
        Vec3 motion = getDeltaMovement().scale(0.75).add(wanted.scale(0.25));
        setDeltaMovement(motion);
        // Turn toward travel direction.
        if (motion.horizontalDistanceSqr() > 0.004) {
            // Subtracting 90 degrees turns the atan2 angle into the entity's yaw convention.
            float yaw = (float) (Mth.atan2(motion.z, motion.x) * Mth.RAD_TO_DEG) - 90.0F;
            setYRot(Mth.rotLerp(0.2F, getYRot(), yaw));
            this.yBodyRot = getYRot();
        }
    }

    @Override
    public boolean causeFallDamage(double fallDistance, float multiplier, DamageSource source) {
        // A flying boss never takes fall damage.
        return false;
    }
}
