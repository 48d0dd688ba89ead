/*
 * Uses every artifact from a survival player at 10 health, next to a Celestial Guardian 2 blocks
 * south. The first use must succeed, start the relic's full cooldown and send its translated
 * activation message. A second use must fail without adding a message. After 40 ticks a per-relic
 * check, picked by item id, reads the foe's health and effects and the player's health. A separate
 * test shows the Void Crown failing without a cooldown when it has nowhere to land.
 */
package com.velvavik.item;

import static org.junit.jupiter.api.Assertions.*;

import com.velvavik.TestWorld;
import com.velvavik.entity.CathedralMinion;
import com.velvavik.entity.MinionKind;
import com.velvavik.registry.ModItems;
import com.velvavik.util.Drowning;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import org.junit.jupiter.api.Test;

class RelicActivesTest {

    private final ServerLevel level = TestWorld.overworld();

    private ServerPlayer holder(BlockPos pos, Item relic) {
        ServerPlayer player = TestWorld.player(level, pos, GameType.SURVIVAL);
        // Slot 0 holds the relic so that using the main hand picks it up.
        player.getInventory().setItem(0, new ItemStack(relic, 1));
        // Starting at 10 health makes any heal visible, for example crimson_heart must leave the
        // player at 16.
        player.setHealth(10.0F);
        return player;
    }

    @Test
    void eachRelicStrikesAFoeThenCoolsDown() {
        for (Item relic : ModItems.artifacts()) {
            // Each relic gets a fresh area so effects from earlier relics do not carry over.
            BlockPos pos = TestWorld.area(level);
            ServerPlayer player = holder(pos, relic);
            CathedralMinion foe = TestWorld.minion(level, MinionKind.CELESTIAL_GUARDIAN, pos.offset(0, 0, 2));

            assertEquals(InteractionResult.SUCCESS_SERVER, player.useItem(InteractionHand.MAIN_HAND), relic.toString());
            assertEquals(((ArtifactItem) relic).cooldownTicks(), player.getCooldowns().getRemaining(relic));
            String message = Component.translatable(relic.getDescriptionId() + ".activated").getString();
            // A missing translation would return the key, which ends in "activated", so this
            // proves a real message exists.
            assertFalse(message.contains("activated"));
            assertEquals(message, TestWorld.said(player));
            assertEquals(InteractionResult.FAIL, player.useItem(InteractionHand.MAIN_HAND));
            // Still one message after the failed second use, so a use during cooldown is silent.
            assertEquals(1, player.messages.size());

            TestWorld.tick(40);
            // Damage dealt is counted from 60 health, the guardian's starting health assumed by
            // every case below.
            float lost = 60.0F - foe.getHealth();
            // Strips the "item.velvavik." prefix to get the relic name. An unknown name falls to
            // false, so any new artifact fails until it gets its own case.
            boolean done = switch (relic.getDescriptionId().substring("item.velvavik.".length())) {
                case "blossom_ring" -> lost == 4.0F && foe.getDeltaMovement().z > 1.0;
                case "penumbra_eye" -> lost == 4.0F && foe.getAttributeValue(Attributes.MOVEMENT_SPEED) == 0.0 && player.getHealth() == 14.0F;
                case "frost_core" -> foe.getTicksFrozen() > 140 && foe.getEffect(MobEffects.SLOWNESS).getAmplifier() == 3;
                case "living_venom_vial" -> foe.getEffect(MobEffects.POISON).getAmplifier() == 2 && foe.hasEffect(MobEffects.WEAKNESS);
                case "crimson_heart" -> lost == 6.0F && player.getHealth() == 16.0F;
                case "thunder_scepter" -> lost >= 20.0F && foe.isOnFire() && player.getHealth() == 10.0F;
                case "echo_amulet" -> lost == 20.0F;
                case "siren_pearl" -> Drowning.isDrowning(foe) && foe.getEffect(MobEffects.SLOWNESS).getAmplifier() == 4;
                case "dragon_scale" -> lost >= 24.0F && foe.isOnFire();
                // The Void Crown must deal 5 damage and move the player more than 20 blocks along
                // z from the area origin.
                case "void_crown" -> lost == 5.0F && player.getZ() - pos.getZ() > 20;
                case "spirit_lantern" -> lost == 8.0F && foe.getEffect(MobEffects.WITHER).getAmplifier() == 1 && player.getHealth() == 12.0F;
                case "love_locket" -> lost == 7.0F && foe.hasEffect(MobEffects.NAUSEA);
                default -> false;
            };
            assertTrue(done, relic + " lost " + lost);
        }
    }

    @Test
    void voidCrownWithNowhereToLandFailsWithoutCooldown() {
        // Starting 12 blocks south on z, the Void Crown finds no landing spot. The failed use then
        // leaves no cooldown and sends no message.
        BlockPos pos = TestWorld.area(level).offset(0, 0, 12);
        ServerPlayer player = holder(pos, ModItems.VOID_CROWN);
        assertEquals(InteractionResult.FAIL, player.useItem(InteractionHand.MAIN_HAND));
        assertEquals(0, player.getCooldowns().getRemaining(ModItems.VOID_CROWN));
        assertTrue(player.messages.isEmpty());
    }
}
