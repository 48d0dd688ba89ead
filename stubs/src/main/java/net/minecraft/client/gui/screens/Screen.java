// Stand-in for Minecraft's net.minecraft.client.gui.screens.Screen (stubs/, see README): a test subclasses it for music.
package net.minecraft.client.gui.screens;

import net.minecraft.sounds.Music;
import org.jspecify.annotations.Nullable;

public class Screen {
    public @Nullable Music getBackgroundMusic() {
        return null;
    }
}
