// Stand-in for Minecraft's net.minecraft.client.resources.sounds.SoundInstance (stubs/, see README): the sound played.
package net.minecraft.client.resources.sounds;

import net.minecraft.core.Holder;
import net.minecraft.sounds.SoundEvent;

public class SoundInstance {
    private final Holder<SoundEvent> sound;

    public SoundInstance(Holder<SoundEvent> sound) {
        this.sound = sound;
    }

    public Holder<SoundEvent> sound() {
        return sound;
    }
}
