// Stand-in for Minecraft's net.minecraft.client.sounds.SoundEngine (stubs/, see README): a channel per playing sound.
package net.minecraft.client.sounds;

import java.util.HashMap;
import java.util.Map;

import com.mojang.blaze3d.audio.Channel;
import net.minecraft.client.resources.sounds.SoundInstance;

public class SoundEngine {
    protected final Map<SoundInstance, ChannelAccess.ChannelHandle> instanceToChannel = new HashMap<>();

    public void play(SoundInstance sound) {
        // Stays active until stopped; the game also ends finished sounds.
        instanceToChannel.put(sound, new ChannelAccess.ChannelHandle(new Channel()));
    }

    public void stop(SoundInstance sound) {
        instanceToChannel.remove(sound);
    }

    public boolean isActive(SoundInstance sound) {
        return instanceToChannel.containsKey(sound);
    }
}
