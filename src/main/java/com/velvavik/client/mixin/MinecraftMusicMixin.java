/*
 * Injects at the start of Minecraft's situational-music lookup and returns the boss track from
 * BossMusic when one is set and no open screen has music of its own.
 */
package com.velvavik.client.mixin;

import com.velvavik.client.BossMusic;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.sounds.Music;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Minecraft.class)
public abstract class MinecraftMusicMixin {

    /**
     * Shadows Minecraft's current screen, which is null when no screen is open.
     */
    @Shadow
    public Screen screen;

    /** Swaps vanilla situational music for the boss theme; defers to any screen's own music. */
    @Inject(method = "getSituationalMusic", at = @At("HEAD"), cancellable = true)
    private void velvavik$bossMusic(CallbackInfoReturnable<Music> cir) {
        Music boss = BossMusic.current();
        if (boss != null && (screen == null || screen.getBackgroundMusic() == null)) {
            // Setting the return value on this cancellable callback skips the vanilla music
            // choice.
            cir.setReturnValue(boss);
        }
    }
}
