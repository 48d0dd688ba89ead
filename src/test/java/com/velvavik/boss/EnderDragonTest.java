/*
 * Kills a vanilla Ender Dragon in the overworld test area and checks the Ender Fragment reward. A
 * living survival player in range gets the fragment in their inventory and a message. A creative
 * player with a full inventory gets it as a dropped item they own. A player out of range and a
 * player already dead get no fragment and no message.
 */
package com.velvavik.boss;

import static org.junit.jupiter.api.Assertions.*;

import com.velvavik.TestWorld;
import com.velvavik.registry.ModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

class EnderDragonTest {

    @Test
    void dragonDeathGivesLivingPlayersNearbyTheEnderFragment() {
        ServerLevel level = TestWorld.overworld();
        BlockPos c = TestWorld.area(level);
        // 100 blocks up and 200 south, about 224 blocks away, still within reach; the player 257
        // east is not.
        ServerPlayer near = TestWorld.player(level, c.offset(0, 100, 200), GameType.SURVIVAL);
        ServerPlayer full = TestWorld.player(level, c.offset(5, 0, 0), GameType.CREATIVE);
        // Fills all 36 main inventory slots so the fragment cannot be added and has to drop
        // instead.
        for (int slot = 0; slot < 36; slot++) {
            full.getInventory().setItem(slot, new ItemStack(ModItems.FRAGMENT_DAWN, 16));
        }
        ServerPlayer far = TestWorld.player(level, c.offset(257, 0, 0), GameType.SURVIVAL);
        ServerPlayer dead = TestWorld.player(level, c.offset(-5, 0, 0), GameType.SURVIVAL);
        // This player is killed before the dragon dies, to show that only living players are
        // rewarded.
        dead.hurtServer(level, level.damageSources().genericKill(), 1000);

        EnderDragon dragon = EntityType.ENDER_DRAGON.create(level, EntitySpawnReason.TRIGGERED);
        dragon.snapTo(c.getX() + 0.5, c.getY(), c.getZ() + 0.5, 0, 0);
        level.addFreshEntity(dragon);
        // The reward is handed out during the killing hit itself, so no tick is needed before the
        // checks.
        dragon.hurtServer(level, level.damageSources().genericKill(), 1000);

        assertTrue(near.getInventory().contains(s -> s.is(ModItems.FRAGMENT_ENDER)));
        assertEquals("The dragon falls. You receive the Ender Fragment.", TestWorld.said(near));
        // Exactly one fragment item within 2 blocks of the full player, and that player owns it.
        assertEquals(1, level.getEntitiesOfClass(ItemEntity.class, new AABB(full.blockPosition()).inflate(2),
                e -> e.getItem().is(ModItems.FRAGMENT_ENDER) && e.getOwner() == full).size());
        for (ServerPlayer none : new ServerPlayer[] {far, dead}) {
            assertFalse(none.getInventory().contains(s -> s.is(ModItems.FRAGMENT_ENDER)));
            assertTrue(none.messages.isEmpty());
        }
    }
}
