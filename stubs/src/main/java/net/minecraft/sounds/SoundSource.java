// Stand-in for Minecraft's net.minecraft.sounds.SoundSource (stubs/, see README).
package net.minecraft.sounds;

public enum SoundSource {
    BLOCKS, HOSTILE, PLAYERS
}
