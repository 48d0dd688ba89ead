// Stand-in for Minecraft's net.minecraft.client.sounds.MusicManager (stubs/, see README): one track at a time, no delays.
package net.minecraft.client.sounds;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.Music;
import org.jspecify.annotations.Nullable;

public class MusicManager {
    private final Minecraft minecraft;
    protected @Nullable SoundInstance currentMusic;

    public MusicManager(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    /** Starts the situational music when nothing plays. */
    public void tick() {
        if (currentMusic != null && !minecraft.getSoundManager().isActive(currentMusic)) {
            currentMusic = null;
        }
        Music music = minecraft.getSituationalMusic();
        if (currentMusic == null && music != null) {
            startPlaying(music);
        }
    }

    public void startPlaying(Music music) {
        currentMusic = new SoundInstance(music.event());
        minecraft.getSoundManager().play(currentMusic);
    }

    public void stopPlaying(Music music) {
        if (isPlayingMusic(music)) {
            stopPlaying();
        }
    }

    public void stopPlaying() {
        if (currentMusic != null) {
            minecraft.getSoundManager().stop(currentMusic);
            currentMusic = null;
        }
    }

    public boolean isPlayingMusic(Music music) {
        return currentMusic != null && currentMusic.sound().equals(music.event());
    }
}
