/*
 * Adds a glide boost on the client at the end of each client tick. It fires only while the local
 * player is fall-flying with Seraph Wings in the chest slot and jump is held, and then waits 20
 * ticks. register must be called once to hook the tick.
 */
package com.velvavik.client;

import com.velvavik.registry.ModItems;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.EquipmentSlot;

/**
 * Seraph Wings active: holding jump while gliding in the wings pushes the player along
 * their look, once per cooldown.
 */
public final class SeraphWingsBoost {

    private static final int COOLDOWN_TICKS = 20;
    private static final double STRENGTH = 0.8;
    private static int cooldown;

    private SeraphWingsBoost() {}

    public static void register() {
        ClientTickEvents.END_CLIENT_TICK.register(SeraphWingsBoost::tick);
    }

    private static void tick(Minecraft mc) {
        // The countdown runs before the check. A boost set on tick t counts down to 0 on tick
        // t+20, so it can fire again that same tick.
        if (cooldown > 0) {
            cooldown--;
        }
        if (mc.player == null || cooldown > 0 || !mc.options.keyJump.isDown() || !mc.player.isFallFlying()
                || !mc.player.getItemBySlot(EquipmentSlot.CHEST).is(ModItems.SERAPH_WINGS)) {
            return;
        }
        // The push is added to the current velocity rather than replacing it, so it stacks on the
        // glide speed.
        mc.player.setDeltaMovement(mc.player.getDeltaMovement().add(mc.player.getLookAngle().scale(STRENGTH)));
        cooldown = COOLDOWN_TICKS;
    }
}
