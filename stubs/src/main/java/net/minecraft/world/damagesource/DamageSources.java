// Stand-in for Minecraft's net.minecraft.world.damagesource.DamageSources (stubs/, see README).
package net.minecraft.world.damagesource;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import org.jspecify.annotations.Nullable;

/** Each level has one ({@code Level.damageSources()}). */
public class DamageSources {
    /**
     * No registry lookup: the bare key goes into the source, where Minecraft's looks the damage
     * type up in the registry.
     */
    public DamageSource source(ResourceKey<DamageType> type, @Nullable Entity directEntity, @Nullable Entity causingEntity) {
        return new DamageSource(type, directEntity, causingEntity);
    }

    private DamageSource source(ResourceKey<DamageType> type) {
        return source(type, null, null);
    }

    public DamageSource mobAttack(LivingEntity mob) {
        return source(DamageTypes.MOB_ATTACK, mob, mob);
    }

    public DamageSource playerAttack(Player player) {
        return source(DamageTypes.PLAYER_ATTACK, player, player);
    }

    public DamageSource indirectMagic(Entity directEntity, @Nullable Entity causingEntity) {
        return source(DamageTypes.INDIRECT_MAGIC, directEntity, causingEntity);
    }

    public DamageSource sonicBoom(Entity attacker) {
        return source(DamageTypes.SONIC_BOOM, attacker, attacker);
    }

    public DamageSource inFire() {
        return source(DamageTypes.IN_FIRE);
    }

    public DamageSource onFire() {
        return source(DamageTypes.ON_FIRE);
    }

    public DamageSource lightningBolt() {
        return source(DamageTypes.LIGHTNING_BOLT);
    }

    public DamageSource drown() {
        return source(DamageTypes.DROWN);
    }

    public DamageSource freeze() {
        return source(DamageTypes.FREEZE);
    }

    public DamageSource fall() {
        return source(DamageTypes.FALL);
    }

    public DamageSource inWall() {
        return source(DamageTypes.IN_WALL);
    }

    public DamageSource cramming() {
        return source(DamageTypes.CRAMMING);
    }

    public DamageSource generic() {
        return source(DamageTypes.GENERIC);
    }

    public DamageSource genericKill() {
        return source(DamageTypes.GENERIC_KILL);
    }
}
