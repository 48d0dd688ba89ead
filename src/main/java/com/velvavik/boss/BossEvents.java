/*
 * Subscribes handlers to Fabric server events. After a CathedralBoss dies, its core runs the death
 * sequence and StructureProtection.liberate gets the boss's home position; after an Ender Dragon
 * dies, nearby living players each get an ender fragment. The damage handler exempts bosses from a
 * few damage types, and the block-break handler refuses breaks near any living boss.
 */
package com.velvavik.boss;

import com.velvavik.CathedralTheme;
import com.velvavik.registry.ModItems;
import com.velvavik.world.StructureProtection;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;

/** Boss death handling, boss damage immunities and arena block protection. */
public final class BossEvents {
    /**
     * Applied as a box, not a sphere: the block's 1x1x1 box grows 40 each way, to 81 blocks a
     * side.
     */
    private static final double ARENA_PROTECTION_RADIUS = 40.0;

    private BossEvents() {
    }

    public static void register() {
        ServerLivingEntityEvents.AFTER_DEATH.register((entity, source) -> {
            // The ServerLevel check limits the death sequence to the server side.
            if (entity instanceof CathedralBoss boss && entity.level() instanceof ServerLevel level) {
                boss.bossCore().onDeath(level);
                StructureProtection.liberate(level, boss.bossCore().homePos());
            }
            if (entity instanceof EnderDragon && entity.level() instanceof ServerLevel level) {
                // Every living player within 256 blocks of the dragon receives the ender fragment.
                Component message = Component.translatable("message.velvavik.fragment.dragon")
                        .withStyle(ChatFormatting.DARK_PURPLE);
                // 256 * 256 = 65536 is compared against squared distance; each player gets a
                // separate new stack.
                for (ServerPlayer player : level.getPlayers(p -> p.isAlive() && p.distanceToSqr(entity) < 256 * 256)) {
                    ItemStack fragment = new ItemStack(ModItems.FRAGMENT_ENDER);
                    // When the stack doesn't fit, it is dropped at the player instead of being
                    // lost.
                    if (!player.getInventory().add(fragment)) {
                        player.drop(fragment, false);
                    }
                    player.sendSystemMessage(message);
                }
            }
        });
        // Bosses ignore suffocation, fall and cramming damage; the Storm boss also ignores lightning.
        ServerLivingEntityEvents.ALLOW_DAMAGE.register((entity, source, amount) -> {
            // Non-boss entities are never filtered here.
            if (!(entity instanceof CathedralBoss)) {
                return true;
            }
            if (source.is(DamageTypes.IN_WALL) || source.is(DamageTypes.FALL) || source.is(DamageTypes.CRAMMING)) {
                return false;
            }
            // Only a Storm-themed PrototypeBoss refuses lightning; every other source reaching
            // here is allowed.
            return !(entity instanceof PrototypeBoss prototype && prototype.theme() == CathedralTheme.STORM
                    && source.is(DamageTypes.LIGHTNING_BOLT));
        });
        // While a living boss is nearby, non-creative players cannot break blocks.
        PlayerBlockBreakEvents.BEFORE.register((level, player, pos, state, blockEntity) -> {
            // Creative players and client-side calls skip the proximity search.
            if (player.isCreative() || level.isClientSide()) {
                return true;
            }
            // A block 39 blocks east and 39 up from a living boss is protected; one 41 blocks away
            // on any axis is not.
            boolean bossNearby = !level.getEntitiesOfClass(Mob.class,
                    new AABB(pos).inflate(ARENA_PROTECTION_RADIUS),
                    mob -> mob instanceof CathedralBoss && mob.isAlive()).isEmpty();
            if (bossNearby) {
                player.sendOverlayMessage(Component.translatable("message.velvavik.arena_sealed"));
                // Returning false cancels the break.
                return false;
            }
            return true;
        });
    }
}
