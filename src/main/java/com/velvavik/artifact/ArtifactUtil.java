/*
 * Shared helpers for artifact code: the inventory check for holding an artifact, the enemy and
 * target tests with area queries built on them, a timed root that stops movement and jumping, and
 * a horizontal knockback. Rooting keeps per-entity expiry ticks in a weak map and relies on
 * ServerScheduler callbacks to lift the modifiers once the latest expiry has passed.
 */
package com.velvavik.artifact;

import com.velvavik.VelvaVik;
import com.velvavik.util.ServerScheduler;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public final class ArtifactUtil {
    private static final Identifier ROOT_SPEED_ID = VelvaVik.id("rooted_speed");
    private static final Identifier ROOT_JUMP_ID = VelvaVik.id("rooted_jump");
    /**
     * Latest expiry tick per rooted entity; weak keys let entries vanish once an entity is no
     * longer referenced elsewhere.
     */
    private static final Map<LivingEntity, Long> ROOTED_UNTIL = new WeakHashMap<>();

    private ArtifactUtil() {
    }

    public static boolean has(Player player, Item artifact) {
        // A null artifact returns false instead of matching; any slot holding the item counts.
        return artifact != null && player.getInventory().contains(stack -> stack.is(artifact));
    }

    public static boolean isEnemyOf(Player player, LivingEntity entity) {
        // Players are never enemies here; targetsAround adds them separately through
        // isOtherPlayer.
        if (entity == player || !entity.isAlive() || entity instanceof Player) {
            return false;
        }
        if (entity instanceof OwnableEntity ownable && ownable.getOwner() == player) {
            return false;
        }
        // Hostile monsters qualify by type, any other mob only while it targets this player.
        return entity instanceof Enemy
                || entity instanceof Mob mob && mob.getTarget() == player;
    }

    public static List<LivingEntity> enemiesAround(ServerLevel level, Player player, AABB area) {
        return level.getEntitiesOfClass(LivingEntity.class, area, entity -> isEnemyOf(player, entity));
    }

    /**
     * Other living players that are neither in creative mode nor spectating.
     */
    public static boolean isOtherPlayer(Player player, LivingEntity entity) {
        return entity instanceof Player other
                && other != player && other.isAlive() && !other.isCreative() && !other.isSpectator();
    }

    public static List<LivingEntity> targetsAround(ServerLevel level, Player player, AABB area) {
        return level.getEntitiesOfClass(LivingEntity.class, area,
                entity -> isEnemyOf(player, entity) || isOtherPlayer(player, entity));
    }

    /**
     * Roots an entity in place for the given duration: no movement and no
     * jumping until the longest pending root has expired.
     */
    public static void immobilize(LivingEntity entity, int ticks) {
        // The -1.0 ADD_MULTIPLIED_TOTAL modifier multiplies the final value by zero; add-or-update
        // keeps a repeated root from adding a second modifier under the same id.
        apply(entity, Attributes.MOVEMENT_SPEED, ROOT_SPEED_ID);
        apply(entity, Attributes.JUMP_STRENGTH, ROOT_JUMP_ID);
        entity.setDeltaMovement(Vec3.ZERO);
        entity.hurtMarked = true;

        // Keeps the later expiry: a 40-tick root at tick 100 records 140, and a 100-tick root at
        // tick 120 raises it to 220.
        ROOTED_UNTIL.merge(entity, ServerScheduler.currentTick() + ticks, Math::max);
        ServerScheduler.schedule(ticks, () -> {
            Long until = ROOTED_UNTIL.get(entity);
            // A callback that finds the recorded expiry still ahead leaves the root in place for
            // the later callback, so the shorter root cannot free the entity early.
            if (until == null || until <= ServerScheduler.currentTick()) {
                ROOTED_UNTIL.remove(entity);
                remove(entity, Attributes.MOVEMENT_SPEED, ROOT_SPEED_ID);
                remove(entity, Attributes.JUMP_STRENGTH, ROOT_JUMP_ID);
            }
        });
    }

    private static void apply(LivingEntity entity, Holder<Attribute> attribute, Identifier id) {
        AttributeInstance instance = entity.getAttribute(attribute);
        if (instance != null) {
            instance.addOrUpdateTransientModifier(new AttributeModifier(id, -1.0, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL));
        }
    }

    private static void remove(LivingEntity entity, Holder<Attribute> attribute, Identifier id) {
        AttributeInstance instance = entity.getAttribute(attribute);
        if (instance != null) {
            instance.removeModifier(id);
        }
    }

    public static void pushAway(LivingEntity entity, Vec3 from, double strength, double lift) {
        Vec3 direction = entity.position().subtract(from);
        Vec3 horizontal = new Vec3(direction.x, 0.0, direction.z);
        // An entity standing almost exactly on the origin gets a fixed +x direction, since
        // normalising a near-zero vector gives no usable direction.
        if (horizontal.lengthSqr() < 0.0001) {
            horizontal = new Vec3(1.0, 0.0, 0.0);
        }
        Vec3 push = horizontal.normalize().scale(strength);
        entity.push(push.x, lift, push.z);
        // Flags the entity so the changed velocity is sent to clients.
        entity.hurtMarked = true;
    }
}
