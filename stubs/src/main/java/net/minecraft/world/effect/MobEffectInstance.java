// Stand-in for Minecraft's net.minecraft.world.effect.MobEffectInstance (stubs/, see README).
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

/** An effect with its amplifier and remaining duration in ticks (-1: infinite). */
public class MobEffectInstance {
    private final Holder<MobEffect> effect;
    private final int amplifier;
    private int duration;

    public MobEffectInstance(Holder<MobEffect> effect, int duration) {
        this(effect, duration, 0);
    }

    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier) {
        this(effect, duration, amplifier, false, true);
    }

    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier, boolean ambient, boolean visible) {
        this(effect, duration, amplifier, ambient, visible, visible);
    }

    /**
     * ambient, visible and showIcon are dropped here; Minecraft's instance keeps them for
     * isAmbient, isVisible and showIcon.
     */
    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier, boolean ambient, boolean visible,
            boolean showIcon) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public Holder<MobEffect> getEffect() {
        return effect;
    }

    public int getDuration() {
        return duration;
    }

    public int getAmplifier() {
        return amplifier;
    }

    public boolean isInfiniteDuration() {
        return duration == -1;
    }

    /** Runs one tick down; false once it has run out. */
    public boolean tick() {
        return isInfiniteDuration() || --duration > 0;
    }

    @Override
    public String toString() {
        return effect.unwrapKey().map(key -> key.identifier().toString()).orElse("?") + " x " + (amplifier + 1) + ", " + duration;
    }
}
