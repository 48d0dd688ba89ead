// Stand-in for Minecraft's net.minecraft.core.particles.ParticleType (stubs/, see README).
package net.minecraft.core.particles;

import net.minecraft.resources.Identifier;

public class ParticleType<T extends ParticleOptions> {
    private final Identifier id;

    ParticleType(String path) {
        this.id = Identifier.withDefaultNamespace(path);
    }

    /** The host's part: the particle's id, e.g. {@code minecraft:flame}. */
    public Identifier id() {
        return id;
    }
}
