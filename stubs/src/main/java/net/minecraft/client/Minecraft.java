// Stand-in for Minecraft's net.minecraft.client.Minecraft (stubs/, see README): the client, bound to a level; draws
// nothing, its sounds play nowhere.
package net.minecraft.client;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.sounds.MusicManager;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.Music;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import org.jspecify.annotations.Nullable;

public class Minecraft {
    /** The host's part: vanilla's in-game music, the situational music when no screen has its own. */
    public static final Music GAME_MUSIC = new Music(new Holder.Reference<>(
            ResourceKey.create(Registries.SOUND_EVENT, Identifier.withDefaultNamespace("music.game")),
            SoundEvent.createVariableRangeEvent(Identifier.withDefaultNamespace("music.game"))), 12000, 24000, false);
    public @Nullable Player player;
    public @Nullable Level level;
    public @Nullable Screen screen;
    public final Options options = new Options();
    /** The host's part: a test may swap these for subclasses. */
    public SoundManager soundManager = new SoundManager();
    public MusicManager musicManager = new MusicManager(this);
    public boolean paused;

    public Minecraft(Level level) {
        this.level = level;
    }

    public MusicManager getMusicManager() {
        return musicManager;
    }

    public SoundManager getSoundManager() {
        return soundManager;
    }

    public boolean isPaused() {
        return paused;
    }

    /** The open screen's music, else the game's. */
    public Music getSituationalMusic() {
        // This stub picks only screen or game music, while Minecraft's own also weighs the
        // player's surroundings.
        if (screen != null && screen.getBackgroundMusic() != null) {
            return screen.getBackgroundMusic();
        }
        return GAME_MUSIC;
    }

    public void tick() {
        musicManager.tick();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }
}
