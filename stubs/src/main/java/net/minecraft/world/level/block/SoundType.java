// Stand-in for Minecraft's net.minecraft.world.level.block.SoundType (stubs/, see README).
package net.minecraft.world.level.block;

/**
 * Name only, unlike Minecraft's sound-event-bearing class.
 */
public record SoundType(String name) {
    public static final SoundType STONE = new SoundType("stone");
    public static final SoundType AMETHYST = new SoundType("amethyst");
    public static final SoundType TRIAL_SPAWNER = new SoundType("trial_spawner");
    public static final SoundType VAULT = new SoundType("vault");
}
