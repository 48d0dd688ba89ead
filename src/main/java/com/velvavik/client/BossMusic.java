package com.velvavik.client;

import com.velvavik.CathedralTheme;
import com.velvavik.boss.BossCore;
import com.velvavik.boss.PrototypeBoss;
import com.velvavik.client.mixin.MusicManagerAccessor;
import com.velvavik.client.mixin.SoundEngineAccessor;
import com.velvavik.client.mixin.SoundManagerAccessor;
import com.velvavik.registry.ModSounds;
import com.mojang.blaze3d.audio.Channel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.sounds.ChannelAccess;
import net.minecraft.client.sounds.MusicManager;
import net.minecraft.client.sounds.SoundEngine;
import net.minecraft.sounds.Music;

import org.jspecify.annotations.Nullable;

/*
 * Makes boss fights the music. While a boss lives within bar range, the theme's track
 * is started through the music manager; when it is gone, vanilla music resumes.
 */
public final class BossMusic {

    private static final Map<String, Music> TRACKS = new HashMap<>();

    private static Music track(CathedralTheme theme, boolean enraged) {
        return TRACKS.computeIfAbsent(theme.id() + (enraged ? "_fury" : ""),
                id -> new Music(ModSounds.music(theme, enraged), 0, 0, true));
    }

    /** What should play: the boss track, or null while no boss is near. */
    public static @Nullable Music current()     { return current; }

    private static @Nullable Music playing;
    private static @Nullable Music current;
    /** Consecutive polls the last boss has been missing while still alive; a short gap
     *  keeps the track playing. */
    private static final int GRACE_CHECKS = 12;
    private static int missingChecks;
    /** Whether the game is paused; the boss track's channel is paused along with it. */
    private static boolean paused;
    private static @Nullable PrototypeBoss lastBoss;

    private BossMusic() {}

    /**
     * Hooks the per-tick update; the music mixin reads {@link #current()} as the
     * situational music.
     */
    public static void register() {
        ClientTickEvents.END_CLIENT_TICK.register(BossMusic::tick);
    }

    private static void tick(Minecraft mc) {
        MusicManager musicManager = mc.getMusicManager();
        if (mc.player == null || mc.level == null) {
            current = null;
            paused = false;
            missingChecks = 0;
            lastBoss = null;
            if (playing != null) {
                musicManager.stopPlaying(playing);
                playing = null;
            }
            return;
        }
        setPaused(mc, mc.isPaused());
        if (paused || (mc.player.tickCount % 10 != 0)) {
            return;
        }
        PrototypeBoss reported = nearestBoss(mc);
        Music next;
        if (reported != null) {
            missingChecks = 0;
            lastBoss = reported;
            next = track(reported.theme(), reported.isEnragedSynced());
        } else if (playing != null && lastBoss != null && !lastBoss.isDeadOrDying()
                && ++missingChecks < GRACE_CHECKS) {
            next = playing;
        } else {
            next = null;
        }
        current = next;
        if (playing != null && playing != next) {
            musicManager.stopPlaying(playing);
            playing = null;
        }
        if (next != null && (!musicManager.isPlayingMusic(next) || playing == null)) {
            if (!musicManager.isPlayingMusic(next)) {
                musicManager.stopPlaying();
                musicManager.startPlaying(next);
            }
            playing = next;
        }
    }

    /** Pauses or resumes the channel of the playing boss track along with the game. */
    private static void setPaused(Minecraft mc, boolean nowPaused) {
        if (paused == nowPaused) {
            return;
        }
        paused = nowPaused;
        SoundInstance instance = ((MusicManagerAccessor) mc.getMusicManager()).velvavik$currentMusic();
        if (playing == null || instance == null || !mc.getMusicManager().isPlayingMusic(playing)) {
            return;
        }
        SoundEngine engine = ((SoundManagerAccessor) mc.getSoundManager()).velvavik$soundEngine();
        ChannelAccess.ChannelHandle handle = ((SoundEngineAccessor) engine).velvavik$instanceToChannel().get(instance);
        if (handle != null) {
            handle.execute(paused ? Channel::pause : Channel::unpause);
        }
    }

    // Nearest living boss whose bar range covers the player horizontally.
    private static @Nullable PrototypeBoss nearestBoss(Minecraft mc) {
        double scan = BossCore.barRange(CathedralTheme.MAGMA);
        List<PrototypeBoss> near = mc.level.getEntitiesOfClass(
                PrototypeBoss.class,
                mc.player.getBoundingBox().inflate(scan, 64.0, scan),
                boss -> boss.isAlive() && !boss.isRemoved());
        PrototypeBoss best = null;
        double bestSq = Double.MAX_VALUE;
        for (PrototypeBoss boss : near) {
            double dx = boss.getX() - mc.player.getX();
            double dz = boss.getZ() - mc.player.getZ();
            double sq = (dx * dx) + (dz * dz);
            double range = BossCore.barRange(boss.theme());
            if (sq < range * range && sq < bestSq) {
                bestSq = sq;
                best = boss;
            }
        }
        return best;
    }

}
