// Stand-in for Minecraft's net.minecraft.world.effect.MobEffect (stubs/, see README).
package net.minecraft.world.effect;

/** An effect kind; effects do nothing but run down (MobEffects holds them). */
public class MobEffect {
}
