// Stand-in for Minecraft's net.minecraft.core.particles.ShriekParticleOption (stubs/, see README).
package net.minecraft.core.particles;

public record ShriekParticleOption(int delay) implements ParticleOptions {
    @Override
    public ParticleType<ShriekParticleOption> getType() {
        return ParticleTypes.SHRIEK;
    }
}
