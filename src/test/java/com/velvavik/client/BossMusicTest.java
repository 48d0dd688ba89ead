/*
 * Tests the client boss-music path against a live test world. The client's sound and music
 * managers are replaced with subclasses that expose protected internals through the accessor mixin
 * interfaces. A Storm boss is then moved in and out of range, paused and unpaused, and hurt, and
 * the test checks which Music is playing at each step. mixinMusic calls the MinecraftMusicMixin
 * injection reflectively to see what it would return from getSituationalMusic. The managers must
 * be installed before the player is set and before any tick, and the finally block detaches the
 * player again.
 */
package com.velvavik.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velvavik.CathedralTheme;
import com.velvavik.TestWorld;
import com.velvavik.boss.PrototypeBoss;
import com.velvavik.client.mixin.MinecraftMusicMixin;
import com.velvavik.client.mixin.MusicManagerAccessor;
import com.velvavik.client.mixin.SoundEngineAccessor;
import com.velvavik.client.mixin.SoundManagerAccessor;
import com.velvavik.registry.ModSounds;
import java.lang.reflect.Method;
import java.util.Map;
import net.fabricmc.loader.impl.StandInLauncher;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.sounds.ChannelAccess;
import net.minecraft.client.sounds.MusicManager;
import net.minecraft.client.sounds.SoundEngine;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.Music;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.level.GameType;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

class BossMusicTest {

    @Test
    void nearBossPlaysItsThemeThenFuryThenVanillaMusicAfterTheGrace() throws Exception {
        ServerLevel level = TestWorld.overworld();
        BlockPos pos = TestWorld.area(level);
        Minecraft mc = StandInLauncher.client();
        // Snd builds its own Eng, so the manager chain that channelPaused casts to accessor
        // interfaces always holds these subclasses.
        mc.soundManager = new Snd();
        mc.musicManager = new Mus(mc);
        mc.player = TestWorld.player(level, pos, GameType.CREATIVE);
        try {
            PrototypeBoss boss = (PrototypeBoss) CathedralTheme.STORM.bossType().create(level, EntitySpawnReason.TRIGGERED);
            // At 40 blocks east the boss is out of bar range, so ordinary game music keeps playing
            // and the injection leaves the return value null.
            boss.snapTo(pos.getX() + 40, pos.getY(), pos.getZ(), 0f, 0f);
            level.addFreshEntity(boss);
            TestWorld.tick(10);
            assertTrue(mc.getMusicManager().isPlayingMusic(Minecraft.GAME_MUSIC), "out of bar range");
            assertNull(mixinMusic(null));
            // Moving the boss to 20 blocks puts the player in range, and within 10 ticks the Storm
            // theme in its non-fury form is playing.
            boss.snapTo(pos.getX() + 20, pos.getY(), pos.getZ(), 0f, 0f);
            TestWorld.tick(10);
            assertTrue(playing(mc, false));
            assertEquals(BossMusic.current(), mixinMusic(null));
            // When the current screen supplies its own background music, the injection sets
            // nothing and the return value stays null.
            assertNull(mixinMusic(new Screen() {
                @Override
                public Music getBackgroundMusic() {
                    return Minecraft.GAME_MUSIC;
                }
            }));
            // Pausing the client pauses the music channel on the next tick, and unpausing resumes
            // it one tick later.
            mc.paused = true;
            TestWorld.tick(1);
            assertTrue(channelPaused(mc));
            mc.paused = false;
            TestWorld.tick(1);
            assertFalse(channelPaused(mc));
            // Dropping the boss to 40% of max health switches the track to the fury variant within
            // 10 ticks.
            boss.setHealth(boss.getMaxHealth() * 0.4f);
            TestWorld.tick(10);
            assertTrue(playing(mc, true), "fury");
            // After the boss is removed, the fury track is still playing 100 ticks later. By 130
            // ticks vanilla game music is back and BossMusic.current() is null.
            boss.discard();
            TestWorld.tick(100);
            assertTrue(playing(mc, true), "grace");
            TestWorld.tick(30);
            assertTrue(mc.getMusicManager().isPlayingMusic(Minecraft.GAME_MUSIC));
            assertNull(BossMusic.current());
        } finally {
            // Clearing mc.player keeps the shared client from carrying this player into later
            // tests.
            mc.player.discard();
            mc.player = null;
        }
    }

    private static boolean playing(Minecraft mc, boolean fury) {
        // Builds a Music from the Storm theme's normal or fury sound and asks the music manager
        // whether that is what is playing now.
        return mc.getMusicManager().isPlayingMusic(new Music(ModSounds.music(CathedralTheme.STORM, fury), 0, 0, true));
    }

    private static Music mixinMusic(Screen screen) throws Exception {
        // An anonymous subclass gives an instance whose screen field can be set directly before
        // the handler runs.
        MinecraftMusicMixin mixin = new MinecraftMusicMixin() { };
        mixin.screen = screen;
        // The handler is looked up by its mixin name and made accessible so it can be invoked
        // without the game calling getSituationalMusic.
        Method inject = MinecraftMusicMixin.class.getDeclaredMethod("velvavik$bossMusic", CallbackInfoReturnable.class);
        inject.setAccessible(true);
        // The callback is cancellable, so the handler may set a return value; if it sets none,
        // getReturnValue stays null.
        CallbackInfoReturnable<Music> cir = new CallbackInfoReturnable<>("getSituationalMusic", true);
        inject.invoke(mixin, cir);
        return cir.getReturnValue();
    }

    private static boolean channelPaused(Minecraft mc) {
        // Takes the music manager's current sound instance, finds its channel handle in the
        // engine's instance-to-channel map, and reads the channel's pause flag. The one-element
        // array lets the lambda write that result back.
        SoundInstance music = ((MusicManagerAccessor) mc.getMusicManager()).velvavik$currentMusic();
        SoundEngine engine = ((SoundManagerAccessor) mc.getSoundManager()).velvavik$soundEngine();
        boolean[] paused = new boolean[1];
        ((SoundEngineAccessor) engine).velvavik$instanceToChannel().get(music).execute(c -> paused[0] = c.isPaused());
        return paused[0];
    }

    /**
     * Exposes the engine's protected instanceToChannel map through SoundEngineAccessor.
     */
    private static final class Eng extends SoundEngine implements SoundEngineAccessor {
        @Override
        public Map<SoundInstance, ChannelAccess.ChannelHandle> velvavik$instanceToChannel() {
            return instanceToChannel;
        }
    }

    private static final class Snd extends SoundManager implements SoundManagerAccessor {
        Snd() {
            soundEngine = new Eng();
        }

        @Override
        public SoundEngine velvavik$soundEngine() {
            return soundEngine;
        }
    }

    /**
     * Exposes the manager's protected currentMusic so channelPaused can find which instance to
     * look up.
     */
    private static final class Mus extends MusicManager implements MusicManagerAccessor {
        Mus(Minecraft mc) {
            super(mc);
        }

        @Override
        public SoundInstance velvavik$currentMusic() {
            return currentMusic;
        }
    }
}
