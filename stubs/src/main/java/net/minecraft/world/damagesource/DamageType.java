// Stand-in for Minecraft's net.minecraft.world.damagesource.DamageType (stubs/, see README).
package net.minecraft.world.damagesource;

/** Only its keys are used (DamageTypes). */
public final class DamageType {
    private DamageType() {
    }
}
