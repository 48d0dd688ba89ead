/*
 * Checks the Seraph wings item: its glider and chest-equippable components, and two lore lines. It
 * then checks the surge: holding jump while fall flying with the wings on the chest sets motion to
 * the look vector times 0.8, and repeats 20 ticks later. Each negative case zeroes motion and
 * ticks once, so a non-zero result could only come from the surge.
 */
package com.velvavik.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.velvavik.TestWorld;
import com.velvavik.registry.ModItems;
import net.fabricmc.loader.impl.StandInLauncher;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class SeraphWingsTest {

    @Test
    void wingsAreAGliderWornOnTheChest() {
        // The level is unused here; the call is made for its setup before the item stack is built.
        TestWorld.overworld();
        ItemStack wings = new ItemStack(ModItems.SERAPH_WINGS);
        assertNotNull(wings.get(DataComponents.GLIDER));
        assertEquals(EquipmentSlot.CHEST, wings.get(DataComponents.EQUIPPABLE).slot());
        assertEquals("Active (while gliding):|Hold jump to surge where you look.", String.join("|",
                wings.get(DataComponents.LORE).lines().subList(3, 5).stream().map(Component::getString).toList()));
    }

    @Test
    void holdingJumpWhileGlidingInTheWingsBoostsAlongTheLook() {
        ServerLevel level = TestWorld.overworld();
        BlockPos pos = TestWorld.area(level);
        ServerPlayer player = TestWorld.player(level, pos, GameType.SURVIVAL);
        Minecraft mc = StandInLauncher.client();
        // The client's player is set to this server player, so the jump key state on mc.options is
        // what the surge reads.
        mc.player = player;
        try {
            player.setItemSlot(EquipmentSlot.CHEST, new ItemStack(ModItems.SERAPH_WINGS));
            mc.options.keyJump.setDown(true);
            assertEquals(Vec3.ZERO, motionAfterTick(player), "standing");
            // The player is lifted 30 blocks and faces yaw 90 and pitch -20 before gliding starts,
            // so the look vector is not axis-aligned.
            player.snapTo(pos.getX(), pos.getY() + 30, pos.getZ(), 90f, -20f);
            player.setFallFlying(true);
            mc.options.keyJump.setDown(false);
            assertEquals(Vec3.ZERO, motionAfterTick(player), "jump not held");
            mc.options.keyJump.setDown(true);
            player.setItemSlot(EquipmentSlot.CHEST, ItemStack.EMPTY);
            assertEquals(Vec3.ZERO, motionAfterTick(player), "no wings");
            player.setItemSlot(EquipmentSlot.CHEST, new ItemStack(ModItems.SERAPH_WINGS));
            // The expected boost is 0.8 times the look vector, for example a unit look of (x, y,
            // z) gives (0.8x, 0.8y, 0.8z).
            Vec3 boost = player.getLookAngle().scale(0.8);
            assertEquals(boost, motionAfterTick(player));
            TestWorld.tick(19);
            // Motion is not zeroed here, so an unchanged value after 19 ticks shows no second
            // surge during the cooldown.
            assertEquals(boost, player.getDeltaMovement(), "cooldown");
            TestWorld.tick(1);
            // On the twentieth tick the surge adds to the current motion, giving exactly twice the
            // first boost.
            assertEquals(boost.scale(2), player.getDeltaMovement());
        } finally {
            mc.options.keyJump.setDown(false);
            mc.player = null;
            player.discard();
        }
    }

    private static Vec3 motionAfterTick(ServerPlayer player) {
        // Motion is zeroed first so the returned vector holds only what one tick added.
        player.setDeltaMovement(Vec3.ZERO);
        TestWorld.tick(1);
        return player.getDeltaMovement();
    }
}
