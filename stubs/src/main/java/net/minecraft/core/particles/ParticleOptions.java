// Stand-in for Minecraft's net.minecraft.core.particles.ParticleOptions (stubs/, see README).
package net.minecraft.core.particles;

public interface ParticleOptions {
    ParticleType<?> getType();
}
