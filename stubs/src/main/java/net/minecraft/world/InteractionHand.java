// Stand-in for Minecraft's net.minecraft.world.InteractionHand (stubs/, see README).
package net.minecraft.world;

public enum InteractionHand {
    MAIN_HAND, OFF_HAND
}
