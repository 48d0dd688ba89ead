// Stand-in for Minecraft's net.minecraft.core.particles.SimpleParticleType (stubs/, see README).
package net.minecraft.core.particles;

public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions {
    SimpleParticleType(String path) {
        super(path);
    }

    @Override
    public SimpleParticleType getType() {
        return this;
    }
}
